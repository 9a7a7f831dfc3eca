/*
 * Acts as a first-run screen. If the "ISDONE" flag is already set, it opens Start straight away.
 * Otherwise it sets the flag, loads a banner ad into the bound layout, and wires the button to
 * show an interstitial before opening Second.
 */
package com.si.airtbattery.UI;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.si.airtbattery.R;
import com.si.airtbattery.common.AdmobGeneral;
import com.si.airtbattery.common.SharedPref;

public class First extends AppCompatActivity {
    @BindView(R.id.lnadmobBanner)
    LinearLayout lnadmobBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        ButterKnife.bind(this);

        // The flag is only written by initView, so the flag stays false until this screen's
        // content has been shown once. Later launches forward to Start without calling finish on
        // this activity.
        if (SharedPref.getBoolean(this, "ISDONE", false)) {
            startActivity(new Intent(this, Start.class));
        } else {
            initView();
        }



    }
    private void initView() {
        // The flag is saved before any click, so leaving without pressing the button still skips
        // this screen on the next launch.
        SharedPref.setBoolean(this,"ISDONE",true);

        AdmobGeneral.getInstance().loadAdmobbannerWithLoader(this, lnadmobBanner);

        TextView tv_btn = findViewById(R.id.btn1);
        tv_btn.setOnClickListener(view -> {

            AdmobGeneral.getInstance().displayAdmobInterstitial(this, new AdmobGeneral.AdmobCallback() {
                @Override
                public void callbackCall() {

                    startActivity(new Intent(First.this, Second.class));
                }
            });

        });
    }


}
