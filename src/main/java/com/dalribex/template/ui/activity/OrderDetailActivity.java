/*
 * Reuses OrderLineDetailActivity's container but swaps its content for an OrderDetailFragment
 * built from the "orderId" extra.
 */
package com.dalribex.template.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * 订单详情：OrderDetailFragment，不显示地图
 */
public class OrderDetailActivity extends OrderLineDetailActivity {

    /**
     * The boolean is not used by this screen.
     */
    public static void skipToActivity(FragmentActivity activity, String orderId, boolean flag) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }

    @Override
    protected Fragment newContent() {
        // Called from the parent's onCreate. No OnLatLon is set on this fragment, so it reports no
        // car position.
        return OrderDetailFragment.getInstanceFragment(this, getIntent().getStringExtra("orderId"));
    }
}
