/*
 * Shows place search results from the location search SDK. Each row gets the result's title and
 * address, in a layout chosen by the caller that must hold tv_park_name and tv_park_address.
 */
package com.dalribex.template.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dalribex.template.R;
import com.spi.library.adapter.CommonAdapter;
import com.spi.library.helper.ViewHolderHelper;
import com.tencent.lbssearch.object.result.SearchResultObject;

import java.util.List;

/**
 * 地点搜索结果列表
 */
public class SearchAdressAdapter extends CommonAdapter<SearchResultObject.SearchResultData> {

    public SearchAdressAdapter(Context context, int layoutId, List<SearchResultObject.SearchResultData> list) {
        super(context, list, layoutId);
    }

    /**
     * Replaces the rows; the caller refreshes the list.
     */
    public void setAdapterData(List<SearchResultObject.SearchResultData> list) {
        mDatas = list;
    }

    /**
     * Reads the public title and address fields of each result directly.
     */
    @Override
    public void convert(ViewHolderHelper holder, SearchResultObject.SearchResultData item) {
        ((TextView) holder.getView(R.id.tv_park_name)).setText(item.title);
        ((TextView) holder.getView(R.id.tv_park_address)).setText(item.address);
    }
}
