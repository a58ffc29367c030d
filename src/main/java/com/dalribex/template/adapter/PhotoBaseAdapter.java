/*
 * Lists the photo dialog's option strings in array order, one TextView row each. The public
 * constructor uses three options, and subclasses pass their own array through the protected
 * constructor.
 */
package com.dalribex.template.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dalribex.template.R;
import com.spi.library.adapter.CommonAdapter;
import com.spi.library.helper.ViewHolderHelper;

import java.util.Arrays;

/**
 * 选择照片弹框：拍照、从相册选择、取消
 */
public class PhotoBaseAdapter extends CommonAdapter<String> {

    public PhotoBaseAdapter(Context context) {
        this(context, new String[]{"拍照", "从相册选择", "取消"});
    }

    protected PhotoBaseAdapter(Context context, String[] items) {
        // Arrays.asList gives a fixed-size list, so rows cannot be added or removed later.
        super(context, Arrays.asList(items), R.layout.item_photo_base);
    }

    @Override
    public void convert(ViewHolderHelper holder, String item) {
        ((TextView) holder.getView(R.id.tv_photo_item)).setText(item);
    }
}
