/*
 * Overrides only measurement, replacing the parent's height limit so every row is measured.
 */
package com.dalribex.template.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 在 ScrollView 中显示全部行的 ListView
 */
public class EVListView extends ListView {

    public EVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by two keeps the size inside the 30 bits a MeasureSpec holds, and AT_MOST with
        // that huge limit makes the ListView measure all rows, not one screenful.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
