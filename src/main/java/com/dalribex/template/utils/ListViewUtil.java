/*
 * Sets a ListView's height to the sum of its rows' measured heights plus dividers, so the list is
 * tall enough for all rows at once.
 */
package com.dalribex.template.utils;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 按全部子项的高度设置 ListView 的高度（ScrollView 内使用）
 */
public class ListViewUtil {

    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // A measure spec of 0 is UNSPECIFIED, so each row reports its natural size.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        // Dividers sit only between rows, so n rows need n-1 of them. For example, 3 rows of 50 px
        // with 1 px dividers give 152.
        listView.getLayoutParams().height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.requestLayout();
    }
}
