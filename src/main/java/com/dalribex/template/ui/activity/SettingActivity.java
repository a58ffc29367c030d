/*
 * Settings screen: it binds its rows, sends each row's click through one onClick by view id to
 * open the matching screen, and shows the app version. Two entries clear the user's data: one
 * right away, closing this screen, and one after a confirmation dialog, which then opens the main
 * screen.
 */
package com.dalribex.template.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.userdata.UserData;
import com.spi.library.dialog.CommonDialog;
import com.spi.library.utils.DeviceUtils;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {


    TextView version;
    RelativeLayout rlBindPhone;
    RelativeLayout rlEdiPass;
    RelativeLayout rlSetTwo;
    RelativeLayout rlBindCard;
    RelativeLayout rlExit;
    RelativeLayout rlUserXieyi;
    RelativeLayout rlAboutUs;
    TextView tvCancel;

    @Override
    public void bindView(View v) {
        rlBindPhone = (RelativeLayout) findViewById(R.id.rl_bind_phone);
        rlEdiPass = (RelativeLayout) findViewById(R.id.rl_edi_pass);
        rlSetTwo = (RelativeLayout) findViewById(R.id.rl_set_two);
        rlBindCard = (RelativeLayout) findViewById(R.id.rl_bind_card);
        rlExit = (RelativeLayout) findViewById(R.id.rl_exit);
        rlUserXieyi = (RelativeLayout) findViewById(R.id.rl_user_xieyi);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        version = (TextView) findViewById(R.id.version);
        rlAboutUs = (RelativeLayout) findViewById(R.id.rl_about_us);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seting);
        bindView(null);
        setClickListener();
        setVersionNum();
    }

    /**
     * 设置版本号
     */
    private void setVersionNum() {
        // String.valueOf turns a null name into the text "null" instead of throwing.
        String code = String.valueOf(DeviceUtils.getCurrentAppVersionName(this));
        if (code.contains("-debug")) {
            // Every occurrence is removed, so "1.2.0-debug" shows as "1.2.0".
            code = code.replace("-debug", "");
        }
        version.setText(code);
    }

    /**
     * One listener, this activity, serves every row, and onClick tells the rows apart by id.
     */
    private void setClickListener() {
        rlBindPhone.setOnClickListener(this);
        rlBindCard.setOnClickListener(this);
        rlEdiPass.setOnClickListener(this);
        rlExit.setOnClickListener(this);
        rlUserXieyi.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_about_us) {//关于我们
            gotoActivity(AboutUsActivity.class);
        } else if (v.getId() == R.id.rl_bind_phone) {//修改手机号码
            gotoActivity(BindMobilePhoneActivity.class);
        } else if (v.getId() == R.id.rl_edi_pass) {//修改密码
            gotoActivity(UpdatePassWordActivity.class);
        } else if (v.getId() == R.id.rl_bind_card) {//绑卡
            gotoActivity(BindCardStepOneActivity.class);
        } else if (v.getId() == R.id.rl_exit) {//退出
            // This entry clears the user data and closes the screen at once, with no confirmation.
            UserData.clearUserData();
            finish();
        } else if (v.getId() == R.id.rl_user_xieyi) {//用户协议
            gotoActivity(AgreeMentActivity.class);
        } else if (v.getId() == R.id.tv_cancel) {//退出
            // Unlike rl_exit, this entry asks first and does nothing until the user confirms.
            isExit();
        }
    }
    private void isExit() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent("确定退出吗？");
        dialog.setLeftButton("取消", null);
        dialog.setRightButton("确定", new CommonDialog.CallBackListener() {
            @Override
            public void callBack() {
                // On confirm, the user data is cleared before MainActivity opens; this screen is
                // not finished here.
                UserData.clearUserData();
                gotoActivity(MainActivity.class);
            }
        });
        dialog.show();
    }
}
