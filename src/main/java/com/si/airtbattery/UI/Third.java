/*
 * Final step of the intro screens. It loads a banner ad and, when btn3 is pressed, shows an
 * interstitial whose callback opens Start. First, Second and Third form a chain to Start, and none
 * of them calls finish.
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

public class Third extends AppCompatActivity {
    @BindView(R.id.lnadmobBanner)
    LinearLayout lnadmobBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third);

        ButterKnife.bind(this);


        AdmobGeneral.getInstance().loadAdmobbannerWithLoader(Third.this,lnadmobBanner);
        initNextButton();

    }

    private void initNextButton() {

        TextView tv_btn = findViewById(R.id.btn3);
        tv_btn.setOnClickListener(view -> {

            AdmobGeneral.getInstance().displayAdmobInterstitial(this, new AdmobGeneral.AdmobCallback() {
                @Override
                public void callbackCall() {

                    // Start is opened only from the ad callback, so navigation waits until that
                    // callback fires.
                    startActivity(new Intent(Third.this,Start.class));
                }
            });

        });


    }
}
