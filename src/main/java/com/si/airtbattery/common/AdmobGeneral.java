/*
 * Puts ads into the app's screens: a banner into a LinearLayout, a native ad into a FrameLayout,
 * and a full-screen interstitial between screens. All go through one shared instance that
 * getInstance creates on first use. The banner and native loads show the AdLoaderUtils loader
 * first and dismiss it on success and on failure alike. The interstitial is held in
 * mInterstitialAd between calls: displayAdmobInterstitial takes and clears it, and
 * loadInterstitial fills it again for the next call.
 */
package com.si.airtbattery.common;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdmobGeneral {

    // Google's published test ad units.
    static final String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    static final String NATIVE_ID = "ca-app-pub-3940256099942544/2247696110";

    private static AdmobGeneral mInstance;
    /**
     * The next interstitial to show, or null until a load finishes; only loadInterstitial sets it
     * and only displayAdmobInterstitial takes it.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Run by displayAdmobInterstitial when the caller may go on.
     */
    public interface AdmobCallback {
        void callbackCall();
    }

    public static AdmobGeneral getInstance() {

        if (mInstance == null) {
            mInstance = new AdmobGeneral();
        }
        return mInstance;
    }

    /**
     * Each call builds a new AdView, and the container's old children are removed only once a load
     * succeeds, so after a failure the container keeps whatever it showed before.
     */
    public void loadAdmobbannerWithLoader(Activity activity, LinearLayout container) {
        AdLoaderUtils.getInstance().showLoader(activity);

        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BANNER_ID);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdLoaderUtils.getInstance().dismissLoader();
                // Removes any banner from an earlier call so that only the new one shows.
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                AdLoaderUtils.getInstance().dismissLoader();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Works like the banner: each loaded native ad replaces the container's content inside a new
     * NativeAdView, and a failure only closes the loader.
     */
    public void loadAdmobNativeWithLoader(Activity activity, FrameLayout container) {
        AdLoaderUtils.getInstance().showLoader(activity);

        AdLoader adLoader = new AdLoader.Builder(activity, NATIVE_ID)
                .forNativeAd(nativeAd -> {
                    AdLoaderUtils.getInstance().dismissLoader();
                    NativeAdView adView = new NativeAdView(activity);
                    adView.setNativeAd(nativeAd);
                    container.removeAllViews();
                    container.addView(adView);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        AdLoaderUtils.getInstance().dismissLoader();
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    // Goes on through callbackCall once for each call: after the loaded interstitial is closed,
    // or at once when none is loaded. Either way the next one is then loaded.
    public void displayAdmobInterstitial(Activity activity, AdmobCallback callback) {
        // The ad is taken and the field cleared before showing, so the same ad object is never
        // shown twice, and a call made while it is showing finds null and goes on at once.
        InterstitialAd ad = mInterstitialAd;
        mInterstitialAd = null;
        if (ad == null) {
            // The first call always lands here, because loadInterstitial is started only from this
            // method, so before that call nothing has been loaded.
            callback.callbackCall();
            loadInterstitial(activity);
            return;
        }
        // The callback is set before show so that it catches either ending: the screen goes on
        // when the ad is closed and also when it cannot be shown.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                callback.callbackCall();
                loadInterstitial(activity);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                callback.callbackCall();
                loadInterstitial(activity);
            }
        });
        ad.show(activity);
    }

    private void loadInterstitial(Activity activity) {
        // Only success is handled, so after a failed load the field stays null, and the next
        // display goes on at once and starts another load.
        InterstitialAd.load(activity, INTERSTITIAL_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // This may overwrite an ad that is already held, which can happen when two
                // displays each started a load before either load finished.
                mInterstitialAd = interstitialAd;
            }
        });
    }
}
