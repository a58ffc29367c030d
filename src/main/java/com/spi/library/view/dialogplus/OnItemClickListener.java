package com.spi.library.view.dialogplus;

import android.view.View;

/**
 * Tap on a row of a DialogPlus list; item is the adapter's item at that position.
 */
public interface OnItemClickListener {
    void onItemClick(DialogPlus dialog, Object item, View view, int position);
}
