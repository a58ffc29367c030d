/*
 * Builds a vertical route form in code with a start row, a container of pass-point rows that is
 * rebuilt on every change, an add row and an end row, stacked in that order. Callers set the
 * texts, attach click handlers for the add and end rows, and register the two listeners that each
 * row's taps call. The pass-point list is shared by reference with callers. The hasEnd flag and
 * the list size together decide which removal callback fires.
 */
package com.dalribex.template.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalribex.template.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 起点、途经点列表（点击修改、可删除）、添加途经点、终点
 */
public class AddAddressView extends LinearLayout {
    /**
     * notifyData replaces this field, so after that call it holds whatever list the caller passed,
     * not a copy.
     */
    private List<AddressBean> pointPass = new ArrayList<>();
    private TextView tvStart;
    private LinearLayout llPass;
    private TextView tvAdd;
    private TextView tvEnd;
    /**
     * Turns true on the first setEndAdress call, and nothing in this class sets it back.
     */
    private boolean hasEnd;
    private OnRremoveListener onRremoveListener;
    private OnSelectedPointUpdate onSelectedPointUpdate;

    public interface OnRremoveListener {
        /** 删除途经点后既没有终点也没有途经点 */
        void noEndAdress();

        void onRemoveItem();
    }

    public interface OnSelectedPointUpdate {
        void onUpdatePointPass(int position, AddressBean item);
    }

    public AddAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvStart = newText("起点：");
        addView(tvStart);
        llPass = new LinearLayout(context);
        llPass.setOrientation(VERTICAL);
        addView(llPass);
        tvAdd = newText("＋ 添加途经点");
        tvAdd.setTextColor(0xFF1E88E5);
        addView(tvAdd);
        tvEnd = newText("终点：请选择还车地点");
        addView(tvEnd);
    }

    private TextView newText(String text) {
        TextView tv = new TextView(getContext());
        // Converts 12 dp to pixels and truncates, e.g. density 1.5 gives 18 px and 2.625 gives 31
        // px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(0xFF222222);
        tv.setText(text);
        return tv;
    }

    public void setStartAdress(String adress) {
        tvStart.setText("起点：" + adress);
    }

    public void setEndAdress(String adress) {
        hasEnd = true;
        tvEnd.setText("终点：" + adress);
    }

    /** 途经点列表本身（不是副本），改动后调用 notifyData */
    public List<AddressBean> getAdressOfPointPass() {
        return pointPass;
    }

    public void addPassPointData(AddressBean item) {
        pointPass.add(item);
        notifyData(pointPass);
    }

    /**
     * Drops every row and builds one per element, so each row's captured position matches the list
     * after the change; an empty list leaves the container empty.
     */
    public void notifyData(List<AddressBean> list) {
        pointPass = list;
        llPass.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            final AddressBean item = list.get(i);
            LinearLayout row = new LinearLayout(getContext());
            TextView tvAdress = newText("途经点：" + item.getAdress());
            tvAdress.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and item are the values captured when this row was built.
                    onSelectedPointUpdate.onUpdatePointPass(position, item);
                }
            });
            row.addView(tvAdress, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            TextView tvRemove = newText("删除");
            tvRemove.setTextColor(0xFFE53935);
            tvRemove.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // List.remove(Object) drops the first element equal to item, so with duplicate
                    // entries the earliest equal one is the one removed.
                    pointPass.remove(item);
                    notifyData(pointPass);
                    // Every removal shows the add row again.
                    setVisibleAddIcon(true);
                    // Example: with no end set, removing the only pass point leaves size 0, so
                    // noEndAdress fires; with an end set, or with points left, onRemoveItem fires.
                    if (hasEnd || pointPass.size() > 0) {
                        onRremoveListener.onRemoveItem();
                    } else {
                        onRremoveListener.noEndAdress();
                    }
                }
            });
            row.addView(tvRemove);
            llPass.addView(row);
        }
    }

    public void setVisibleAddIcon(boolean visible) {
        tvAdd.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnRemoveItemListener(OnRremoveListener onRremoveListener) {
        this.onRremoveListener = onRremoveListener;
    }

    public void setSelectedUpdate(OnSelectedPointUpdate onSelectedPointUpdate) {
        this.onSelectedPointUpdate = onSelectedPointUpdate;
    }

    public void onMiddleAdressClick(OnClickListener listener) {
        tvAdd.setOnClickListener(listener);
    }

    public void onEndAdressClick(OnClickListener listener) {
        tvEnd.setOnClickListener(listener);
    }
}
