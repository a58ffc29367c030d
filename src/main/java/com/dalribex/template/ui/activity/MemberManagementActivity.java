/*
 * Drives the member profile screen and its avatar change flow. On every resume, bindData checks
 * the stored user id and either sends a signed profile request or opens login. Each response comes
 * back through loadNetData, tagged with an action id: the layout id for the profile, PHOTO for the
 * image upload and SAVE_PHOTO for saving the head image. An avatar change goes from the portrait
 * dialog to the camera or album, then onActivityResult shrinks and rotates the image and writes it
 * to a file. uploadImage then sends it, with progress reported through onLoading and the handler.
 * A successful upload triggers the save request, and a successful save reloads the profile.
 * entryData, invitationCode, photoPath and pd carry state between these callbacks.
 */
package com.dalribex.template.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.adapter.PhotoBaseAdapter;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.MemberUserInfoBean;
import com.dalribex.template.bean.MoneyBean;
import com.dalribex.template.bean.StatusBean;
import com.dalribex.template.bean.UploaderImageBean;
import com.dalribex.template.model.MemberManagermentModel;
import com.dalribex.template.model.SavePhotoModel;
import com.dalribex.template.model.UploadImageModel;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.GetPayValueUtil;
import com.dalribex.template.utils.MD5;
import com.dalribex.template.utils.ShareUtils;
import com.dalribex.template.utils.UtilTools;
import com.dalribex.template.widget.CommonOrderDialog;
import com.dalribex.template.widget.UpLoadDialog;
import com.bumptech.glide.Glide;
import com.spi.library.dialog.CommonDialog;
import com.spi.library.utils.ImageUtils;
import com.spi.library.view.dialogplus.DialogPlus;
import com.spi.library.view.dialogplus.OnItemClickListener;

import commonlibrary.ApiRequest.AbstractApi;
import commonlibrary.response.InterfaceLoadData;
import commonlibrary.utils.ImageUtil;
import commonlibrary.volley.RequestMap;
import commonlibrary.volley.Response;
import commonlibrary.volley.UpLoaderParam;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * One loadNetData method receives all network results, told apart by the action id given to each
 * model, while onLoading receives upload progress for requests that register this activity as
 * their loading listener.
 */
