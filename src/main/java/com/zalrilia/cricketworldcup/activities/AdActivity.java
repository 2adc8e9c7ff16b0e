/*
 * Base activity that shows ads and a blocking progress dialog. onCreate and onResume store the
 * application context in a static field and initialize PreferenceStore. isNetworkAvailable reads
 * that field, so it works only after some AdActivity has run onCreate. loadAds checks the network
 * first. It then either requests a banner, plus an interstitial if asked, or fills the layout's
 * adView frame with an offline notice. The layout set on the activity must contain a FrameLayout
 * with id adView before loadAds or a banner load, since both look it up.
 */
package com.zalrilia.cricketworldcup.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalrilia.cricketworldcup.PreferenceStore;
import com.zalrilia.cricketworldcup.R;

public class AdActivity extends AppCompatActivity {

    /**
     * The application context, set in onCreate and onResume so that no screen is kept alive by it;
     * null until the first onCreate, so calling earlier throws.
     */
    private static Context appContext;
    private ProgressDialog progressDialog;

    /**
     * Returns true as soon as getActiveNetworkInfo returns any object; the connection state of
     * that object is not inspected. Throws if appContext has not yet been set.
     */
    public static boolean isNetworkAvailable() {
        // Get Connectivity Manager class object from Systems Service
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Get Network Information from connectivity manager
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // Check for network connections
        if (networkInfo != null) {
            // Internet Available
            return true;
        }

        // Internet NOT Available
        return false;
    }

    private void showInterstitialAd() {
        // A new interstitial is built on every call. Its listener shows it the moment loading
        // finishes, so the ad appears whenever the response arrives, not when this method returns.
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.inte_ads_id));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(adRequestBuilder.build());
    }

    /**
     * With a network, the banner always loads and the interstitial only when the flag is true.
     * Without one, no ad request is made, and the adView frame is emptied and given a grey,
     * centered text notice instead.
     */
    public void loadAds(boolean showInterstitialAd) {
        if (isNetworkAvailable()) {
            loadBannerAd();
            if (showInterstitialAd) {
                showInterstitialAd();
            }
        } else {
            ((FrameLayout) findViewById(R.id.adView)).removeAllViews();
            final TextView textview = new TextView(this);
            textview.setGravity(Gravity.CENTER);
            textview.setBackgroundColor(Color.parseColor("#E3E3E3"));
            textview.setText("Internet connection seems to be offline.");
            ((FrameLayout) findViewById(R.id.adView)).addView(textview);
        }
    }

    public void loadBannerAd() {

        // The frame is cleared and given this view only inside onAdLoaded. Whatever it held
        // before, such as the offline notice, stays until a banner actually arrives.
        final AdView bannerView = new AdView(this);
        final AdRequest bannerRequest = new AdRequest.Builder().build();
        bannerView.setAdSize(AdSize.SMART_BANNER);
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ((FrameLayout) findViewById(R.id.adView)).removeAllViews();
                ((FrameLayout) findViewById(R.id.adView)).addView(bannerView);
            }
        });
        bannerView.setAdUnitId(getString(R.string.banner_ads_id));
        bannerView.loadAd(bannerRequest);
    }

    /**
     * Show's a progress dialog.
     */
    public void showProgressDialog() {
        // Each call builds a fresh dialog and replaces the field, so hideProgressDialog can reach
        // only the most recent one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        // Back presses and outside taps leave the dialog up; only hideProgressDialog closes it.
        progressDialog.setCancelable(false);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /**
     * Dismiss's Progress Dialog.
     */
    public void hideProgressDialog() {
        // The null check covers a call made before any dialog was ever shown.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before PreferenceStore.initialize, so both are ready before any load.
        appContext = getApplicationContext();
        PreferenceStore.initialize(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the onCreate setup each time this screen returns to the front.
        appContext = getApplicationContext();
        PreferenceStore.initialize(this);
    }
}
