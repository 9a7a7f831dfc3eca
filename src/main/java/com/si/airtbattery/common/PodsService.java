/*
 * Runs as a bound service that keeps a Bluetooth LE scan going for Apple manufacturer data and, on
 * a one-second timer, turns the latest status message into battery figures for the one registered
 * ServiceCallbacks. The scan callback only stores the message and its arrival time. report reads
 * them on the Timer's own thread, so the shared fields are volatile, and the callbacks are called
 * off the main thread. The scan and the timer start in onCreate and stop in onDestroy. A client
 * gets the instance through LocalBinder and registers with setCallbacks.
 */
package com.si.airtbattery.common;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Scans for the earbuds' Bluetooth LE status advertisement (Apple's manufacturer data) and reports
 * their battery to the registered ServiceCallbacks about once a second.
 */
@SuppressLint("MissingPermission")
public class PodsService extends Service {

    /**
     * The company ID used by the scan filter and by getManufacturerSpecificData; 76 is 0x4C.
     */
    static final int APPLE_ID = 76;
    // A status advertisement older than this means the earbuds are gone.
    static final long TIMEOUT_MS = 10000;

    private final IBinder binder = new LocalBinder();
    /**
     * report reads this once into a local, so an unregister that runs between its null check and
     * its call cannot make it call null.
     */
    private volatile ServiceCallbacks serviceCallbacks;
    /**
     * Null when the device has no adapter or no LE scanner; then no scan runs, status stays null,
     * and every report says not connected.
     */
    private BluetoothLeScanner scanner;
    private Timer timer;
    // The last status message and when it came; lastSeen is written first.
    private volatile byte[] status;
    private volatile long lastSeen;

    public class LocalBinder extends Binder {
        public PodsService getService() {
            return PodsService.this;
        }
    }

    /**
     * The callback only stores the bytes and leaves all parsing to report.
     */
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ScanRecord record = result.getScanRecord();
            byte[] data = record == null ? null : record.getManufacturerSpecificData(APPLE_ID);
            // Only the 27-byte status message, which starts with 0x07.
            if (data != null && data.length == 27 && data[0] == 0x07) {
                // This is written before status, and report reads status before lastSeen, so a
                // report that sees a new message also sees that message's time and never times it
                // out against an older one.
                lastSeen = SystemClock.elapsedRealtime();
                status = data;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        BluetoothAdapter adapter = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) {
            // Empty data with no mask matches any Apple manufacturer data; the 27-byte check in
            // the callback then narrows the results.
            ScanFilter filter = new ScanFilter.Builder().setManufacturerData(APPLE_ID, new byte[0]).build();
            ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            scanner.startScan(Collections.singletonList(filter), settings, scanCallback);
        }

        // The Timer runs report on its own thread, first at once and then every 1000 ms.
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                report();
            }
        }, 0, 1000);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    // false registers the callbacks, true clears them.
    public void setCallbacks(ServiceCallbacks callbacks, boolean unregister) {
        serviceCallbacks = unregister ? null : callbacks;
    }

    /**
     * With no message yet, or with the last one older than TIMEOUT_MS, it reports dashes, -1s and
     * not connected. For example, with lastSeen 5000 and now 15001, 10001 > 10000, so not
     * connected; at 15000 it is still connected.
     */
    private void report() {
        ServiceCallbacks callbacks = serviceCallbacks;
        if (callbacks == null) return;
        byte[] data = status;
        if (data == null || SystemClock.elapsedRealtime() - lastSeen > TIMEOUT_MS) {
            callbacks.showBattery("-", "-", "-", -1, -1, -1, false, "airpods");
            return;
        }
        // Bit 0x20 of byte 5 set: left in the low nibble of byte 6, right in the high one.
        boolean leftLow = (data[5] & 0x20) != 0;
        // The & 0x0F after the shift is needed: a byte such as 0xF3 is negative, and the shift
        // brings in ones.
        int left = leftLow ? data[6] & 0x0F : (data[6] >> 4) & 0x0F;
        int right = leftLow ? (data[6] >> 4) & 0x0F : data[6] & 0x0F;
        // Only the low nibble of byte 7 is read; for example, 0x0A gives 10, which is 100%.
        int casePod = data[7] & 0x0F;
        // Only 0x0E is told apart; every other model byte is reported as airpods.
        String model = data[3] == 0x0E ? "airpodspro" : "airpods";
        callbacks.showBattery(text(left), text(right), text(casePod),
                percent(left), percent(right), percent(casePod), true, model);
    }

    // A level 0 to 10 is tenths of full; 15 (or any other) is not available.
    private static int percent(int level) {
        return level <= 10 ? level * 10 : -1;
    }

    /**
     * Returns the percent with a % sign, or "-" wherever percent gives -1; for example, 10 gives
     * "100%".
     */
    private static String text(int level) {
        int percent = percent(level);
        return percent < 0 ? "-" : percent + "%";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the Timer's thread would keep calling the last registered callbacks after
        // the service is gone.
        timer.cancel();
        if (scanner != null) scanner.stopScan(scanCallback);
    }
}
