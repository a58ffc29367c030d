/*
 * Abstract fragment for a date-based rental form: it inflates its own layout, binds views and lets
 * subclasses supply the gallery adapter, argument reading, date selection, rental action and
 * delivery check. The host passes the park item and callback through onTransWeekData, and
 * optionally a walking route through onWalkInfoListener, before onCreateView, which reads them
 * once. When the callback is a MainTabManager, the home fragment's rental button is routed to
 * setOnRentalClick and its pre-payment button is hidden. setBaseData fills battery range, color,
 * event and distance from a list item.
 */
package com.dalribex.template.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.adapter.ImageGalleryAdapter;
import com.dalribex.template.bean.OpenParkBean;
import com.dalribex.template.helper.MainTabManager;
import com.dalribex.template.iconstant.ICWalkInfoListener;
import com.dalribex.template.iconstant.ICallBackScrollView;
import com.dalribex.template.iconstant.IRefreshWeekData;
import com.dalribex.template.ui.activity.FeeInfoActivity;
import com.spi.library.dialog.CommonDialog;
import com.spi.library.fragment.BaseFragment;
import com.spi.library.view.gallery.GalleryFlow;
import com.spi.library.view.wheel.JudgeDate;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import java.math.BigDecimal;

/**
 * 商务 超值次日租赁
 */
public abstract class BaseWeekTabSuperBuinessFragment extends BaseFragment implements ICWalkInfoListener, IRefreshWeekData ,AdapterView.OnItemSelectedListener {
    GalleryFlow gallerySupervalues;
    TextView tvCarInfo;
    TextView tvDate;
    RelativeLayout rlSelectDate;
    SwitchCompat switchSendCarService;
    SwitchCompat switchCarInsurance;
    SwitchCompat switchCompany;

    RelativeLayout rlCompany;
    View viewLineCompany;

    TextView tvInsurance;
    TextView tvSendCarServiceWeek;
    TextView tvAdressPark;
    TextView tvCarInsurance;
    TextView tvMianpeiPrice;
    RelativeLayout rlUseCarDurance;
    TextView tvBatteryLife;
    TextView tvDistanceHow;
    TextView tvDistanceWalk;
    TextView tvCarColorRental;
    View viewAct;
    TextView tvCarName;
    TextView tvEnterpriseName;
    TextView tvAct;
    TextView tvPrice;
    RelativeLayout rlActView;
    private View view;
    public static final int SUPER_RENTAL = 0x01;
    public static final int BUINESS_RENTAL = 0x02;
    public OpenParkBean.DataBean localItem;
    public boolean isSendCar;

    private ICallBackScrollView callBack;

    private WalkingResultObject.Route walk;
    private MainTabManager mainTabManager;
    private String strDistance;

