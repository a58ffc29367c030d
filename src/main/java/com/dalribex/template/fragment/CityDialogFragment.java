/*
 * Lists the cities of a city response by name and, on a tap, gives the chosen entry to the
 * optional callback, posts it on the default EventBus and closes. The data must be set through the
 * factory before showing, since onCreateView reads its list directly. Row order matches the list
 * order, so a tapped position maps straight back to its city entry.
 */
package com.dalribex.template.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalribex.template.R;
import com.dalribex.template.bean.CityBean;
import com.dalribex.template.iconstant.ICallBackCity;

import commonlibrary.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择弹框，选中的城市交给回调并在EventBus上发出
 */
public class CityDialogFragment extends DialogFragment {
    /**
     * Set only by the factory method.
     */
    private CityBean.DataEntity data;
    private ICallBackCity callBackCity;

    public static CityDialogFragment getInstanceCityDialogFragment(CityBean.DataEntity data) {
        CityDialogFragment dialog = new CityDialogFragment();
        dialog.data = data;
        return dialog;
    }

    public void setCallBackCity(ICallBackCity callBackCity) {
        this.callBackCity = callBackCity;
    }

    public void showFragmentDialog(FragmentActivity activity, CityDialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), "CityDialogFragment");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_city, container, false);
        // Final so the click listener can map a row position back to the full entry.
        final List<CityBean.DataEntity.ListEntity> list = data.getList();
        // ArrayAdapter shows each item's toString, so the names are pulled out here instead of
        // handing over the entries; a null city name shows as the word null.
        List<String> names = new ArrayList<>();
        for (CityBean.DataEntity.ListEntity item : list) {
            names.add(item.getCityName());
        }
        ListView lvCity = (ListView) view.findViewById(R.id.lv_city);
        lvCity.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                CityBean.DataEntity.ListEntity item = list.get(position);
                // CityCarParkActivity sets no callback and listens on the EventBus instead.
                if (callBackCity != null) {
                    // The callback runs before the EventBus post, so a receiver on each path sees
                    // the same choice, the callback first.
                    callBackCity.onCallBackCity(item);
                }
                EventBus.getDefault().post(item);
                // Unlike the date dialog, this dialog closes itself once it has reported the
                // choice.
                dismiss();
            }
        });
        return view;
    }
}
