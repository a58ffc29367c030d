/*
 * One-method callback handing over a ScrollView; IRefreshWeekData passes one along with park data.
 */
package com.dalribex.template.iconstant;

import android.widget.ScrollView;

/**
 * 弹窗把自己的 ScrollView 交给首页，用于滑动处理
 */
public interface ICallBackScrollView {
    void onCallBackScrollView(ScrollView scrollView);
}
