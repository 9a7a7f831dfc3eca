/*
 * Checks that AdmobGeneral fills the ad screens. Every ad load here is posted to the main looper,
 * so each check idles that looper before it looks. The interstitial check counts callback runs to
 * show that the first call goes on at once and that the second waits until the shown ad closes.
 */
package com.si.airtbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.si.airtbattery.UI.First;
import com.si.airtbattery.UI.Second;
import com.si.airtbattery.common.AdmobGeneral;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// Runs in a JVM of its own (surefire reuseForks=false), so no interstitial is loaded at first.
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerFillsFirstAndTheLoaderCloses() {
        First first = Robolectric.buildActivity(First.class).setup().get();
        // Runs the posted banner load; before this the container is still empty.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup banner = first.findViewById(R.id.lnadmobBanner);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nativeAdFillsSecond() {
        Second second = Robolectric.buildActivity(Second.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup frame = second.findViewById(R.id.admobNativeLarge);
        assertTrue(frame.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void interstitialGoesOnOnceEachCall() {
        First first = Robolectric.buildActivity(First.class).setup().get();
        int[] calls = {0};
        // Nothing is loaded yet, so the callback runs during the call and a load is posted.
        AdmobGeneral.getInstance().displayAdmobInterstitial(first, () -> calls[0]++);
        assertEquals(1, calls[0]);
        // Delivers the posted load, which fills the shared instance's interstitial for the next
        // call.
        shadowOf(Looper.getMainLooper()).idle();

        // Now one is loaded: it is shown, and the screen goes on once it is closed.
        AdmobGeneral.getInstance().displayAdmobInterstitial(first, () -> calls[0]++);
        // Still 1, because the callback now waits for the dismissal that show posted.
        assertEquals(1, calls[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, calls[0]);
    }
}
