package com.bridevex.hdmoviez2019.Achyutaya_VideoPlayer;

import android.content.Intent;
import android.os.Bundle;

/**
 * Entry of the local video player: opens the list of the device's videos.
 */
public class Achyutaya_Splash extends android.support.v7.app.e_2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, Achyutaya_VideosList.class));
        finish();
    }
}
