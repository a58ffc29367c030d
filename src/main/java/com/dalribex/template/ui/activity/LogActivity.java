/*
 * Displays the request log lines that VolleyLog keeps, joined with newlines into one TextView when
 * the screen is created. The text is not refreshed while the screen stays open.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;

import commonlibrary.volley.VolleyLog;

/**
 * 日志：VolleyLog 保留的请求日志，一行一条
 */
public class LogActivity extends BaseActivity {

    TextView tvLog;

    @Override
    public void bindView(View v) {
        tvLog = (TextView) findViewById(R.id.tv_log);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        bindView(null);
        // With no lines logged, join gives an empty string and the view is blank.
        tvLog.setText(TextUtils.join("\n", VolleyLog.getLines()));
    }
}
