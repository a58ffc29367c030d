/*
 * One-method callback that receives the MenuItem that was tapped.
 */
package com.dalribex.template.iconstant;

import android.view.MenuItem;

/**
 * 标题栏右侧菜单点击
 */
public interface IClickRight {
    void onClickRight(MenuItem item);
}
