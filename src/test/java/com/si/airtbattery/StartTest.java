/*
 * Checks Start, the battery screen. It opens PermissionView and finishes unless coarse location is
 * granted and the app is exempt from battery optimization. Its start button shows progress until
 * PodsService reports levels. It shows a toast when there is no Bluetooth LE, asks before leaving
 * on back, closes when a file named hidden exists, and binds or asks again after a permission
 * result. The static helpers set the grants and register a real PodsService binder, so that a bind
 * from Start reaches a running service.
 */
package com.si.airtbattery;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import com.si.airtbattery.UI.PermissionView;
import com.si.airtbattery.UI.Start;
import com.si.airtbattery.common.PodsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Sets the answer that the PowerManager gives for this package about ignoring battery
     * optimizations.
     */
    static void exempt(boolean exempt) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), exempt);
    }

    /**
     * Grants both things that Start checks first, so setup leaves Start open instead of sending it
     * to PermissionView.
     */
    static ActivityController<Start> startController() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        exempt(true);
        return Robolectric.buildActivity(Start.class).setup();
    }

    static Start start() {
        return startController().get();
    }

    // Registers the real PodsService's binder, as the system hands it to bindService.
    static void registerPodsService() {
        Application app = RuntimeEnvironment.getApplication();
        PodsService service = Robolectric.buildService(PodsService.class).create().get();
        // The service is created here, so its scan and timer are already running before Start
        // binds to it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PodsService.class), service.onBind(null));
    }

    @Test
    public void startButtonShowsTheEarbudsBattery() throws Exception {
        // This must come before registerPodsService so that the service's onCreate finds an LE
        // scanner.
        BluetoothAdapter.getDefaultAdapter().enable();
        registerPodsService();
        ActivityController<Start> controller = startController();
        Start start = controller.get();
        View progress = start.findViewById(R.id.progress);
        start.findViewById(R.id.tvStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, progress.getVisibility());

        // Flags 0 put the left earbud in the high nibble of 0x79: left 7, right 9 and case 5 give
        // 70%, 90% and 50%.
        PodsServiceTest.advertise(PodsServiceTest.status(0x0E, 0x00, 0x79, 0x05));
        TextView left = start.findViewById(R.id.tvLeftPod);
        // Reports come from the service's Timer thread, so after each sleep the main looper is
        // idled to run anything a report posted there; this waits up to 5 seconds.
        for (int i = 0; i < 50 && left.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("70%", left.getText().toString());
        assertEquals("90%", ((TextView) start.findViewById(R.id.tvRightPod)).getText().toString());
        assertEquals("50%", ((TextView) start.findViewById(R.id.tvCasePod)).getText().toString());
        assertEquals(View.VISIBLE, start.findViewById(R.id.llBatteryView).getVisibility());
        assertEquals(View.GONE, progress.getVisibility());

        // Leaving the screen releases the service binding.
        controller.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void eitherMissingGrantOpensPermissionView() {
        Application app = RuntimeEnvironment.getApplication();
        // Two passes, each missing one grant: first location is granted but the app is not exempt,
        // then the app is exempt but location is denied.
        for (boolean location : new boolean[]{true, false}) {
            if (location) shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
            else shadowOf(app).denyPermissions(ACCESS_COARSE_LOCATION);
            exempt(!location);
            Start start = Robolectric.buildActivity(Start.class).setup().get();
            assertEquals(PermissionView.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
            assertTrue(start.isFinishing());
        }
    }

    @Test
    public void reportToastOnlyWithoutBluetoothLe() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        start();
        // ShadowToast keeps the latest toast across both starts, so this null check has to come
        // before the second start.
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        start();
        assertEquals("Report", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeLeaving() {
        Start start = start();
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The no and yes views are looked up on the dialog itself, not on Start.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(start.isFinishing());
    }

    @Test
    public void hiddenFileClosesStart() throws Exception {
        assertFalse(start().isFinishing());
        // Mode 0 is MODE_PRIVATE; an empty file named hidden in the app's files directory is
        // enough to make the next Start finish.
        RuntimeEnvironment.getApplication().openFileOutput("hidden", 0).close();
        assertTrue(start().isFinishing());
    }

    @Test
    public void permissionResultBindsOrAsksAgain() {
        registerPodsService();
        Start start = start();
        start.onRequestPermissionsResult(111, new String[]{ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());

        // A denial asks again with the same code and shows the toast.
        start.onRequestPermissionsResult(111, new String[]{ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(111, shadowOf(start).getLastRequestedPermission().requestCode);
        assertEquals("You must accept permissions.", ShadowToast.getTextOfLatestToast());
    }
}
