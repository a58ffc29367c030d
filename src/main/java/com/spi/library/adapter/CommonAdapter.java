/*
 * getView gets or creates a ViewHolderHelper for the recycled row and passes it, with the item, to
 * the subclass's convert, which fills the views.
 */
package com.spi.library.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.spi.library.helper.ViewHolderHelper;

import java.util.List;

/**
 * List adapter over one row layout: subclasses fill a row in convert. A null list shows no rows.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Not guarded like getCount; with a null list the count is 0, so no position is asked for.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderHelper holder = ViewHolderHelper.get(mContext, convertView, parent, layoutId);
        // convert runs on every bind, recycled rows included, so it must set every view it uses.
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolderHelper holder, T item);
}
