// Stand-in for the Google Mobile Ads SDK (not served by the registries): no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** An ad was loaded. */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