    protected abstract ImageGalleryAdapter createAdapter();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_base_super_buiness_tab, null);
        bindView(view);
        getArguments();
        // callBack comes only from onTransWeekData; without it, or when it is not a
        // MainTabManager, mainTabManager stays null and the home fragment's buttons are left
        // alone.
        if (callBack != null) {
            if (callBack instanceof MainTabManager) {
                mainTabManager = (MainTabManager) callBack;
                BaseHomeRentalFragment baseHome = mainTabManager.getBaseHomeRentalFragment();
                // preFee reads mainTabManager, so it must come after the assignment above.
                preFee();
                baseHome.btnRentalCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setOnRentalClick();
                    }
                });
            }
        }
        // getArgumentBundle is called only when a park item has been passed in.
        if (localItem != null) {
            getArgumentBundle();
            switchSendCarService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isSendCar) {
                        switchSendCarService.setChecked(false);
                        CommonDialog commonDialog = new CommonDialog(getActivity());
                        commonDialog.setContent("您所在的位置已经超出送车服务范围");
                        commonDialog.setLeftTitle("好");
                        commonDialog.setRightButton(null, 0, new CommonDialog.CallBackListener() {
                            @Override
                            public void callBack() {

                            }
                        });
                        commonDialog.show();
                    }
                }
            });

        }

        // Shows the walking time only for a route stored before this point; later routes are not
        // shown until the view is rebuilt.
        if (walk != null) {
            tvDistanceWalk.setText("步行" + JudgeDate.getDuration(walk.duration));
        }
        // Unlike the block above, the gallery is set up whether or not a park item exists,
        // provided the fragment is added.
        initGallery();
        // Installs the delivery switch listener that consults isSendCar() when the switch is
        // turned on.
        setServiceListener();


        return view;
    }

    public void preFee() {
        // Hides the home rental fragment's pre-payment button; mainTabManager must already be
        // non-null.
        mainTabManager.getBaseHomeRentalFragment().btnPreMoney.setVisibility(View.GONE);
    }

    public void onClickFee() {
        // Reached from the event row click set up in bindView; opens the fee information screen.
        FeeInfoActivity.skipToFeeInFoActivity(getActivity());
    }

    public abstract void getArgumentBundle();


    @Override
    public void bindView(View v) {
        tvCarInfo = (TextView) v.findViewById(R.id.tv_car_info);
        tvDate = (TextView) v.findViewById(R.id.tv_date);
        rlSelectDate = (RelativeLayout) v.findViewById(R.id.rl_select_date);
        switchSendCarService = (SwitchCompat) v.findViewById(R.id.switch_send_car_service);
        switchCarInsurance = (SwitchCompat) v.findViewById(R.id.switch_car_insurance);
        switchCompany = (SwitchCompat) v.findViewById(R.id.switch_company);
        rlCompany = (RelativeLayout) v.findViewById(R.id.rl_company);
        viewLineCompany = v.findViewById(R.id.view_line_company);
        tvInsurance = (TextView) v.findViewById(R.id.tv_insurance);
        tvSendCarServiceWeek = (TextView) v.findViewById(R.id.tv_send_car_service_week);
        tvAdressPark = (TextView) v.findViewById(R.id.tv_adress_park);
        tvCarInsurance = (TextView) v.findViewById(R.id.tv_car_insurance);
        tvMianpeiPrice = (TextView) v.findViewById(R.id.tv_mianpei_price);
        tvBatteryLife = (TextView) v.findViewById(R.id.tv_battery_life);
        tvDistanceHow = (TextView) v.findViewById(R.id.tv_distance_how);
        tvDistanceWalk = (TextView) v.findViewById(R.id.tv_distance_walk);
        tvCarColorRental = (TextView) v.findViewById(R.id.tv_car_color_rental);
        tvCarName = (TextView) v.findViewById(R.id.tv_car_name);
        tvEnterpriseName = (TextView) v.findViewById(R.id.tv_enterprise_name);
        gallerySupervalues = (GalleryFlow) v.findViewById(R.id.gallery_supervalues);
        viewAct = v.findViewById(R.id.view_act);
        tvAct = (TextView) v.findViewById(R.id.tv_act);
        tvPrice = (TextView) v.findViewById(R.id.tv_price);
        rlActView = (RelativeLayout) v.findViewById(R.id.rl_act_view);
        rlActView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFee();
            }
        });
        rlSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSeclectedDate();
            }
        });
    }

    /**
     * 设置基本数据
     */
    public void setBaseData(OpenParkBean.DataBean.ListBean item) {
        // An empty battery range shows "无"; an empty color leaves the color view unchanged.
        String xuhang = item.getBatteryLife();
        if (isNotEmpty(xuhang)) {
            tvBatteryLife.setText(xuhang + "公里");
        } else {
            tvBatteryLife.setText("无");
        }
        String cateGoryColor = item.getCategoryColor();
        if (isNotEmpty(cateGoryColor)) {
            tvCarColorRental.setText(cateGoryColor);
        }
        String activity = item.getIsOpenEvent();//0：没有活动 1：有活动
        String eventName = item.getEventName();
        // Only tvPrice is recolored here: flag "1" gives main_color and shows the event label,
        // another non-empty flag gives black and hides it, and an empty flag changes nothing.
        // getActivity() must be non-null, so call this only while attached.
        if (isNotEmpty(activity)) {
            if (activity.equals("1")) {
                tvPrice.setTextColor(getActivity().getResources().getColor(R.color.main_color));
                if (isNotEmpty(eventName))
                    tvAct.setText(eventName);
                tvAct.setVisibility(View.VISIBLE);
            } else {
                tvPrice.setTextColor(getActivity().getResources().getColor(R.color.black));
                tvAct.setVisibility(View.GONE);
            }
        }
        // Without a stored walking route the distance line keeps its previous text.
        if (walk != null) {
            double intDistance = walk.distance;
            try {
                // Example: 2345 becomes 2.345 km, rounded half up to one decimal, giving "距2.3公里";
                // 640 stays in metres and reads "距640.0m".
                if (intDistance < 1000) {
                    tvDistanceHow.setText("距" + intDistance + "m");
                } else {
                    Double distanceKm = Double.valueOf(intDistance) / 1000;
                    BigDecimal bd = BigDecimal.valueOf(distanceKm);
                    strDistance = String.valueOf(bd.setScale(1, BigDecimal.ROUND_HALF_UP));
                    tvDistanceHow.setText("距" + strDistance + "公里");
                }
            } catch (Exception e) {
                // Any exception while formatting replaces the distance with "无".
                strDistance = "无";

                tvDistanceHow.setText(strDistance);
            }
        }
    }


    private void setServiceListener() {
        switchSendCarService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // If the location is outside the delivery range, turning the switch on forces it
                // back off and shows a notice dialog.
                if (isChecked && !isSendCar()) {
                    switchSendCarService.setChecked(false);
                    CommonDialog commonDialog = new CommonDialog(getActivity());
                    commonDialog.setContent("您所在的位置已经超出送车服务范围");
                    commonDialog.setLeftTitle("好");
                    commonDialog.setRightButton(null, 0, new CommonDialog.CallBackListener() {
                        @Override
                        public void callBack() {

                        }
                    });
                    commonDialog.show();
                }

            }
        });
    }

    public void clickSeclectedDate() {
        // Thin wrapper so the date row click reaches the subclass's selectedDate.
        selectedDate();
    }

    public abstract void selectedDate();

    public abstract void setOnRentalClick();

    public abstract boolean isSendCar();


    private void initGallery() {
        // Skipped when the fragment is not added, leaving the gallery without an adapter; the
        // fragment itself receives gallery item selections.
        if (isAdded()) {
            gallerySupervalues.setSpacing(20);
            gallerySupervalues.setCallbackDuringFling(false);
            gallerySupervalues.setOnItemSelectedListener(this);
            gallerySupervalues.setAdapter(createAdapter());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onWalkInfoListener(WalkingResultObject.Route walk) {
        // Only stores the route; onCreateView and setBaseData read it later.
        this.walk = walk;
    }

    @Override
    public void onTransWeekData(OpenParkBean.DataBean localItem, ICallBackScrollView iCallBackScrollView) {
        // Must be called before onCreateView to take effect; values set afterwards are stored but
        // not applied to the views or the home fragment's buttons.
        this.localItem = localItem;
        this.callBack = iCallBackScrollView;

    }
}
