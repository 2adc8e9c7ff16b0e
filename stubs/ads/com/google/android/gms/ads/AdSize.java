// Stand-in for the ads SDK, which is not served here and is not rebuilt: it only lets the app's ad
// code run. No ad is ever fetched.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
