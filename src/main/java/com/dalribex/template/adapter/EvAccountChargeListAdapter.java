package com.dalribex.template.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.bean.ChargeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式列表，选中的一项打勾
 */
public class EvAccountChargeListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Empty until setData, which the caller calls after setAdapter.
     */
    private List<ChargeBean> list = new ArrayList<>();
    private int selectIndex;

    public EvAccountChargeListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ChargeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ev_account_charge, parent, false);
        }
        ChargeBean item = list.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_charge_icon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_charge_name)).setText(item.getName());
        ((RadioButton) convertView.findViewById(R.id.rb_charge_selected)).setChecked(position == selectIndex);
        return convertView;
    }
}
