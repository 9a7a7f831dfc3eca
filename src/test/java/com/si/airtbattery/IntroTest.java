/*
 * Checks the intro flow. On a first launch First stays open and stores ISDONE, and its button
 * leads to Second; Second's button leads to Third, and Third's leads to Start. Once First has been
 * launched before, a new First opens Start at once. Each button may show an interstitial first, so
 * click idles the main looper before it reads which screen was started.
 */
package com.si.airtbattery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.si.airtbattery.UI.First;
import com.si.airtbattery.UI.Second;
import com.si.airtbattery.UI.Start;
import com.si.airtbattery.UI.Third;
import com.si.airtbattery.common.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    // Clicks a button and returns the screen that it opened, after any interstitial has closed.
    static Intent click(Activity activity, int button) {
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each started screen is read
        // once; it is null when the click opened nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsFirstAndItsButtonOpensSecond() {
        First first = Robolectric.buildActivity(First.class).setup().get();
        assertNull(shadowOf(first).getNextStartedActivity());
        assertTrue(SharedPref.getBoolean(first, "ISDONE", false));
        assertEquals(Second.class.getName(), click(first, R.id.btn1).getComponent().getClassName());
    }

    @Test
    public void laterLaunchOpensStartAtOnce() {
        // This first launch only needs to record that the intro ran; preferences persist for the
        // rest of the test.
        Robolectric.buildActivity(First.class).setup();
        First again = Robolectric.buildActivity(First.class).setup().get();
        assertEquals(Start.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondOpensThirdAndThirdOpensStart() {
        Second second = Robolectric.buildActivity(Second.class).setup().get();
        assertEquals(Third.class.getName(), click(second, R.id.btn2).getComponent().getClassName());
        Third third = Robolectric.buildActivity(Third.class).setup().get();
        assertEquals(Start.class.getName(), click(third, R.id.btn3).getComponent().getClassName());
    }
}
