/*
 * Shows payment methods as rows with an icon, a name and a radio button, and checks only the row
 * whose list index equals selectIndex. The list starts null and is filled by setData. Both setData
 * and setSelectIndex redraw every row.
 */
package com.dalribex.template.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.bean.ChargeBean;
import com.spi.library.adapter.CommonAdapter;
import com.spi.library.helper.ViewHolderHelper;

import java.util.List;

/**
 * 支付方式列表，选中的一项打勾
 */
public class EvAccountChargeListAdapter extends CommonAdapter<ChargeBean> {
    /**
     * Starts at 0, so the first method is checked until setSelectIndex is called.
     */
    private int selectIndex;

    /**
     * Empty until setData, which the caller calls after setAdapter.
     */
    public EvAccountChargeListAdapter(Context context) {
        super(context, null, R.layout.item_ev_account_charge);
    }

    public void setData(List<ChargeBean> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolderHelper holder, ChargeBean item) {
        ((ImageView) holder.getView(R.id.iv_charge_icon)).setImageResource(item.getIcon());
        ((TextView) holder.getView(R.id.tv_charge_name)).setText(item.getName());
        ((RadioButton) holder.getView(R.id.rb_charge_selected)).setChecked(mDatas.indexOf(item) == selectIndex);
    }
}
