/*
 * Hosts the current-order screen. onCreate inflates a container and adds whatever newContent
 * returns into fl_order_line. By default that is an OrderLineFragment given all of the intent's
 * extras, so subclasses change the content by overriding newContent.
 */
package com.dalribex.template.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.fragment.OrderLineFragment;

/**
 * 当前订单：OrderLineFragment（订单详情和车辆地图）
 */
public class OrderLineDetailActivity extends BaseActivity {

    public static void skipToOrderLineDetailActivity(FragmentActivity activity, String orderId) {
        Intent intent = new Intent(activity, OrderLineDetailActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }

    @Override
    public void bindView(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_line_detail);
        // newContent is called here, after setContentView, so the fl_order_line container already
        // exists.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_order_line, newContent()).commit();
    }

    /** 页面内容（OrderDetailActivity 换成不带地图的订单详情） */
    protected Fragment newContent() {
        OrderLineFragment fragment = new OrderLineFragment();
        // The whole extras Bundle is passed, so the fragment reads "orderId" under the same key
        // the launcher used.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
