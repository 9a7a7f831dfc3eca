// Stand-in for the Google Mobile Ads SDK (play-services-ads), which no registry here serves: it
// serves a blank ad, with only the members that AdmobGeneral calls.
// A plain empty view.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }

    /**
     * Empty, unlike the SDK, which registers the ad with this view.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
