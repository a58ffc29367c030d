/*
 * Draws the home title bar's tabs as equal-width cells, each with an icon and a title whose image
 * and color depend on whether its position is a key of the shared selected map. A tap empties the
 * map, puts the tapped position in, redraws every tab and then tells the listener, so after any
 * tap exactly one tab is selected.
 */
package com.dalribex.template.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.bean.TitleHomeTabBean;

import java.util.HashMap;
import java.util.List;

/**
 * 首页标题栏Tab：分时租、预约周租、预约机场用车
 */
public class HomeTitleTabRentalFragmentAdapter extends RecyclerView.Adapter<HomeTitleTabRentalFragmentAdapter.TabViewHolder> {
    private Context context;
    private List<TitleHomeTabBean> list;
    /**
     * The selected tab by position; shared with the caller, which fills it before the first bind.
     */
    private HashMap<Integer, TitleHomeTabBean> selected;
    /**
     * Must be set through setTabItemSelectedListener before any tap, because onClick calls it
     * directly; the isSelected it receives is always true.
     */
    private OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelectedTab(RecyclerView.ViewHolder viewHolder, TitleHomeTabBean item, boolean isSelected, int position);
    }

    public HomeTitleTabRentalFragmentAdapter(Context context, List<TitleHomeTabBean> list, HashMap<Integer, TitleHomeTabBean> selected) {
        this.context = context;
        this.list = list;
        this.selected = selected;
    }

    public void setTabItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: a strip width of 900 px and three tabs give each cell 300 px. Integer division
        // turns 1000 px into 333, and a MATCH_PARENT width of -1 would give 0.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_title_tab, parent, false);
        // The tabs share the strip's width, which initTitleTab sets before the adapter.
        view.getLayoutParams().width = parent.getLayoutParams().width / list.size();
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TabViewHolder holder, final int position) {
        final TitleHomeTabBean item = list.get(position);
        boolean isSelected = selected.containsKey(position);
        holder.ivTab.setImageResource(isSelected ? item.getImageSelected() : item.getUnImageSelected());
        holder.tvTab.setText(item.getTitle());
        holder.tvTab.setTextColor(isSelected ? item.getTitleColorSelected() : item.getUnTitleColorSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first keeps at most one key, and the full redraw switches the previous
                // tab back to its unselected image and color.
                selected.clear();
                selected.put(position, item);
                notifyDataSetChanged();
                // Runs after the map update, so the listener already sees the new tab as the only
                // key.
                listener.onItemSelectedTab(holder, item, true, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class TabViewHolder extends RecyclerView.ViewHolder {
        ImageView ivTab;
        TextView tvTab;

        TabViewHolder(View itemView) {
            super(itemView);
            ivTab = (ImageView) itemView.findViewById(R.id.iv_tab);
            tvTab = (TextView) itemView.findViewById(R.id.tv_tab);
        }
    }
}
