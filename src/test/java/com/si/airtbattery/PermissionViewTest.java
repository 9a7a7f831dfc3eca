/*
 * Checks that PermissionView's allow button asks for coarse location and opens the battery
 * optimization settings for this package. It then checks that Start opens, and the view finishes,
 * only once both are granted. The test only sleeps and polls and never idles the main looper.
 */
package com.si.airtbattery;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.si.airtbattery.UI.PermissionView;
import com.si.airtbattery.UI.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionViewTest {

    @Test
    public void allowAsksForBothAndStartOpensOnceBothAreGranted() throws Exception {
        PermissionView view = Robolectric.buildActivity(PermissionView.class).setup().get();
        view.findViewById(R.id.allowBtn).performClick();
        assertEquals(ACCESS_COARSE_LOCATION, shadowOf(view).getLastRequestedPermission().requestedPermissions[0]);
        Intent battery = shadowOf(view).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:com.si.airtbattery", battery.getDataString());
        // Drops the settings intent so that the later polls see only what starts after it.
        shadowOf(view).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        // Only location is granted at this point; half a second later, Start must still not have
        // opened.
        Thread.sleep(500);
        assertNull(shadowOf(view).getNextStartedActivity());

        // Grants the battery exemption through the same shadow call that StartTest uses.
        StartTest.exempt(true);
        Intent next = null;
        // Polls for up to 5 seconds: 50 tries, 100 ms apart.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(view).getNextStartedActivity();
        }
        assertEquals(Start.class.getName(), next.getComponent().getClassName());
        assertTrue(view.isFinishing());
    }
}
