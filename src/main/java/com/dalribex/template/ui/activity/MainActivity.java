/*
 * Hosts the home screen: the base class's primary-fragment hooks place a BaseHomeRentalFragment in
 * R.id.fl_content_main, and onFragment keeps a reference to it for the back key and the orders
 * menu item. A first back press shows a toast and sets canExit. A second press within 2000 ms
 * exits the app; after that the handler clears the flag. Menu taps go to login when the user ID is
 * "-1" and to the fragment or member screens otherwise. A member-type request made through
 * MemberActionModel comes back in loadNetData, where the returned type picks between a pay-value
 * lookup and member management.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseFragmentGroupActivity;
import com.dalribex.template.bean.MemberActionBean;
import com.dalribex.template.fragment.BaseHomeRentalFragment;
import com.dalribex.template.model.MemberActionModel;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.GetPayValueUtil;
import com.dalribex.template.utils.MD5;
import com.dalribex.template.utils.ToastUtil;
import com.dalribex.template.widget.CommonOrderDialog;
import com.spi.library.utils.AppManager;
import com.spi.library.view.slidepanel.SlidingUpPanelLayout;

import commonlibrary.ApiRequest.InterfaceRequestError;
import commonlibrary.response.InterfaceLoadData;
import commonlibrary.volley.RequestMap;

public class MainActivity extends BaseFragmentGroupActivity implements InterfaceLoadData, InterfaceRequestError {


    /**
     * Holds the orders item most recently shown and retitled by showEditMenu.
     */
    public MenuItem itemMenu;
    private Menu mMenu;
    /**
     * True only during the window after a first back press; the MSG_EXIT message resets it.
     */
    private boolean canExit;
    private static final int MSG_EXIT = 111;

    /**
     * Stays null until the base class delivers the fragment through onFragment, which is why
     * onKeyDown checks it.
     */
    private BaseHomeRentalFragment baseHomeRentalFragment;



    @Override
    protected void initPrimaryFragment() {
        switchPrimaryFragment(R.id.fl_content_main);
    }

    @Override
    protected Class<? extends Fragment> getPrimaryFragmentClass(int fragmentId) {
        // fragmentId is ignored, so every primary fragment id maps to this one class.
        return BaseHomeRentalFragment.class;
    }

    @Override
    protected Bundle getPrimaryFragmentArguments(int fragmentId) {
        return null;
    }

    @Override
    protected int getPrimaryFragmentStubId() {
        return R.id.fl_content_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView


                (R.layout.activity_main);
        setToolBarVisible(View.GONE);
    }

    private void setToolBarBtn() {
        setLeftToolBarImage(R.drawable.btn_user);
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void bindView() {

    }

    @Override
    public void onFragment(Fragment fragment, int fragmentId) {
        // The cast holds because getPrimaryFragmentClass returns only BaseHomeRentalFragment.
        baseHomeRentalFragment = (BaseHomeRentalFragment)fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring a repeat count of 0 stops a held-down back key from counting as the second
        // press.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (baseHomeRentalFragment != null){
                // While the sliding panel is showing, back leaves the full-screen tab view instead
                // of counting toward exit.
                if (baseHomeRentalFragment.slidingLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                    baseHomeRentalFragment.mainTabManager.setVisibleFullScreen(false);
                } else {
                    justExit();
                }
            }else{
                justExit();
            }
            // super is not called for back, so the default back handling never runs and exiting
            // happens only through justExit.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void justExit() {
        if (canExit){
            // Second press inside the window closes the whole app through AppManager, not just
            // this activity.
            AppManager.getAppManager().appExit(this);
        }else {
            ToastUtil.showToast(getApplication(), "再按一次返回键退出");
            canExit = true;
            // The delayed post resets the flag 2000 ms later. For example, presses at 0 s and 1.5
            // s exit the app, but presses at 0 s and 3 s only show the toast twice.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(MSG_EXIT);
                }
            }, 2000);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so hiddenEditMenu and showEditMenu can find the orders item; before this runs mMenu
        // is null and both do nothing.
        mMenu = menu;
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public void hiddenEditMenu(){
        if (mMenu != null){
            for (int i = 0; i < mMenu.size(); ++i) {
                if (mMenu.getItem(i).getItemId() == R.id.action_orders) {
                    mMenu.getItem(i).setVisible(false);
                }
            }
        }
    }

    public void showEditMenu(){
        if (mMenu != null){
            for (int i = 0; i < mMenu.size(); ++i) {
                if (mMenu.getItem(i).getItemId() == R.id.action_orders) {
                    itemMenu = mMenu.getItem(i);
                    itemMenu.setTitle("城市");
                    // Icon id 0 clears the icon so the item shows its title instead.
                    itemMenu.setIcon(0);
                    mMenu.getItem(i).setVisible(true);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        int itemId = item.getItemId();
        if (itemId == R.id.action_orders) {
            if (!UserData.getUserID().equals("-1")) {//登录了
                baseHomeRentalFragment.onClickRight(item);
            } else {//未登录
                // A "-1" user ID routes to login instead of passing the tap to the fragment.
                gotoActivity(LoginActivity.class);
            }
        } else if (item.getItemId() == android.R.id.home) {
            //个人中心
            String userId = UserData.getUserID();
            if (!"-1".equals(userId)) {
                gotoActivity(MemberManagementActivity.class);
            } else {
                gotoActivity(LoginActivity.class);
            }
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    private void getMemberType(String userId) {
        RequestMap map = new RequestMap();
        showDialog(this,false);
        map.put("userid", userId);
        // The token is computed after userid is put, so the signed map includes it along with the
        // endpoint path.
        map.put("token", MD5.getToken("/vehicleUnLockInterface/memberUserAction",map));
        // The action id android.R.id.home is how loadNetData recognises this response.
        new MemberActionModel(this, map, android.R.id.home);
    }

    @Override
    public void loadNetData(Object t, int actionId) {
        switch(actionId) {
            case android.R.id.home:
                MemberActionBean memberCheckInfoBean = (MemberActionBean) t;
                // Only code "10000" proceeds; type 0 starts the pay-value lookup and any other
                // type opens member management.
                if (TextUtils.equals(memberCheckInfoBean.getCode(), "10000")) {
                    int type = memberCheckInfoBean.getData();
                    dismissDialog();
                    if (type == 0) {
                        GetPayValueUtil.getInstance().getPayValueMain(this);
                    } else {
                        gotoActivity(MemberManagementActivity.class);
                    }
                }
                break;
        }
    }

    /**
     * Left button leads to MemberPayActivity to pay the deposit, right button to member
     * management.
     */
    private void showMemberDialog(String msg) {
        CommonOrderDialog commonDialog = new CommonOrderDialog(this);
        commonDialog.setCommonOrderIconVisible(false, true, R.drawable.icon_user_token_tips);
        commonDialog.setRightTitleColor(getResources().getColor(R.color.main_color));
        commonDialog.setLeftTitleColor(getResources().getColor(R.color.main_color));
        commonDialog.setLeftTitle("交保证金");
        commonDialog.setRihtTitle("我再想想");
        commonDialog.setLeftClick(new CommonOrderDialog.LeftBtnClick() {
            @Override
            public void leftClick() {
                gotoActivity(MemberPayActivity.class);
            }
        });

        commonDialog.setRightClick(new CommonOrderDialog.RightBtnClick() {
            @Override
            public void rightClick() {
                gotoActivity(MemberManagementActivity.class);
            }
        });
        commonDialog.setContent(msg);
        commonDialog.show();
    }

    @Override
    public void onErrorCallBack(String error, String api, int actionId) {
        // A failed request only closes the progress dialog shown by getMemberType.
        dismissDialog();
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_EXIT:
                    canExit = false;
                    break;

            }
        }
    };
}
