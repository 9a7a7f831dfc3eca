// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves: it
// serves a blank ad, with only the members that AdmobGeneral calls.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
