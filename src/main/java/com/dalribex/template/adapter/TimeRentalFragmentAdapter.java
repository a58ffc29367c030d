/*
 * Draws the hourly price options, each as a price and a time. Both texts are red when the row's
 * position is a key of the shared selected map and black otherwise. A tap toggles the row: an
 * unselected option replaces any earlier choice, and a selected one empties the map. Every tap
 * redraws all rows, then reports the item and its new state to the listener if one is set.
 */
package com.dalribex.template.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.bean.TitlePriceBean;

import java.util.HashMap;
import java.util.List;

/**
 * 分时租赁价格列表，点一下选中，再点一下取消
 */
public class TimeRentalFragmentAdapter extends RecyclerView.Adapter<TimeRentalFragmentAdapter.PriceViewHolder> {
    private Context context;
    private List<TitlePriceBean> list;
    /**
     * The selected price by position; the caller clears it to drop the selection.
     */
    private HashMap<Integer, TitlePriceBean> selected;
    /**
     * Set only once the car list has loaded; taps before that change the selection alone.
     */
    private OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelectedPrice(RecyclerView.ViewHolder viewHolder, TitlePriceBean item, boolean isSelected);
    }

    public TimeRentalFragmentAdapter(Context context, List<TitlePriceBean> list, HashMap<Integer, TitlePriceBean> selected) {
        this.context = context;
        this.list = list;
        this.selected = selected;
    }

    public void setPriceItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PriceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_time_rental, parent, false));
    }

    @Override
    public void onBindViewHolder(final PriceViewHolder holder, final int position) {
        final TitlePriceBean item = list.get(position);
        // One color is looked up per row and applied to both texts, so money and time always
        // match.
        int color = context.getResources().getColor(selected.containsKey(position) ? R.color.red : R.color.black);
        // Example: a money value of 30 shows as ¥30, because the value is concatenated as given.
        holder.tvMoney.setText("¥" + item.getMoney());
        holder.tvMoney.setTextColor(color);
        holder.tvTime.setText(item.getTime());
        holder.tvTime.setTextColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read before clearing. Tapping position 2 when the map holds {2}
                // gives false and leaves the map empty. Tapping 2 when it holds {0} gives true,
                // and the map becomes {2}.
                boolean isSelected = !selected.containsKey(position);
                selected.clear();
                if (isSelected) {
                    selected.put(position, item);
                }
                // Rebinds every row, so the previously chosen price turns black again.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelectedPrice(holder, item, isSelected);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class PriceViewHolder extends RecyclerView.ViewHolder {
        TextView tvMoney;
        TextView tvTime;

        PriceViewHolder(View itemView) {
            super(itemView);
            tvMoney = (TextView) itemView.findViewById(R.id.tv_price_money);
            tvTime = (TextView) itemView.findViewById(R.id.tv_price_time);
        }
    }
}
