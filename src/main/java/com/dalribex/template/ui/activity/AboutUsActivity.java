/*
 * Shows the installed app's version name under a fixed prefix, with any "-debug" suffix stripped.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;
import com.spi.library.utils.DeviceUtils;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutUsActivity extends BaseActivity {

    TextView tvVersion;

    @Override
    public void bindView(View v) {
        tvVersion = (TextView) findViewById(R.id.tv_about_version);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        bindView(null);
        // String.valueOf turns a null name into the text "null" rather than throwing. replace then
        // drops the suffix, so "1.2.0-debug" shows as "版本 1.2.0".
        tvVersion.setText("版本 " + String.valueOf(DeviceUtils.getCurrentAppVersionName(this)).replace("-debug", ""));
    }
}
