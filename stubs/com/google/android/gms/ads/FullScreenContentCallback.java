// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves: it
// serves a blank ad, with only the members that AdmobGeneral calls.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
