/*
 * Asks for coarse location and, if not yet held, the battery optimization exemption. It then polls
 * every 100 ms on a Timer thread until both are held, at which point it opens Start and finishes.
 * The button only starts the requests. The timer, started in onCreate with no delay, does all the
 * checking and is cancelled either on success or in onDestroy.
 */
package com.si.airtbattery.UI;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.si.airtbattery.R;
import com.si.airtbattery.common.AdmobGeneral;

import java.util.Timer;
import java.util.TimerTask;

public class PermissionView extends AppCompatActivity {

    @BindView(R.id.lnadmobBanner)
    LinearLayout lnadmobBanner;
    /**
     * Shared between the timer task, which cancels it on success, and onDestroy, which cancels it
     * if the screen goes away first.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_view);
        ButterKnife.bind(this);


        AdmobGeneral.getInstance().loadAdmobbannerWithLoader(PermissionView.this, lnadmobBanner);


        TextView tv_allowBtn = findViewById(R.id.allowBtn);
        tv_allowBtn.setOnClickListener(view -> {
            // The result of this request is picked up by the polling timer rather than by a result
            // callback.
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);


            try {
                // The settings screen opens only while the exemption is missing. An exception from
                // the query is swallowed, and the location request above has already been made.
                if (!getSystemService(PowerManager.class).isIgnoringBatteryOptimizations(getPackageName())) {

                    @SuppressLint("BatteryLife") Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);

                }

            } catch (Throwable e) {
            }


        });

        timer = new Timer();

        // Poll until both the location permission and the battery optimization exemption are granted
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {

                boolean ok = true;
                // Starts true so a failing query counts as exempt and cannot by itself block the
                // move to Start.
                boolean isIgnoringBatteryOptimizations = true;
                try {
                    isIgnoringBatteryOptimizations = getSystemService(PowerManager.class).isIgnoringBatteryOptimizations(getPackageName());
                } catch (Throwable e) {
                }
                if (ContextCompat.checkSelfPermission(PermissionView.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ok = false;

                }
                if (!isIgnoringBatteryOptimizations) {
                    ok = false;
                }

                if (ok) {
                    // run executes on the Timer thread. Cancelling first stops later ticks from
                    // opening Start a second time.
                    timer.cancel();
                    Intent intent = new Intent(PermissionView.this, Start.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 0, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null)
            timer.cancel();
    }
}
