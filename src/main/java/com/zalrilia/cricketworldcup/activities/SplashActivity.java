/*
 * Shows a start-up screen, initialises the mobile ads SDK with the app's ads id, and after two
 * seconds opens MainActivity and finishes. The delayed task is posted on a Handler field so
 * onDestroy can cancel it.
 */
package com.zalrilia.cricketworldcup.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.zalrilia.cricketworldcup.R;

public class SplashActivity extends AppCompatActivity {

    /**
     * Created during activity construction on the main thread, so the delayed Runnable runs on the
     * main thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        MobileAds.initialize(this,
                getString(R.string.app_ads_id));

        // Showing the start up screen for 2 seconds & starting the main activity

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        }, 2000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash closed with Back starts nothing.
        handler.removeCallbacksAndMessages(null);
    }

}
