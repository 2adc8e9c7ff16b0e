// Stand-in for the ads SDK, which is not served here and is not rebuilt: it only lets the app's ad
// code run. No ad is ever fetched.
// The banner is a plain labelled strip; loadAd reports it loaded at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#FFF59D"));
        setTextColor(Color.BLACK);
        setText("Ad");
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener synchronously; the SDK does so later.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) listener.onAdLoaded();
    }
}
