/*
 * Drives the real PodsService with advertisements handed straight to the scan callbacks that
 * Robolectric's scanner holds, and collects every showBattery call in a queue. Reports come from
 * the service's Timer thread in real time, so the tests wait on the queue rather than on the
 * looper. Only the timeout check moves the clock, by idling the main looper.
 */
package com.si.airtbattery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Looper;

import com.si.airtbattery.common.PodsService;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PodsServiceTest {

    /**
     * It is filled from the Timer's thread and read from the test thread, so a blocking queue is
     * used.
     */
    private final BlockingQueue<Object[]> reports = new LinkedBlockingQueue<>();

    // A status message: model byte, flags (0x20: left earbud in the low nibble), earbuds, case.
    static byte[] status(int model, int flags, int pods, int box) {
        byte[] data = new byte[27];
        data[0] = 0x07;
        data[1] = 25;
        data[3] = (byte) model;
        data[5] = (byte) flags;
        data[6] = (byte) pods;
        data[7] = (byte) box;
        return data;
    }

    // Hands Apple's manufacturer data to the running scan, as the Bluetooth stack would.
    static void advertise(byte[] data) {
        // Builds one advertising structure: a length byte that covers the type, the two-byte
        // company ID and the data (27 + 3 = 30), then type 0xFF for manufacturer data, then 0x4C
        // and 0x00, which is 76 in little-endian order.
        byte[] record = new byte[data.length + 4];
        record[0] = (byte) (data.length + 3);
        record[1] = (byte) 0xFF;
        record[2] = 0x4C;
        System.arraycopy(data, 0, record, 4, data.length);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ScanResult result = new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), ScanRecord.parseFromBytes(record), -50, 0);
        // Reaches the service only while its scan is registered with the scanner.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    @Before
    public void startService() {
        // The adapter is enabled before the service is created, because onCreate looks up the
        // scanner only once.
        BluetoothAdapter.getDefaultAdapter().enable();
        PodsService service = Robolectric.buildService(PodsService.class).create().get();
        service.setCallbacks((left, right, casePod, ileft, iright, icase, isCon, model) ->
                reports.add(new Object[]{left, right, casePod, ileft, iright, icase, isCon, model}), false);
    }

    // The first report made wholly after this call: the one in flight may be older.
    private Object[] nextReport() throws InterruptedException {
        reports.clear();
        // Each poll waits at most 3 seconds, so the method returns null if no fresh report arrives
        // in time.
        reports.poll(3, TimeUnit.SECONDS);
        return reports.poll(3, TimeUnit.SECONDS);
    }

    @Test
    public void swappedEarbudsUnavailableLevelAndOtherModel() throws Exception {
        // Flags 0x20 put the left earbud in the low nibble of 0xF3: left 3 gives 30%, right 15
        // gives -1, and case 0x0A gives 100%. The model byte 0x0F is not 0x0E, so the model is
        // airpods.
        advertise(status(0x0F, 0x20, 0xF3, 0x0A));
        assertArrayEquals(new Object[]{"30%", "-", "100%", 30, -1, 100, true, "airpods"}, nextReport());
    }

    @Test
    public void otherAppleDataAndSilenceAreNotConnected() throws Exception {
        byte[] shortStatus = new byte[25];
        shortStatus[0] = 0x07;
        byte[] otherType = status(0x0E, 0, 0x55, 0x05);
        otherType[0] = 0x10;
        // A 25-byte message and a message that starts with 0x10 both fail the callback's check, so
        // status stays null.
        advertise(shortStatus);
        advertise(otherType);
        assertEquals(false, nextReport()[6]);

        advertise(status(0x0E, 0, 0x55, 0x05));
        assertEquals(true, nextReport()[6]);
        // Moves the clock 11 seconds past the last message, beyond the 10-second timeout, so the
        // next report says not connected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(false, nextReport()[6]);
    }
}
