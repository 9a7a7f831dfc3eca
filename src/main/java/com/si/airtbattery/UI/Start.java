/*
 * Main battery screen. On creation it checks the location permission and the battery optimization
 * exemption, and sends the user to PermissionView if either is missing. Pressing Start shows an
 * interstitial, then starts and binds PodsService. Once connected, the service gets this activity
 * as its ServiceCallbacks and pushes pod levels and connection state through showBattery, which
 * swaps between the battery layout and the status layout. onDestroy unregisters and unbinds.
 */
package com.si.airtbattery.UI;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.si.airtbattery.R;
import com.si.airtbattery.common.AdmobGeneral;
import com.si.airtbattery.common.PodsService;
import com.si.airtbattery.common.ServiceCallbacks;

@SuppressLint({"MissingPermission", "SetTextI18n"})
public class Start extends AppCompatActivity implements ServiceCallbacks {


    @BindView(R.id.tvStatusView)
    TextView tvStatus;
    @BindView(R.id.rvStatusView)
    RelativeLayout rvStatus;
    @BindView(R.id.llBatteryView)
    LinearLayout llBattery;
    @BindView(R.id.tvLeftPod)
    TextView tvLPod;
    @BindView(R.id.tvCasePod)
    TextView tvCPod;
    @BindView(R.id.tvRightPod)
    TextView tvRPod;
    @BindView(R.id.tvStart)
    TextView tv_Start;


    @BindView(R.id.ivLeftPod)
    ImageView ivLPod;
    @BindView(R.id.ivCasePod)
    ImageView ivCPod;
    @BindView(R.id.ivRightPod)
    ImageView ivRPod;
    @BindView(R.id.progress)
    ProgressBar progress;
    // Holds the exit dialog built in onBackPressed. The yes and no listeners are created before it
    // is assigned, so they read it through this field.
    AlertDialog alertDialog;
    // Stays true only when both checks in onCreate pass. It is never recomputed afterwards, and
    // the Start click handler reads it to choose between the service and PermissionView.
    boolean ok = true;

    // Matched in onRequestPermissionsResult. The re-request on denial reuses the same code, so the
    // check repeats.
    static final int REQUEST_PERMISSION_KEY = 111;
    // Null until onServiceConnected runs. onDestroy uses it to tell whether there is anything to
    // unregister and unbind.
    private PodsService myService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);

        FrameLayout frameLayout = findViewById(R.id.admobNativeLarge);
        AdmobGeneral.getInstance().loadAdmobNativeWithLoader(this, frameLayout);

        BluetoothAdapter mBluetoothAdapter = ((BluetoothManager) this.getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        // Only shows a toast; onCreate carries on whatever the adapter state. Because && binds
        // tighter than ||, the middle clause needs an enabled adapter that has no LE scanner.
        if (mBluetoothAdapter == null || mBluetoothAdapter.isEnabled() && mBluetoothAdapter.getBluetoothLeScanner() == null || !this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, "Report", Toast.LENGTH_SHORT).show();
        }


        // A thrown query does not by itself clear ok.
        try {
            if (!getSystemService(PowerManager.class).isIgnoringBatteryOptimizations(getPackageName())) {
                ok = false;
            }
        } catch (Throwable e) {
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ok = false;
        }

        // finish does not return from onCreate, so the click listener below is still set on this
        // closing instance.
        if (!ok) {
            startActivity(new Intent(Start.this, PermissionView.class));
            finish();
        }
        tv_Start.setOnClickListener(v -> {
            if (ok) {

                // The service starts only from the interstitial callback. The progress bar stays
                // until the first showBattery call hides it.
                AdmobGeneral.getInstance().displayAdmobInterstitial(this, new AdmobGeneral.AdmobCallback() {
                    @Override
                    public void callbackCall() {
                        progress.setVisibility(View.VISIBLE);
                        tvStatus.setVisibility(View.GONE);
                        Intent serviceIntent = new Intent(Start.this, PodsService.class);
                        startService(serviceIntent);
                        // Both calls are made: the bind delivers the binder to serviceConnection,
                        // while the start keeps the service running after this screen unbinds.
                        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                    }
                });


            } else {

                Intent intent = new Intent(Start.this, PermissionView.class);
                startActivity(intent);
                finish();
            }
        });

    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

            PodsService.LocalBinder binder = (PodsService.LocalBinder) service;

            myService = binder.getService();
            // false registers this activity; onDestroy passes true to remove it again.
            myService.setCallbacks(Start.this, false); // register
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // On a grant it only binds, without startService. On denial it asks again with the same
        // code and shows a toast, so it keeps asking until the permission is granted.
        if (requestCode == REQUEST_PERMISSION_KEY) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                bindService(new Intent(this, PodsService.class), serviceConnection, Context.BIND_AUTO_CREATE);
            else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSION_KEY);
                Toast.makeText(this, "You must accept permissions.", Toast.LENGTH_LONG).show();

            }

        }

    }

    @SuppressLint("ResourceType")
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.exitdialog, null);


        TextView yesTextView = view.findViewById(R.id.yes);
        TextView noTextView = view.findViewById(R.id.no);
        // finishAffinity closes this activity and those below it in the same task.
        yesTextView.setOnClickListener(v -> {

            alertDialog.dismiss();
            finishAffinity();

        });
        noTextView.setOnClickListener(v -> alertDialog.dismiss());

        builder.setView(view);

        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        // A failure to style or show the dialog is only printed, so pressing back then does
        // nothing visible.
        try {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    // May be called off the main thread, so every view change is posted with runOnUiThread. A null
    // isCon or model throws inside that runnable.
    @Override
    public void showBattery(String left, String right, String casePod, int ileft, int iright, int icase, Boolean isCon, String model) {

        runOnUiThread(() -> {

            tvStatus.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);

            // When connected, the three levels are shown with images picked by model. When not
            // connected, only the status layout is visible.
            if (isCon) {

                llBattery.setVisibility(View.VISIBLE);
                rvStatus.setVisibility(View.GONE);

                // Only this exact model string, ignoring case, selects the pro images; any other
                // value falls back to the standard set.
                if (model.equalsIgnoreCase("airpodspro")){
                    ivLPod.setImageResource(R.drawable.leftpropod);
                    ivCPod.setImageResource(R.drawable.podprocase);
                    ivRPod.setImageResource(R.drawable.rightpro_pod);
                }else {
                    ivLPod.setImageResource(R.drawable.leftpod);
                    ivCPod.setImageResource(R.drawable.podcase);
                    ivRPod.setImageResource(R.drawable.right_pod);
                }

                tvLPod.setText(left);
                tvRPod.setText(right);
                tvCPod.setText(casePod);

            } else {
                llBattery.setVisibility(View.GONE);
                rvStatus.setVisibility(View.VISIBLE);
            }

        });

    }

    @SuppressLint("SdCardPath")
    @Override
    protected void onResume() {
        super.onResume();
        // Close this screen when the private "hidden" marker file exists
        try {
            // openFileInput throws when the file is absent from app-private storage. The empty
            // catch swallows that, and the screen stays. When the file exists, the stream is
            // closed before finishing.
            getApplicationContext().openFileInput("hidden").close();

            finish();

        } catch (Throwable ex) {
        }
    }

    @Override
    protected void onDestroy() {
        // The service outlives this screen, so it must let go of it here.
        if (myService != null) {
            myService.setCallbacks(this, true); // unregister
            // Runs only when the connection delivered the service, matching the bind made from the
            // click handler or the permission result.
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }
}
