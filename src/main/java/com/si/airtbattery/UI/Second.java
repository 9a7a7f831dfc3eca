/*
 * Shows a native ad in the admobNativeLarge frame. When btn2 is pressed it opens Third directly,
 * with no interstitial on this step.
 */
package com.si.airtbattery.UI;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.si.airtbattery.R;
import com.si.airtbattery.common.AdmobGeneral;

public class Second extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);


        FrameLayout frameLayout = findViewById(R.id.admobNativeLarge);
        AdmobGeneral.getInstance().loadAdmobNativeWithLoader(this, frameLayout);
        initNextButton();


    }

    private void initNextButton() {
        TextView tv_btn = findViewById(R.id.btn2);
        tv_btn.setOnClickListener(view -> {

            // Second is not finished, so it stays on the back stack under Third.
            startActivity(new Intent(Second.this,Third.class));
        });
    }

}