public class MemberManagementActivity extends BaseActivity implements
        View.OnClickListener, InterfaceLoadData, Response.LoadingListener {
    /**
     * Action ids handed to request models and matched in loadNetData: PHOTO tags the upload
     * response, SAVE_PHOTO the head-image save response.
     */
    private static final int PHOTO = 1212;
    private static final int SAVE_PHOTO = 123;
    /**
     * Handler message codes: UPDATE carries a progress percentage for pd, UPDATE_CANCEL closes pd
     * once progress reaches exactly 100.
     */
    private static final int UPDATE = 1233;
    private static final int UPDATE_CANCEL = 1515;
    private CircleImageView mPortrait;

    private TextView mNickName;

    TextView tvMemberManagementInvitationcode;

    TextView tvCumulativeTime;

    TextView tvMemberManagementTotaltime;

    TextView tvSaveOil;

    TextView tvMemberManagementSavefuel;

    TextView tvReduceEmission;

    TextView tvMemberManagementMileage;
    private String invitationCode;
    private String totalRentHours;
    private String fuel;
    private String authent;
    private String emissions;
    /**
     * Placeholder shown when a statistic is empty or cannot be parsed as a number.
     */
    private String nodata = "--";
    private TextView mTvNoReadCount;

    LinearLayout llMemberManagementAccount;

    TextView tvJifen;

    LinearLayout llMemberManagementJifen;
    private TextView tvMemberManagementMoney;

    LinearLayout llMemberManagementWebsiteletter;

    TextView tvNoAuthentication;

    LinearLayout llUserinfoToken;

    LinearLayout llWz;
    private TextView tv_member_management_totaltime;
    private TextView tv_reduce_emission;
    private TextView tv_no_authentication;
    private TextView mMileage;
    private TextView mSaveFuel;
    private LinearLayout ll_member_management_account;
    private LinearLayout ll_member_management_coupon;
    private LinearLayout ll_member_management_websiteletter;
    LinearLayout rlSetOne;
    ImageView vipView;
    private LinearLayout llOrder;
    private UpLoadDialog upLoadDialog;
    private LinearLayout llFp;
    /**
     * Profile from the last successful profile response; null until one arrives, so
     * account-balance taps do nothing before that, and onEvent adjusts its remaining money.
     */
    private MemberUserInfoBean.DataEntity entryData;
    private LinearLayout llUserInfoToken;
    private TextView tvCouponSize;

    /**
     * Share link base; the member's invitation code is appended directly to form the link sent by
     * ShareUtils.
     */
    private static final String SHAREURL = "http://app.example/wap/phone/login/do.jsp?method=registerRC&recommendCode=";
    TextView tvPhone;
    private TextView mInvitationCode;
    /**
     * Relative image path returned by the upload, kept from the PHOTO response to the SAVE_PHOTO
     * response, which only refreshes the profile when it is non-empty.
     */
    private String photoPath;
    /**
     * Created anew by each uploadImage call; the handler reads it, so progress messages must only
     * follow an upload started through uploadImage.
     */
    private ProgressDialog pd;

    /**
     * Looks views up on the activity itself and never reads its argument, which is why onCreate
     * can pass null; some ids are looked up again in initView into other fields that then refer to
     * the same views.
     */
    @Override
    public void bindView(View v) {
        tvMemberManagementInvitationcode = (TextView) findViewById(R.id.tv_member_management_invitationcode);
        tvCumulativeTime = (TextView) findViewById(R.id.tv_cumulative_time);
        tvMemberManagementTotaltime = (TextView) findViewById(R.id.tv_member_management_totaltime);
        tvSaveOil = (TextView) findViewById(R.id.tv_save_oil);
        tvMemberManagementSavefuel = (TextView) findViewById(R.id.tv_member_management_savefuel);
        tvReduceEmission = (TextView) findViewById(R.id.tv_reduce_emission);
        tvMemberManagementMileage = (TextView) findViewById(R.id.tv_member_management_mileage);
        llMemberManagementAccount = (LinearLayout) findViewById(R.id.ll_member_management_account);
        tvJifen = (TextView) findViewById(R.id.tv_jifen);
        llMemberManagementJifen = (LinearLayout) findViewById(R.id.ll_member_management_jifen);
        llMemberManagementWebsiteletter = (LinearLayout) findViewById(R.id.ll_member_management_websiteletter);
        tvNoAuthentication = (TextView) findViewById(R.id.tv_no_authentication);
        llUserinfoToken = (LinearLayout) findViewById(R.id.ll_userinfo_token);
        llWz = (LinearLayout) findViewById(R.id.ll_wz);
        tvPhone = (TextView) findViewById(R.id.text_phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_management);
        // bindView must run first because initView uses llMemberManagementJifen and tvPhone, which
        // only bindView assigns.
        bindView(null);
        initView();
    }

    /**
     * Builds the profile request from the stored user id and signs it: the token is computed over
     * the endpoint path and the id-only map, and only then added, so it never covers itself.
     * bindData passes the layout id, which loadNetData uses to recognise the profile response.
     */
    private void getUserInfo(int id) {
        RequestMap requestMap = new RequestMap();
        String userId = UserData.getStrUserID();
        requestMap.put("id", userId);
        String token = MD5.getToken("/customer/findUser", requestMap);
        requestMap.put("token", token);
        MemberManagermentModel model = new MemberManagermentModel(this, requestMap, id);
    }

    private void initView() {
        mPortrait = (CircleImageView) findViewById(R.id.iv_member_management_portrait);
        mPortrait.setOnClickListener(this);
        mNickName = (TextView) findViewById(R.id.tv_member_management_nickname);
        mInvitationCode = (TextView) findViewById(R.id.tv_member_management_invitationcode);
        mMileage = (TextView) findViewById(R.id.tv_member_management_mileage);
        mSaveFuel = (TextView) findViewById(R.id.tv_member_management_savefuel);
        mTvNoReadCount = (TextView) findViewById(R.id.tv_no_read);
        tv_member_management_totaltime = (TextView) findViewById(R.id.tv_member_management_totaltime);
        tv_reduce_emission = (TextView) findViewById(R.id.tv_reduce_emission);
        ll_member_management_account = (LinearLayout) findViewById(R.id.ll_member_management_account);
        ll_member_management_account.setOnClickListener(this);
        ll_member_management_coupon = (LinearLayout) findViewById(R.id.ll_member_management_coupon);
        ll_member_management_coupon.setOnClickListener(this);
        ll_member_management_websiteletter = (LinearLayout) findViewById(R.id.ll_member_management_websiteletter);
        ll_member_management_websiteletter.setOnClickListener(this);
        tv_no_authentication = (TextView) findViewById(R.id.tv_no_authentication);
        rlSetOne = (LinearLayout) findViewById(R.id.rl_set_one);
        vipView = (ImageView) findViewById(R.id.iv_vip);
        llOrder = (LinearLayout) findViewById(R.id.ll_order);
        llOrder.setOnClickListener(this);
        llFp = (LinearLayout) findViewById(R.id.ll_fp);
        llFp.setOnClickListener(this);
        llUserInfoToken = (LinearLayout) findViewById(R.id.ll_userinfo_token);
        llUserInfoToken.setOnClickListener(this);
        // Starts unclickable; loadNetData enables it once an identity status arrives and disables
        // it again for the verified status "1".
        llUserInfoToken.setClickable(false);
        tvCouponSize = (TextView) findViewById(R.id.tv_coupon_size);
        tvMemberManagementMoney = (TextView) findViewById(R.id.tv_member_money);
        rlSetOne.setOnClickListener(this);
        llMemberManagementJifen.setOnClickListener(this);
        mInvitationCode.setOnClickListener(this);
        tvPhone.setText(getResources().getString(R.string.phone));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_member_management_portrait) {
            showDialog();
        } else if (v.getId() == R.id.ll_member_management_account) {  //账户余额
            // Only acts once a profile is loaded: a verified member ("1") who is a company or has
            // member type 1 opens the account screen with the profile, other verified members go
            // to the payment value check, and unverified members get a prompt to verify.
            if (entryData != null) {
                String identityapprove = entryData.getIdentityApprove();
                if (TextUtils.equals("1", identityapprove)) {   //是否认证
                    int isCompany = entryData.getIsCompany();
                    int type = entryData.getMemberType();
                    if (isCompany == 1 || type == 1) {    //是否是企业或者会员
                        EvAccountActivity.skiptoEvAccountActivity(this, entryData);
                    } else {
                        GetPayValueUtil.getInstance().getPayValue(this);
                    }
                } else {        //提示去认证
                    showApproveDialog("您还未通过信征认证，请先认证");
                }
            }
        } else if (v.getId() == R.id.ll_member_management_coupon) {       // 优惠券
            gotoActivity(CouponActivity.class);
        } else if (v.getId() == R.id.ll_member_management_jifen) {    //跳转到积分页面
            gotoActivity(JfActivity.class);
        } else if (v.getId() == R.id.ll_member_management_websiteletter) {      //跳转到消息页面
            gotoActivity(WebsiteLetterActivity.class);
        } else if (v.getId() == R.id.ll_order) {       //订单列表
            gotoActivity(OrderListActivity.class);
        } else if (v.getId() == R.id.ll_userinfo_token) {     //我的认证
            // Relies on the label text written in loadNetData; the verified label blocks
            // navigation here as well as through clickability.
            if (!tv_no_authentication.getText().toString().equals("已认证")) {
                gotoActivity(UserInfoTokenActivity.class);
            }
        } else if (v.getId() == R.id.ll_fp) {      //发票
            gotoActivity(InvoiceActivity.class);
        } else if (v.getId() == R.id.tv_member_management_invitationcode) {    //邀请码分享
            // Sharing waits until the profile has supplied an invitation code; the same code
            // appears in the message text and at the end of the link.
            if (isNotEmpty(invitationCode)) {
                ShareUtils.share(this,"分享领取优惠券","使用邀请码"+invitationCode+"注册畅行即得¥146优惠券。",SHAREURL+invitationCode,null);
            }
        } else if (v.getId() == R.id.rl_set_one) {
            callPhone();
        }
    }

    /**
     * The left button opens the verification screen; the right button gets no click handler here
     * and only carries its label.
     */
    private void showApproveDialog(String msg) {
        CommonOrderDialog commonDialog = new CommonOrderDialog(this);
        commonDialog.setCommonOrderIconVisible(false, true, R.drawable.ic_return_area_tip);
        commonDialog.setRightTitleColor(getResources().getColor(R.color.main_color));
        commonDialog.setLeftTitleColor(getResources().getColor(R.color.main_color));
        commonDialog.setLeftTitle("去认证");
        commonDialog.setRihtTitle("知道了");
        commonDialog.setLeftClick(new CommonOrderDialog.LeftBtnClick() {
            @Override
            public void leftClick() {
                gotoActivity(UserInfoTokenActivity.class);
            }
        });
        commonDialog.setContent(msg);
        commonDialog.show();
    }

    /**
     * Bottom sheet whose rows come from PhotoBaseAdapter: position 0 opens the camera, 1 the album
     * and 2 only closes the sheet. onActivityResult treats request code 1 as a picked content uri
     * and code 2 as a photo at ImageUtil's temp path.
     */
    private void showDialog() {
        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setAdapter(new PhotoBaseAdapter(MemberManagementActivity.this))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        switch (position) {
                            case 0:
                                UtilTools.getImageFromCamera(MemberManagementActivity.this);
                                dialog.dismiss();
                                break;
                            case 1:
                                UtilTools.getImageFromAlbum(MemberManagementActivity.this);
                                dialog.dismiss();
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .setExpanded(false)
                .create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks fall through without any message.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Uri uri = data.getData();
                if (uri != null) {
                    int version = Integer.valueOf(android.os.Build.VERSION.SDK);
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Resolves the picked content uri to a file path through the media DATA
                    // column, so only uris that expose that column yield a path.
                    Cursor cursor = managedQuery(uri, proj, null, null, null);
                    // No cursor, no DATA column or no row leaves path null, which the toast below
                    // answers.
                    int column_index = cursor == null ? -1
                            : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    String path = column_index >= 0 && cursor.moveToFirst()
                            ? cursor.getString(column_index) : null;
                    Bitmap bitmap = null;
                    File photoFile = null;
                    // Pipeline: downscale, read the stored rotation, rotate when it is non-zero,
                    // write the bitmap to a file, upload. The bitmap is recycled after the file is
                    // written because only the file is needed from then on.
                    if (isNotEmpty(path)) {
                        bitmap = ImageUtils.getSmallBitmap(path);
                        int readPictureDegree = ImageUtils.readPictureDegree(path);
                        if (readPictureDegree != 0) {
                            bitmap = ImageUtils.rotateBitmap(bitmap, readPictureDegree);
                        }
                        if (bitmap == null) {
                            toast("获取照片失败，请重新尝试");
                        } else {
                            photoFile = ImageUtils.bitmap2File(bitmap);
                            if (photoFile == null) {
                                toast("获取照片失败，请重新尝试");
                            } else if (photoFile.exists()) {
                                uploadImage(photoFile);
                            }
                            bitmap.recycle();
                        }
                    } else {
                        toast("获取照片失败，请重新尝试");
                    }
                }
            } else if (requestCode == 2) {
                Bitmap bitmap = null;
                File photoFile = null;
                // The camera result is read from the fixed temp path rather than from the returned
                // intent, so data may be null here without harm.
                String finalFile = ImageUtil.getTempPhotoPath();
                bitmap = ImageUtils.getSmallBitmap(finalFile);
                int readPictureDegree = ImageUtils.readPictureDegree(finalFile);
                // The rotation is read before the null check, but is only applied once the bitmap
                // has decoded.
                if (bitmap != null) {
                    if (readPictureDegree != 0) {
                        bitmap = ImageUtils.rotateBitmap(bitmap, readPictureDegree);
                    }
                    photoFile = ImageUtils.bitmap2File(bitmap);
                    if (photoFile != null && photoFile.exists()) {
                        uploadImage(photoFile);
                    } else {
                        toast("获取照片失败，请重新尝试");
                    }
                    bitmap.recycle();
                } else {
                    toast("获取照片失败，请重新尝试");
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the settings menu whose action_set item is handled in onOptionsItemSelected.
        if (menu != null) {
            getMenuInflater().inflate(R.menu.set_member, menu);
        }
        return true;
    }

    /**
     * Shows a cancelable horizontal dialog from 0 to 100, then sends the file under the "Filedata"
     * key with AES turned off. This activity is registered as loading listener so onLoading
     * receives progress, and the response returns with PHOTO.
     */
    private void uploadImage(File file) {
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在上传图片...");
        pd.setProgress(0);
        pd.setMax(100);
        pd.setCancelable(true);
        pd.show();
        UpLoaderParam requestMap = new UpLoaderParam();
        requestMap.setLoadingListener(this);
        requestMap.setIsAes(false);
        requestMap.put("Filedata", file);
        new UploadImageModel(MemberManagementActivity.this, requestMap, PHOTO);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        int id = item.getItemId();
        // Only the settings item is handled here; every other item goes to the superclass, whose
        // answer is returned.
        if (id == R.id.action_set) {
            gotoActivity(SettingActivity.class);
        } else {
            retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }


    /**
     * Dispatches on the action id; for each response, code "10000" is the only success, and any
     * other code leaves the screen as it was.
     */
    @Override
    public void loadNetData(Object o, int actionId) {
        if (actionId == R.layout.activity_member_management) {
            MemberUserInfoBean memberUserInfoBean = (MemberUserInfoBean) o;        //个人信息
            if (memberUserInfoBean.getCode().equals("10000")) {
                entryData = memberUserInfoBean.getData();
                String imagePath = entryData.getImgPath();
                String mobile = entryData.getMobile();
                String nickName = entryData.getNickName();
                invitationCode = entryData.getInvitationCode();
                String couponseZize = entryData.getCouponsize();
                String messize = entryData.getMesssize();
                String jiFen = entryData.getIntegrate();
                // Points are parsed as a double and shown truncated to an int, e.g. "12.7" becomes
                // "12"; an empty value leaves the label unchanged.
                double dJiFen = 0;
                if (isNotEmpty(jiFen)) {
                    dJiFen = Double.valueOf(jiFen);
                    tvJifen.setText(String.valueOf((int) dJiFen));
                }
                String identityApprove = entryData.getIdentityApprove();        // 是否实名认证
                totalRentHours = entryData.getTotalRentHours();                 // 累计租车时长
                fuel = entryData.getFuel();                                     // 节省汽油
                authent = entryData.getAuditStatus();
                emissions = entryData.getEmissions();                            //减少排放
                if (isNotEmpty(messize)) {
                    mTvNoReadCount.setText(messize);
                }
                // Hours are shown as sent with an "h" suffix, e.g. "35" gives "35h"; an empty
                // value shows the placeholder.
                if (isNotEmpty(totalRentHours)) {
                    tv_member_management_totaltime.setText(totalRentHours + "h");
                } else {
                    tv_member_management_totaltime.setText(nodata);
                }
                // Fuel is formatted by formatMoney with an "L" suffix; a value that fails to parse
                // shows the placeholder instead of throwing.
                if (isNotEmpty(fuel)) {
                    try {
                        mSaveFuel.setText(UtilTools.formatMoney(Double.valueOf(fuel)) + "L");
                    } catch (Exception e) {
                        mSaveFuel.setText(nodata);
                    }
                } else {
                    mSaveFuel.setText(nodata);
                }
                // Status "0" is unverified, "1" verified and no longer clickable, "2" rejected
                // with a request to verify again, and any other value is in progress. An empty
                // status leaves both the label and clickability as they were, and the value is
                // also stored in UserData.
                if (isNotEmpty(identityApprove)) {
                    UserData.setTokenPerson(identityApprove);
                    llUserInfoToken.setClickable(true);
                    if (identityApprove.equals("0")) {            //未认证
                        tv_no_authentication.setText("未认证");
                    } else if (identityApprove.equals("1")) {
                        llUserInfoToken.setClickable(false);
                        tv_no_authentication.setText("已认证");
                    } else if (identityApprove.equals("2")) {
                        tv_no_authentication.setText("未通过（请重新认证）");
                    } else {
                        tv_no_authentication.setText("认证中");
                    }
                }
                // Balance is shown with a ¥ prefix and the formatted value is also stored in
                // UserData; unlike fuel and emissions, there is no parse guard here.
                String money = entryData.getRemainMoney();
                if (!TextUtils.isEmpty(money)) {
                    double dMoney = Double.valueOf(money);
                    tvMemberManagementMoney.setText("¥" + UtilTools.formatMoney(dMoney));
                    UserData.setMoney(String.valueOf(UtilTools.formatMoney(dMoney)));
                }
                // Emissions are formatted with a "kg" suffix and written into the mMileage view;
                // an unparsable value shows the placeholder.
                if (isNotEmpty(emissions)) {
                    try {
                        mMileage.setText(UtilTools.formatMoney(Double.valueOf(emissions)) + "kg");
                    } catch (Exception e) {
                        mMileage.setText(nodata);
                    }
                } else {
                    mMileage.setText(nodata);
                }
                // The coupon count is stored for other screens; an empty count stores "0" but
                // leaves the label untouched.
                if (!TextUtils.isEmpty(couponseZize)) {
                    tvCouponSize.setText(couponseZize);
                    UserData.setCouponsize(couponseZize);
                } else {
                    UserData.setCouponsize("0");
                }
                Log.i("ImageUrl", AbstractApi.IMAGE_URL + imagePath);
                // The portrait is loaded from the image base url plus the relative path, with the
                // same drawable for placeholder and error. Using the application context ties the
                // request to the app rather than to this activity.
                Glide.with(getApplicationContext())
                        .load(AbstractApi.IMAGE_URL + imagePath)
                        .asBitmap()
                        .placeholder(R.drawable.icon_gray_car_ufo)
                        .error(R.drawable.icon_gray_car_ufo)
                        .dontAnimate()
                        .into(mPortrait);
                // Numbers longer than four characters keep their first three and last four
                // characters and star the rest, e.g. "12345678901" gives "123****8901". From five
                // to seven characters nothing is starred, and four or fewer leave the builder
                // empty.
                if (!TextUtils.isEmpty(mobile)) {
                    int leanght = mobile.length();
                    StringBuilder stringBuilder = new StringBuilder();
                    if (leanght > 4) {
                        for (int i = 0; i < leanght; i++) {
                            char item = mobile.charAt(i);
                            String indexContent = String.valueOf(item);
                            if (i > 2 && i < (leanght - 4)) {
                                stringBuilder.append("*");
                            } else {
                                stringBuilder.append(indexContent);
                            }
                        }
                    }
                    // An empty builder, from a number of four or fewer characters, falls back to
                    // showing the raw number.
                    if (isNotEmpty(mobile)) {
                        mNickName.setText(stringBuilder.length() > 0 ? stringBuilder : mobile);
                    } else {
                        String strMobile = UserData.getMobile();
                        if (isNotEmpty(strMobile)) {
                            mNickName.setText(strMobile);
                        }
                    }
                }
                if (!TextUtils.isEmpty(invitationCode)) {
                    mInvitationCode.setText("邀请码：" + invitationCode);
                }
                // Member type 1 shows the VIP badge; the type is also stored in UserData and read
                // again by the account-balance click.
                int memberType = entryData.getMemberType();
                UserData.setMemberType(memberType);
                if (memberType == 1) {
                    vipView.setVisibility(View.VISIBLE);
                } else {
                    vipView.setVisibility(View.GONE);
                }
            }
        } else if (actionId == PHOTO) {    //上传头像
            // On a successful upload a "saving" dialog is shown, and the returned relative path is
            // sent with the user id in a request signed the same way as the profile request; its
            // answer returns as SAVE_PHOTO.
            UploaderImageBean uploaderImageBean = (UploaderImageBean) o;
            if (uploaderImageBean.getCode().equals("10000")) {
                showDialog(this, true, "保存头像...");
                UploaderImageBean.DataEntity item = uploaderImageBean.getData();
                photoPath = item.getRelativePath();
                if (isNotEmpty(photoPath)) {
                    RequestMap requestMap = new RequestMap();
                    String userId = UserData.getStrUserID();
                    requestMap.put("id", userId);
                    requestMap.put("Imgpath", photoPath);
                    String token = MD5.getToken("/customer/saveHeadImg", requestMap);
                    requestMap.put("token", token);
                    SavePhotoModel model = new SavePhotoModel(MemberManagementActivity.this, requestMap, SAVE_PHOTO);
                }
            }
        } else if (actionId == SAVE_PHOTO) {   //保存头像
            // The saving dialog is closed whatever the result; only success with a known path
            // reloads the profile so the portrait comes from the server.
            dismissDialog();
            StatusBean statusBean = (StatusBean) o;
            if (statusBean.getCode().equals("10000") && isNotEmpty(photoPath)) {
                bindData();
            }
        }
    }

    /**
     * Each progress callback starts a thread that waits one second, then computes the percentage
     * and hands it to the handler. The product is taken in long before dividing, so 512 of 2048
     * gives 25 rather than 0.
     */
    @Override
    public void onLoading(final long namber, final long current) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                int progres = (int) (current * 100 / namber);
                transData(progres, handler);//将百分比传递到handler中
            }
        }.start();
    }

    /**
     * Exactly 100 closes the dialog, any other value above zero updates it, and zero or less sends
     * nothing. This runs on the worker thread, so it only posts messages and never touches pd
     * directly.
     */
    public void transData(int precent, Handler handler) {
        if (precent == 100) {
            Message message = Message.obtain();
            message.obj = precent;
            message.what = UPDATE_CANCEL;
            handler.sendMessage(message);
        } else if (precent > 0) {
            Message message = Message.obtain();
            message.obj = precent;
            message.what = UPDATE;
            handler.sendMessage(message);
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs there and may change pd.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE: {
                    int precent = (Integer) msg.obj;//取出进度
                    pd.setProgress(precent);       //主UI线程中修改进度条的进度
                    break;
                }
                case UPDATE_CANCEL: {
                    pd.dismiss();//更新完毕后取消dialog显示
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * A stored user id of "-1" means nobody is signed in, so login opens instead of the profile
     * request.
     */
    private void bindData() {
        if (!UserData.getUserID().equals("-1")) {
            getUserInfo(R.layout.activity_member_management);
        } else {
            gotoActivity(LoginActivity.class);
        }
    }

    @Override
    protected void onResume() {
        // Refreshing on every resume updates the screen after returning from verification, payment
        // or the avatar flow.
        super.onResume();
        bindData();
    }

    /**
     * Adds the event's amount to the cached balance, e.g. "50.5" plus 20 stores "70.5". Only
     * entryData changes, not the balance label, and an unparsable balance is left as it was.
     */
    public void onEvent(MoneyBean moneyBean) {
        double moneyCount = moneyBean.getCountMoney();
        if (entryData != null) {
            String strMoney = entryData.getRemainMoney();
            if (isNotEmpty(strMoney)) {
                try {
                    double money = Double.valueOf(strMoney);
                    double plushMoney = money + moneyCount;
                    entryData.setRemainMoney(String.valueOf(plushMoney));
                } catch (Exception e) {

                }
            }
        }

    }

    /**
     * The dialog shows the number from R.string.phone but dials R.string.telphone. ACTION_DIAL
     * only opens the dialer with the number filled in, and a failure to start it asks the user to
     * dial manually.
     */
    private void callPhone() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setContent("拨打客服热线 : " + getResources().getString(R.string.phone));
        dialog.setLeftButton("取消", null);
        dialog.setRightButton("拨打", new CommonDialog.CallBackListener() {
            @Override
            public void callBack() {
                try {
                    // 跳转拨号面板
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + getResources().getString(R.string.telphone)));
                    startActivity(intent);
                } catch (Exception e) {
                    // 无法跳转时提示手动拨打
                    toast("请手动拨打客服电话！");
                }
            }
        });
        dialog.show();
    }


    /**
     * The left button opens the member payment screen, while the right button only carries its
     * label.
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
        commonDialog.setContent(msg);
        commonDialog.show();
    }
}
