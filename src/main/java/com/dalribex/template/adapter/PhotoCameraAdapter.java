/*
 * Reuses the photo option list with just two entries, taking a photo and cancel.
 */
package com.dalribex.template.adapter;

import android.content.Context;

/**
 * 拍照弹框：拍照、取消
 */
public class PhotoCameraAdapter extends PhotoBaseAdapter {

    public PhotoCameraAdapter(Context context) {
        super(context, new String[]{"拍照", "取消"});
    }
}
