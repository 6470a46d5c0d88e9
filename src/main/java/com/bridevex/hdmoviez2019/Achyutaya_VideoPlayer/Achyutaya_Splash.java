package com.bridevex.hdmoviez2019.Achyutaya_VideoPlayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Entry of the local video player: opens the list of the device's videos.
 */
public class Achyutaya_Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, Achyutaya_VideosList.class));
        finish();
    }
}
