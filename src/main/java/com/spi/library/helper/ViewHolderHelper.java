/*
 * Ties a row view to its holder through the view's tag: the first call for a row inflates and tags
 * it, and later calls with that recycled view read the holder back.
 */
package com.spi.library.helper;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder for CommonAdapter: inflates the row once and keeps the views it has looked up.
 */
public class ViewHolderHelper {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolderHelper(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    public static ViewHolderHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolderHelper(context, parent, layoutId);
        }
        // Casts the tag unchecked, so every non-null convertView must have been made by this
        // class.
        return (ViewHolderHelper) convertView.getTag();
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // An id that is not found caches null, so the next call searches again.
            views.put(viewId, view);
        }
        return view;
    }

    public View getConvertView() {
        return convertView;
    }
}
