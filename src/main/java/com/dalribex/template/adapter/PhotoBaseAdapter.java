package com.dalribex.template.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalribex.template.R;

/**
 * 选择照片弹框：拍照、从相册选择、取消
 */
public class PhotoBaseAdapter extends BaseAdapter {
    private Context context;
    private String[] items;

    public PhotoBaseAdapter(Context context) {
        this(context, new String[]{"拍照", "从相册选择", "取消"});
    }

    protected PhotoBaseAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_base, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_photo_item)).setText(items[position]);
        return convertView;
    }
}
