/*
 * Base for the horizontal car galleries. Every item inflates the same gallery layout and shows the
 * label that the subclass's getCarName returns. setAdatperData swaps the backing list and redraws.
 */
package com.dalribex.template.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dalribex.template.R;
import com.spi.library.adapter.CommonAdapter;
import com.spi.library.helper.ViewHolderHelper;

import java.util.List;

/**
 * 车辆横向Gallery的基础adapter，每一项是车的图片和车名
 */
public abstract class ImageGalleryAdapter<T> extends CommonAdapter<T> {

    public ImageGalleryAdapter(Context context, List<T> list) {
        super(context, list, R.layout.item_image_gallery);
    }

    public void setAdatperData(List<T> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Called once for each bound row, and its result goes straight into the name TextView.
     */
    protected abstract String getCarName(T item);

    @Override
    public void convert(ViewHolderHelper holder, T item) {
        ((TextView) holder.getView(R.id.tv_gallery_car_name)).setText(getCarName(item));
    }
}
