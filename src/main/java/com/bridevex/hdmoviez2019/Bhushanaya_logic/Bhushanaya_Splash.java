/*
 * Launch screen that stores Build.MODEL in a static field for other code to read, opens
 * Bhushanaya_FirstActivity and finishes, so Back does not return here.
 */
package com.bridevex.hdmoviez2019.Bhushanaya_logic;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: records the device model, then opens the start screen.
 */
public class Bhushanaya_Splash extends AppCompatActivity {

    public static String deviceModel = Build.MODEL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceModel = Build.MODEL;
        startActivity(new Intent(this, Bhushanaya_FirstActivity.class));
        finish();
    }
}
