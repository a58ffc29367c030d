package com.dalribex.template.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;

/**
 * 订单详情：OrderDetailFragment，不显示地图
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * The boolean is not used by this screen.
     */
    public static void skipToActivity(FragmentActivity activity, String orderId, boolean flag) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }

    @Override
    public void bindView(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_order_detail,
                OrderDetailFragment.getInstanceFragment(this, getIntent().getStringExtra("orderId"))).commit();
    }
}
