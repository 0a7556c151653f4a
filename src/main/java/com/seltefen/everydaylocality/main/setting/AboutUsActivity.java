/*
 * Shows the fixed about-us layout and nothing else; it has no state or behaviour beyond the base
 * activity.
 */
package com.seltefen.everydaylocality.main.setting;

import android.os.Bundle;

import com.seltefen.everydaylocality.R;
import com.seltefen.everydaylocality.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
