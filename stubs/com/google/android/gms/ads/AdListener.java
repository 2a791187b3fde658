// Stand-in for the Google Mobile Ads SDK, which is not served here: an ad service is not rebuilt.
package com.google.android.gms.ads;

/** Receives the outcome of AdView.loadAd. */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
