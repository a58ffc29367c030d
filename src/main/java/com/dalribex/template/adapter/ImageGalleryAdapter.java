package com.dalribex.template.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalribex.template.R;

import java.util.List;

/**
 * 车辆横向Gallery的基础adapter，每一项是车的图片和车名
 */
public abstract class ImageGalleryAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list;

    public ImageGalleryAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public void setAdatperData(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    protected abstract String getCarName(T item);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_gallery, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_gallery_car_name)).setText(getCarName(list.get(position)));
        return convertView;
    }
}
