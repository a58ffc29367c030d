/*
 * Loads one order by its "orderId" argument and fills five TextViews with the status, number, car,
 * times and cost. getInstanceFragment packs the id into the arguments. onCreateView binds the
 * views and sends the signed request through OrderDetailModel. loadNetData renders the result and,
 * if a host set OnLatLon, passes it the car's latitude and longitude strings. setLatLon must be
 * called before the response arrives, or the position is not delivered.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.bean.OrderDetailBean;
import com.dalribex.template.model.OrderDetailModel;
import com.dalribex.template.utils.MD5;
import com.spi.library.fragment.BaseFragment;

import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

/**
 * 订单详情：加载订单（参数 "orderId"），显示后把车辆位置交给 OnLatLon
 */
public class OrderDetailFragment extends BaseFragment implements InterfaceLoadData {

    TextView tvOrderStatus;
    TextView tvOrderSn;
    TextView tvOrderCar;
    TextView tvOrderTime;
    TextView tvOrderCost;
    /**
     * Null until setLatLon is called, and loadNetData skips the callback while it is null.
     */
    private OnLatLon latLon;

    public interface OnLatLon {
        void getCarLatLon(String carLat, String carLon);
    }

    /**
     * The activity argument is not used; only orderId goes into the arguments Bundle.
     */
    public static OrderDetailFragment getInstanceFragment(FragmentActivity activity, String orderId) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        // Arguments are kept by the framework when the fragment is re-created, unlike constructor
        // parameters.
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setLatLon(OnLatLon latLon) {
        this.latLon = latLon;
    }

    /**
     * 订单状态 0待取车，10已取车，20、30待支付，40已取消，50已完成
     */
    static String getStatusText(String status) {
        // A null status throws NullPointerException in a String switch. Unlisted codes, such as
        // "60", return an empty label. OrderListActivity also uses this for its rows.
        switch (status) {
            case "0":
                return "待取车";
            case "10":
                return "已取车";
            case "20":
            case "30":
                return "待支付";
            case "40":
                return "已取消";
            case "50":
                return "已完成";
            default:
                return "";
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_detail, container, false);
        // The views are bound before the request, so loadNetData never sees null TextViews.
        bindView(view);
        RequestMap map = new RequestMap();
        map.setShowNetDialog(getActivity());
        map.put("orderId", getArguments().getString("orderId"));
        // The token covers just orderId, so it is added after it.
        map.put("token", MD5.getToken("/order/getOrderDetail", map));
        new OrderDetailModel(this, map, R.layout.fragment_order_detail);
        return view;
    }

    @Override
    public void bindView(View view) {
        tvOrderStatus = (TextView) view.findViewById(R.id.tv_order_status);
        tvOrderSn = (TextView) view.findViewById(R.id.tv_order_sn);
        tvOrderCar = (TextView) view.findViewById(R.id.tv_order_car);
        tvOrderTime = (TextView) view.findViewById(R.id.tv_order_time);
        tvOrderCost = (TextView) view.findViewById(R.id.tv_order_cost);
    }

    /**
     * Only a host that set OnLatLon (the trip map) is told where the car is.
     */
    @Override
    public void loadNetData(Object data, int actionId) {
        OrderDetailBean bean = (OrderDetailBean) data;
        if ("10000".equals(bean.getCode())) {
            OrderDetailBean.DataEntity order = bean.getData();
            tvOrderStatus.setText(getStatusText(order.getOrderstatus()));
            tvOrderSn.setText("订单号：" + order.getOrderSn());
            tvOrderCar.setText("车辆：" + order.getModelname() + "/" + order.getPlateNumber());
            // Start and end times go on two lines of one view.
            tvOrderTime.setText("开始时间：" + order.getStartTime() + "\n结束时间：" + order.getEndTime());
            tvOrderCost.setText("费用：¥" + order.getOrdercost());
            if (latLon != null) {
                latLon.getCarLatLon(order.getCarLatitude(), order.getCarLongitude());
            }
        } else {
            // For any other code the views keep their layout text.
            toast(bean.getMessage());
        }
    }
}
