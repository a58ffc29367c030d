/*
 * Shows the fee-rules screen. skipToFeeInFoActivity starts it from any FragmentActivity, and
 * onCreate only inflates activity_fee_info, so no views are bound and no data is loaded.
 */
package com.dalribex.template.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;

/**
 * 计费规则
 */
public class FeeInfoActivity extends BaseActivity {

    public static void skipToFeeInFoActivity(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, FeeInfoActivity.class));
    }

    /**
     * Empty because nothing on this screen is looked up or wired, and onCreate never calls it.
     */
    @Override
    public void bindView(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_info);
    }
}
