/*
 * Abstract fragment for a form with a go/arrive radio choice, flight and car time rows, a car
 * gallery and a delivery switch; subclasses supply the gallery adapter, argument reading, time
 * pickers, rental action and delivery check. The host must call onTransWeekData, and optionally
 * onWalkInfoListener, before onCreateView, because onCreateView reads the stored callback, park
 * item and walking route only once. When the callback is a MainTabManager, the home fragment's
 * rental button is routed to setOnRentalClick, its pre-payment button is hidden, and the radio
 * group reports the chosen direction to that manager. setBaseData fills car details, prices and
 * distance from a list item.
 */
package com.dalribex.template.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.spi.library.view.ClearableEditText;
import com.spi.library.view.gallery.GalleryFlow;
import com.spi.library.view.wheel.JudgeDate;
import com.tencent.lbssearch.object.result.WalkingResultObject;

import java.math.BigDecimal;

/**
 * 机场取还车时间
 */
public abstract class BaseAirportSetOutArriveFragment extends BaseFragment implements ICWalkInfoListener, IRefreshWeekData, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {
    public static final int AIR_ARRIVE = 0x03;
    public static final int SET_OUT = 0x04;
    public static final int ONE_WHELL_ARRIVE = 0x05;
    public static final int ONE_WHELL_SETOUT = 0x06;
    ClearableEditText clearEditText;
    RadioButton rbtnGoAir;
    RadioButton rbtnArriveAir;
    RadioGroup rgAir;
    GalleryFlow recySetoutArrive;
    TextView tvCarInfo;
    TextView tvCarName;
    TextView tvAdressPark;
    TextView tvBatteryLife;
    TextView tvDistanceHow;
    TextView tvDistanceWalk;
    TextView tvColorRental;
    TextView tvAct;
    TextView tvPrice;
    TextView tvGongliPrice;
    RelativeLayout rlActView;
    TextView tvHangbanDate;
    RelativeLayout rlUseAirTime;
    TextView airportNum;
    TextView tvUserCarDate;
    RelativeLayout rlUseCarTime;
    TextView tvCarInsurance;
    TextView tvMianpeiPrice;
    RelativeLayout rlUseCarDurance;
    TextView tvInsurance;
    SwitchCompat switchCarInsurance;
    TextView tvSendCarServiceWeek;
    SwitchCompat switchSendCarService;
    TextView tvEnterpriseName;
    SwitchCompat switchCompany;
    RelativeLayout rlCompany;
    View viewLineCompany;
    public OpenParkBean.DataBean localItem;
    public boolean isSendCar;
    private String strDistance;
    private View view;
    private LinearLayoutManager linearLayoutManager;
    private ICallBackScrollView iCallBackScrollView;
    private MainTabManager mainTabManager;

    private WalkingResultObject.Route walk;


    public BaseAirportSetOutArriveFragment() {
    }

