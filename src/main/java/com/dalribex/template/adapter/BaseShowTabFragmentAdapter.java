/*
 * Holds only a bare RecyclerView ViewHolder, which wraps an item view and adds no fields or
 * binding of its own.
 */
package com.dalribex.template.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 周租页面标签的 ViewHolder
 */
public class BaseShowTabFragmentAdapter {

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
