/*
 * Base for screens. onCreate caches Resources in pRes and registers the activity with the default
 * EventBus, and onDestroy unregisters it before the superclass teardown. Runtime permission
 * results are forwarded to PermissionsManager. toast and isNotEmpty are small helpers for
 * subclasses.
 */
package com.dalribex.template.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.anthonycr.grant.PermissionsManager;
import com.dalribex.template.utils.ToastUtil;
import com.spi.library.Activity.SPIBaseActivity;

import commonlibrary.event.EventBus;

/**
 * 页面基类：注册 EventBus（onEvent / onEventMainThread 订阅），提示和权限回调
 */
public abstract class BaseActivity extends SPIBaseActivity {
    protected Resources pRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pRes = getResources();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void toast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    public boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forward, requests made through PermissionsManager would never get the
        // user's answer.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