    protected abstract ImageGalleryAdapter createAdapter();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the layout root's own layout parameters are not applied
        // against the container.
        view = inflater.inflate(R.layout.fragment_base_airport_setout_arr_tab, null);
        bindView(view);
        // iCallBackScrollView is set only by onTransWeekData; if that has not run, or the callback
        // is not a MainTabManager, mainTabManager stays null and the home fragment's buttons are
        // left untouched.
        if (iCallBackScrollView != null) {
            if (iCallBackScrollView instanceof MainTabManager) {
                mainTabManager = (MainTabManager) iCallBackScrollView;
                BaseHomeRentalFragment baseHome = mainTabManager.getBaseHomeRentalFragment();
                // Replaces the home fragment's rental button click handler, so pressing it calls
                // this subclass's setOnRentalClick.
                baseHome.btnRentalCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setOnRentalClick();
                    }
                });
                // preFee reads mainTabManager, so it must follow the assignment above.
                preFee();

            }
        }
        // Without a park item the radio group gets no listener, getArgumentBundle is not called
        // and the gallery gets no adapter.
        if (localItem != null) {
            String type = localItem.getType();
            // Type "1" preselects the arrive button; any other value, or an empty one, preselects
            // the go button.
            if (isNotEmpty(type)) {
                if (type.equals("1")) {
                    rbtnGoAir.setChecked(false);
                    rbtnArriveAir.setChecked(true);

                } else {
                    rbtnGoAir.setChecked(true);
                    rbtnArriveAir.setChecked(false);

                }
            } else {
                rbtnGoAir.setChecked(true);
                rbtnArriveAir.setChecked(false);
            }
            // Registered only after the initial check state is set, so the preselection above does
            // not call setGo or setArraive on the manager.
            rgAir.setOnCheckedChangeListener(this);
            // Runs before initGallery, so the subclass reads its arguments before createAdapter is
            // called.
            getArgumentBundle();
            initGallery();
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

        // Uses a route delivered earlier through onWalkInfoListener; a route that arrives after
        // this point is not shown here until the view is created again.
        if (walk != null) {
            tvDistanceWalk.setText("步行" + JudgeDate.getDuration(walk.duration));
        }
        // Installs the delivery switch listener that consults the abstract isSendCar() whenever
        // the switch changes.
        setServiceListener();


        return view;
    }


    /**
     * Hides the home rental fragment's pre-payment button; needs mainTabManager to be non-null,
     * which onCreateView ensures before calling it.
     */
    public void preFee() {
        mainTabManager.getBaseHomeRentalFragment().btnPreMoney.setVisibility(View.GONE);
    }

    public abstract void getArgumentBundle();


    /**
     * Looks up every view field; it must run before any other method here touches a view. Both
     * time rows forward their clicks to onClick, which dispatches on the view id.
     */
    @Override
    public void bindView(View v) {
        recySetoutArrive = (GalleryFlow) v.findViewById(R.id.recy_setout_arrive);
        tvCarInfo = (TextView) v.findViewById(R.id.tv_car_info);
        tvCarName = (TextView) v.findViewById(R.id.tv_car_name);
        tvAdressPark = (TextView) v.findViewById(R.id.tv_adress_park);
        tvBatteryLife = (TextView) v.findViewById(R.id.tv_battery_life);
        tvDistanceHow = (TextView) v.findViewById(R.id.tv_distance_how);
        tvDistanceWalk = (TextView) v.findViewById(R.id.tv_distance_walk);
        tvColorRental = (TextView) v.findViewById(R.id.tv_color_rental);
        tvAct = (TextView) v.findViewById(R.id.tv_act);
        tvPrice = (TextView) v.findViewById(R.id.tv_price);
        tvGongliPrice = (TextView) v.findViewById(R.id.tv_gongli_price);
        rlActView = (RelativeLayout) v.findViewById(R.id.rl_act_view);
        tvHangbanDate = (TextView) v.findViewById(R.id.tv_hangban_date);
        rlUseAirTime = (RelativeLayout) v.findViewById(R.id.rl_use_air_time);
        clearEditText = (ClearableEditText) v.findViewById(R.id.clear_edit_text);
        airportNum = (TextView) v.findViewById(R.id.airport_num);
        tvUserCarDate = (TextView) v.findViewById(R.id.tv_user_car_date);
        rlUseCarTime = (RelativeLayout) v.findViewById(R.id.rl_use_car_time);
        tvCarInsurance = (TextView) v.findViewById(R.id.tv_car_insurance);
        tvMianpeiPrice = (TextView) v.findViewById(R.id.tv_mianpei_price);
        rlUseCarDurance = (RelativeLayout) v.findViewById(R.id.rl_use_car_durance);
        tvInsurance = (TextView) v.findViewById(R.id.tv_insurance);
        switchCarInsurance = (SwitchCompat) v.findViewById(R.id.switch_car_insurance);
        tvSendCarServiceWeek = (TextView) v.findViewById(R.id.tv_send_car_service_week);
        switchSendCarService = (SwitchCompat) v.findViewById(R.id.switch_send_car_service);
        tvEnterpriseName = (TextView) v.findViewById(R.id.tv_enterprise_name);
        switchCompany = (SwitchCompat) v.findViewById(R.id.switch_company);
        rlCompany = (RelativeLayout) v.findViewById(R.id.rl_company);
        viewLineCompany = v.findViewById(R.id.view_line_company);
        rbtnGoAir = (RadioButton) v.findViewById(R.id.rbtn_go_air);
        rbtnArriveAir = (RadioButton) v.findViewById(R.id.rbtn_arrive_air);
        rgAir = (RadioGroup) v.findViewById(R.id.rg_air);
        rlUseCarTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseAirportSetOutArriveFragment.this.onClick(v);
            }
        });
        rlUseAirTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseAirportSetOutArriveFragment.this.onClick(v);
            }
        });
    }

    /**
     * 设置基本数据
     */
    public void setBaseData(OpenParkBean.DataBean.ListBean item) {
        // Empty price, color or event strings leave the matching views with whatever text they
        // already had, while an empty battery range shows "无".
        String minutePrice = item.getMinutePrice();
        String kmsPrice = item.getKmsPrice();
        if (isNotEmpty(minutePrice)) {
            tvPrice.setText(minutePrice);
        }
        if (isNotEmpty(kmsPrice)) {
            tvGongliPrice.setText(kmsPrice);
        }
        String xuhang = item.getBatteryLife();
        if (isNotEmpty(xuhang)) {
            tvBatteryLife.setText(xuhang + "公里");
        } else {
            tvBatteryLife.setText("无");
        }
        String cateGoryColor = item.getCategoryColor();
        if (isNotEmpty(cateGoryColor)) {
            tvColorRental.setText(cateGoryColor);
        }
        String activity = item.getIsOpenEvent();//0：没有活动 1：有活动
        String eventName = item.getEventName();
        // Event flag "1" colors both prices with main_color and shows the event label; any other
        // non-empty flag turns both prices black and hides the label; an empty flag leaves colors
        // and label unchanged.
        if (isNotEmpty(activity)) {
            if (activity.equals("1")) {
                // getActivity() is dereferenced here, so setBaseData must only be called while the
                // fragment is attached.
                tvPrice.setTextColor(getActivity().getResources().getColor(R.color.main_color));
                tvGongliPrice.setTextColor(getActivity().getResources().getColor(R.color.main_color));
                if (isNotEmpty(eventName)) {
                    tvAct.setText(eventName);
                }
                tvAct.setVisibility(View.VISIBLE);
            } else {
                tvPrice.setTextColor(getActivity().getResources().getColor(R.color.black));
                tvGongliPrice.setTextColor(getActivity().getResources().getColor(R.color.black));
                tvAct.setVisibility(View.GONE);
            }
        }
        // The distance line changes only when a walking route has been stored; otherwise it keeps
        // its previous text.
        if (walk != null) {
            double intDistance = walk.distance;
            try {
                // Below 1000 the raw double is printed with metres, so a distance of 850 reads
                // "距850.0m".
                if (intDistance < 1000) {
                    tvDistanceHow.setText("距" + intDistance + "m");
                } else {
                    // From 1000 m up, the distance is shown in kilometres to one decimal place,
                    // rounding half up. For example, 1234 becomes 1.2 and 1250 becomes 1.3.
                    // BigDecimal.valueOf rounds the quotient as it prints, so 1150 becomes 1.2.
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


    /**
     * When isSendCar() returns false, any change of the switch forces it back off and shows a
     * notice dialog whose only button has an empty callback.
     */
    private void setServiceListener() {
        switchSendCarService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isSendCar()) {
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

    /**
     * Dispatches the two time rows bound in bindView by id; clicks from any other view do nothing.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.rl_use_car_time) {
            createUseCarTime();
        } else if (v.getId() == R.id.rl_use_air_time) {
            createAirPort();
        }

    }

    public abstract void setOnRentalClick();

    public abstract void createAirPort();

    public abstract void createUseCarTime();

    public abstract boolean isSendCar();


    /**
     * Skipped when the fragment is not added, leaving the gallery without an adapter; the fragment
     * itself receives gallery item selections.
     */
    private void initGallery() {
        if (isAdded()) {
            recySetoutArrive.setSpacing(20);
            recySetoutArrive.setCallbackDuringFling(false);
            recySetoutArrive.setOnItemSelectedListener(this);
            recySetoutArrive.setAdapter(createAdapter());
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
        // Must run before onCreateView to take effect; a callback that is not a MainTabManager is
        // stored but only checked with instanceof here.
        this.localItem = localItem;
        this.iCallBackScrollView = iCallBackScrollView;

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Tells the manager which direction was picked; reached only after onCreateView has
        // registered this listener.
        if (checkedId == R.id.rbtn_go_air) {
            mainTabManager.setGo();
        } else if (checkedId == R.id.rbtn_arrive_air) {
            mainTabManager.setArraive();
        }
    }

    public void onClickFee() {
        // Opens the fee information screen through FeeInfoActivity's static helper, using the
        // current activity as context.
        FeeInfoActivity.skipToFeeInFoActivity(getActivity());
    }
}
