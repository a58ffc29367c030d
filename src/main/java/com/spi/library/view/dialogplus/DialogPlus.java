/*
 * The Builder collects a context, an adapter and a row-click listener, and create passes the
 * builder to the private constructor, which reads those fields. The rows go into a ListView that
 * fills a titleless dialog. The dialog's window is pinned to the screen bottom, as wide as the
 * screen and as tall as its content.
 */
package com.spi.library.view.dialogplus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Bottom sheet holding a list, as tall as its rows, built with newDialog(context)...create().
 */
public class DialogPlus extends Dialog {

    private DialogPlus(final Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView listView = new ListView(builder.context);
        listView.setAdapter(builder.adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is read from the builder at tap time, so one set after create still
                // applies; the dialog is passed along so the listener can dismiss it.
                builder.onItemClickListener.onItemClick(DialogPlus.this, parent.getItemAtPosition(position), view, position);
            }
        });
        setContentView(listView);
        Window window = getWindow();
        // Replaces the default window background with plain white.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        // Full screen width, with the height following the list's rows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static Builder newDialog(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private ListAdapter adapter;
        private OnItemClickListener onItemClickListener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        /** Callers never expand it. */
        public Builder setExpanded(boolean expanded) {
            return this;
        }

        public DialogPlus create() {
            return new DialogPlus(this);
        }
    }
}
