/*
 * Lets a user submit identity verification: a real name, an ID card number and three photos
 * (driving licence, hand-held ID card, ID card). On start it fetches the saved verification
 * record. Depending on the approval status it either leaves the form editable or locks it, showing
 * the stored images and a masked ID number. Tapping a photo frame records the wanted photo in TYPE
 * and opens the camera; onActivityResult shrinks, rotates, saves and uploads the picture, and the
 * handler shows it once onLoading reports 100%. Upload results reach loadNetData under an action
 * id equal to TYPE, store the returned relative path and tag the matching ImageView; submitting
 * validates fields and tags, then posts everything.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalribex.template.R;
import com.dalribex.template.adapter.PhotoCameraAdapter;
import com.dalribex.template.base.BaseActivity;
import com.dalribex.template.bean.StatusBean;
import com.dalribex.template.bean.UploaderImageBean;
import com.dalribex.template.bean.UserInfoTokenBean;
import com.dalribex.template.model.UploadImageModel;
import com.dalribex.template.model.UserInfoTokenModel;
import com.dalribex.template.model.UserTokenInfoComitModel;
import com.dalribex.template.userdata.UserData;
import com.dalribex.template.utils.CommonUtil;
import com.dalribex.template.utils.MD5;
import com.dalribex.template.utils.UtilTools;
import com.dalribex.template.widget.CommonOrderDialog;
import com.spi.library.utils.ImageUtils;
import com.spi.library.view.ClearableEditText;
import com.spi.library.view.dialogplus.DialogPlus;
import com.spi.library.view.dialogplus.OnItemClickListener;

import commonlibrary.response.InterfaceLoadData;
import commonlibrary.utils.ImageUtil;
import commonlibrary.volley.RequestMap;
import commonlibrary.volley.Response;
import commonlibrary.volley.UpLoaderParam;

import java.io.File;

/**
 * 用户认证
 */
public class UserInfoTokenActivity extends BaseActivity implements InterfaceLoadData, Response.LoadingListener {
    /**
     * Relative paths returned by the upload service for each photo; uploadTokenImage sends them as
     * driverLicenseImg, idCardImg and identityCardUrl.
     */
    private String carUrlPath;
    private String userTokenImagePath;
    /**
     * 车认证照片文件
     */
    private File carFile;
    /**
     * 个人手持认证照片文件
     */
    private File userTokenFile;
    /**
     * Image URLs from the stored verification record, filled in setData; isCanUpLoader accepts one
     * of these in place of a fresh upload.
     */
    private String driverImage;
    private String idCardImage;
    /**
     * Which photo the current camera request and upload belong to: 0 until a frame is tapped, then
     * 1, 2 or 3. The same value is passed to UploadImageModel as the action id, so loadNetData's
     * branches 1, 2 and 3 must stay equal to these constants.
     */
    private int TYPE = 0;
    private int CAR_CARD = 1;
    private int USER_INFO = 2;
    private final int USER_INFO_CARD = 3;
    private String userCardPath;
    private String infoCardImage;
    private File userCardFile;
    /**
     * Copied from the edit boxes by isCanUpLoader and read by uploadTokenImage, so validation must
     * run before each submit.
     */
    private String userName;
    private String userInfoNum;
    /**
     * Recreated by every uploadImage call; the handler dismisses or updates whichever instance was
     * created last.
     */
    private ProgressDialog pd;
    /**
     * Message codes for the handler: UPDATE carries a partial percentage, UPDATE_CANCEL means the
     * upload reached 100.
     */
    private static final int UPDATE = 1233;
    private static final int UPDATE_CANCEL = 1515;
    /**
     * 用户真实姓名 编辑框
     */
    ClearableEditText etUserName;
    /**
     * 用户身份证 编辑框
     */
    ClearableEditText etUserNum;
    /**
     * 提交认证
     */
    TextView tvComit;
    /**
     * 上传用户车认证照片
     */
    TextView tvUpUserCarImg;
    /**
     * 上传用户手持身份证认证照片
     */
    TextView tvUpUserTokenImg;
    ImageView ivCarCard;
    ImageView ivUserCard;
    ImageView ivUserInfoCard;
    /**
     * 车认证 背景框
     */
    RelativeLayout rlUpUserCarImg;
    /**
     * 上传个人 手持身份证照片背景框
     */
    RelativeLayout rlUpUserTokenImg;
    /**
     * 上传驾驶证照片背景标记
     */
    TextView tv_bg_drive_papers;
    /**
     * 上传手持身份证照片 标记背景框
     */
    TextView tv_bg_user_and_papers;

    /**
     * 上传身份证背景框
     */
    TextView tv_bg_user_papers;

    TextView tv_up_user_img;
    RelativeLayout rl_up_user_img;

    /**
     * Binds the views, opens the form for editing, then asks for the stored record; loadNetData
     * may lock the form again when the reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_token);
        bindView(null);
        setTextEditAble(true);
        getUserTokenInfo();
    }

    /**
     * Looks up every view by id and wires the three photo frames to their photo pickers and the
     * submit label to comitPhoto; the view argument is unused here, so null is passed.
     */
    @Override
    public void bindView(View view) {
        etUserName = (ClearableEditText) findViewById(R.id.et_user_name);
        etUserNum = (ClearableEditText) findViewById(R.id.et_user_num);

        tvUpUserCarImg = (TextView) findViewById(R.id.tv_up_user_car_img);
        tvUpUserTokenImg = (TextView) findViewById(R.id.tv_up_user_token_img);
        tvComit = (TextView) findViewById(R.id.tv_comit);

        ivCarCard = (ImageView) findViewById(R.id.iv_car_card);
        ivUserCard = (ImageView) findViewById(R.id.iv_user_card);
        ivUserInfoCard = (ImageView) findViewById(R.id.iv_user_papers);

        rlUpUserCarImg = (RelativeLayout) findViewById(R.id.rl_up_user_car_img);
        rlUpUserTokenImg = (RelativeLayout) findViewById(R.id.rl_up_user_token_img);
        tv_bg_drive_papers = (TextView) findViewById(R.id.tv_bg_drive_papers);
        tv_bg_user_and_papers = (TextView) findViewById(R.id.tv_bg_user_and_papers);

        tv_bg_user_papers = (TextView) findViewById(R.id.tv_bg_user_papers);
        tv_up_user_img = (TextView) findViewById(R.id.tv_up_user_img);

        rl_up_user_img = (RelativeLayout) findViewById(R.id.rl_up_user_img);
        rlUpUserCarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectPhoto();
            }
        });
        rlUpUserTokenImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserSelectPhoto();
            }
        });
        rl_up_user_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserInfoPhoto();
            }
        });
        tvComit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comitPhoto();
            }
        });
    }

    /**
     * Switches the form between editable and locked: it sets the focus and click flags of both
     * edit boxes and the ID card frame. Editable shows the upload prompts and clears the frame
     * backgrounds; locked hides the prompts and uses the have-photo background.
     */
    private void setTextEditAble(boolean isEditAble) {
        etUserName.setFocusable(isEditAble);
        etUserNum.setFocusable(isEditAble);
        etUserNum.setClickable(isEditAble);
        etUserName.setClickable(isEditAble);
        etUserNum.setFocusableInTouchMode(isEditAble);
        etUserName.setFocusableInTouchMode(isEditAble);
        // Focus settings alone leave the edit boxes tappable, so clickability is set too.
        etUserName.setClickable(isEditAble);
        etUserNum.setClickable(isEditAble);
        rl_up_user_img.setClickable(isEditAble);
        if (isEditAble) {
            tvUpUserCarImg.setText("上传驾驶证照片");
            tvUpUserTokenImg.setText("上传手持身份证照片");
            tv_up_user_img.setText("上传身份证照片");
            rlUpUserCarImg.setBackgroundResource(0);
            tv_bg_drive_papers.setVisibility(View.VISIBLE);
            tvUpUserCarImg.setVisibility(View.VISIBLE);
            tv_bg_user_papers.setVisibility(View.VISIBLE);
            tv_up_user_img.setVisibility(View.VISIBLE);
            rl_up_user_img.setBackgroundResource(0);
            rlUpUserTokenImg.setBackgroundResource(0);
            tv_bg_user_and_papers.setVisibility(View.VISIBLE);
            tvUpUserTokenImg.setVisibility(View.VISIBLE);
        }else {
            tvUpUserCarImg.setVisibility(View.GONE);
            tv_bg_drive_papers.setVisibility(View.GONE);
            rlUpUserCarImg.setBackgroundResource(R.drawable.bg_token_have_photo);
            tv_bg_user_papers.setVisibility(View.GONE);
            tv_up_user_img.setVisibility(View.GONE);
            rl_up_user_img.setBackgroundResource(R.drawable.bg_token_have_photo);
            rlUpUserTokenImg.setBackgroundResource(R.drawable.bg_token_have_photo);
            tv_bg_user_and_papers.setVisibility(View.GONE);
            tvUpUserTokenImg.setVisibility(View.GONE);
        }
    }

    /**
     * 获取用户认证信息
     */
    private void getUserTokenInfo() {
        // Asks for the user's stored verification record; the reply reaches loadNetData with the
        // layout id as its action id.
        String userId = UserData.getStrUserID();
        RequestMap requestMap = new RequestMap();
        requestMap.setShowNetDialog(this);
        requestMap.put("id", userId);
        // The token is added after the id, built from the endpoint path and the map as it stands.
        requestMap.put("token", MD5.getToken("/customer/identityMessage", requestMap));
        new UserInfoTokenModel(this, requestMap, R.layout.activity_userinfo_token);
    }

    /**
     * 设置驾驶证照片
     */
    public void setSelectPhoto() {
        // TYPE must be set before the camera opens, because onActivityResult, the upload and the
        // handler all read it later to know which photo is in hand.
        TYPE = CAR_CARD;
        UtilTools.getImageFromCamera(this);
    }

    /**
     * 设置手持身份证认证
     */
    public void setUserSelectPhoto() {
        TYPE = USER_INFO;
        UtilTools.getImageFromCamera(this);
    }

    /**
     * 用户身份证认证
     */
    public void setUserInfoPhoto() {
        TYPE = USER_INFO_CARD;
        UtilTools.getImageFromCamera(this);
    }

    /**
     * Submits only when the button shows the submit label or "重新认证" and validation passes.
     */
    public void comitPhoto() {
        String strContent = tvComit.getText().toString();
        String submitLabel = getResources().getString(R.string.userinfo_comit);
        if (strContent.contains(submitLabel) || TextUtils.equals("重新认证", strContent)) {
            if (isCanUpLoader()) {
                uploadTokenImage();
            }
        }
    }

    /**
     * 判断当前是否可以提交照片
     */
    private boolean isCanUpLoader() {
        // Checks run in order: name, ID number, ID number format, then the photos; the first
        // failure shows its toast and returns false.
        userName = etUserName.getText().toString();
        userInfoNum = etUserNum.getText().toString();
        if (!TextUtils.isEmpty(userName)) {
            if (!TextUtils.isEmpty(userInfoNum)) {
                boolean isPerNumer = CommonUtil.isPersonToken(userInfoNum);
                if (isPerNumer) {
                    // A photo counts as present when its ImageView is tagged by a successful
                    // upload, or otherwise when the stored record had a URL for it. When the
                    // licence tag is missing, the result rests on driverImage alone and the later
                    // photos are not checked.
                    if (ivCarCard.getTag() != null && (int) ivCarCard.getTag() == CAR_CARD) {
                        if (ivUserCard.getTag() != null && (int) ivUserCard.getTag() == USER_INFO) {
                            if (ivUserInfoCard.getTag() != null && (int) ivUserInfoCard.getTag() == USER_INFO_CARD) {
                                return true;
                            } else {
                                if (isNotEmpty(infoCardImage)) {
                                    return true;
                                } else {
                                    toast("请选择身份证图片");
                                }
                            }
                        } else {
                            if (isNotEmpty(idCardImage)) {
                                return true;
                            } else {
                                toast("请选择手持身份证图片");
                            }
                        }

                    } else {
                        if (isNotEmpty(driverImage)) {
                            return true;
                        } else {
                            toast("请选择驾驶证图片");
                        }
                    }

                } else {
                    toast("请输入正确的身份证号码");
                }
            } else {
                toast("请输入身份证号码");
            }

        } else {
            toast("请输入真实姓名");
        }
        return false;
    }

    /**
     * Runs on the main thread to update the progress dialog and show the picture; it shares the
     * bitmap field and TYPE with onActivityResult.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_CANCEL:
                    // Reached when progress hits 100: the dialog closes and the held bitmap goes
                    // into the ImageView chosen by TYPE. The prompts are hidden, and bitmap is
                    // cleared so onDestroy will not recycle a shown image.
                    pd.dismiss();
                    if (TYPE == CAR_CARD) {
                        if (bitmap != null) {
                            ivCarCard.setImageBitmap(bitmap);
                            tvUpUserCarImg.setVisibility(View.GONE);
                            tv_bg_drive_papers.setVisibility(View.GONE);
                            rlUpUserCarImg.setBackgroundResource(R.drawable.bg_token_have_photo);
                            bitmap = null;
                        }
                    } else if (TYPE == USER_INFO) {
                        if (bitmap != null) {
                            ivUserCard.setImageBitmap(bitmap);
                            tvUpUserTokenImg.setVisibility(View.GONE);
                            tv_bg_user_and_papers.setVisibility(View.GONE);
                            rlUpUserTokenImg.setBackgroundResource(R.drawable.bg_token_have_photo);
                            bitmap = null;
                        }
                    } else if (TYPE == USER_INFO_CARD) {
                        if (bitmap != null) {
                            ivUserInfoCard.setImageBitmap(bitmap);
                            tv_bg_user_papers.setVisibility(View.GONE);
                            tv_up_user_img.setVisibility(View.GONE);
                            rl_up_user_img.setBackgroundResource(R.drawable.bg_token_have_photo);
                            bitmap = null;
                        }
                    }

                    break;
                case UPDATE:
                    // msg.obj is the boxed percentage set in transData, from 1 to 99 here.
                    int pro = (int) msg.obj;
                    pd.setProgress(pro);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Request code 1 yields a content Uri, whose file
        // path is looked up through MediaStore; request code 2 reads the shared temporary camera
        // path.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Uri uri = data.getData();
                if (uri != null) {
                    Integer.valueOf(Build.VERSION.SDK);
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(uri, proj, null, null,
                            null);
                    // No cursor, no DATA column or no row leaves path null, which the toast below
                    // answers.
                    int column_index = cursor == null ? -1
                            : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    String path = column_index >= 0 && cursor.moveToFirst()
                            ? cursor.getString(column_index) : null;
                    if (isNotEmpty(path)) {
                        // The picture is downscaled, then turned by its stored rotation so it
                        // displays upright; a zero degree skips the rotation.
                        bitmap = ImageUtils.getSmallBitmap(path);
                        int degree = ImageUtils.readPictureDegree(path);
                        if (degree != 0) {
                            bitmap = ImageUtils.rotateBitmap(bitmap, degree);
                        }
                        if (bitmap == null) {
                            toast("获取照片失败，请重新尝试");
                        } else {
                            // The bitmap is written to a file kept in the field for this photo
                            // type and uploaded. A null file gets a toast; a file that does not
                            // exist is silently skipped.
                            if (TYPE == CAR_CARD) {
                                carFile = ImageUtils.bitmap2File(bitmap);
                                if (carFile == null) {
                                    toast("获取照片失败，请重新尝试");
                                } else if (carFile.exists()) {
                                    uploadImage(carFile);
                                }
                            } else if (TYPE == USER_INFO) {
                                userTokenFile = ImageUtils.bitmap2File(bitmap);
                                if (userTokenFile == null) {
                                    toast("获取照片失败，请重新尝试");
                                } else if (userTokenFile.exists()) {
                                    uploadImage(userTokenFile);
                                }
                            } else if (TYPE == USER_INFO_CARD) {
                                userCardFile = ImageUtils.bitmap2File(bitmap);
                                if (userCardFile == null) {
                                    toast("获取照片失败，请重新尝试");
                                } else if (userCardFile.exists()) {
                                    uploadImage(userCardFile);
                                }
                            }
                        }
                    } else {
                        toast("获取照片失败，请重新尝试");
                    }
                }
            } else if (requestCode == 2) {
                // Camera capture: the picture sits at the temporary photo path, and is then
                // processed exactly as in the gallery branch.
                String imagePhoto = ImageUtil.getTempPhotoPath();
                bitmap = ImageUtils.getSmallBitmap(imagePhoto);
                int degree = ImageUtils.readPictureDegree(imagePhoto);
                if (degree != 0) {
                    bitmap = ImageUtils.rotateBitmap(bitmap, degree);
                }
                if (bitmap == null) {
                    toast("获取照片失败，请重新尝试");
                } else {
                    if (TYPE == CAR_CARD) {
                        carFile = ImageUtils.bitmap2File(bitmap);
                        if (carFile == null) {
                            toast("获取照片失败，请重新尝试");
                        } else if (carFile.exists()) {
                            uploadImage(carFile);
                        }
                    } else if (TYPE == USER_INFO) {
                        userTokenFile = ImageUtils.bitmap2File(bitmap);
                        if (userTokenFile == null) {
                            toast("获取照片失败，请重新尝试");
                        } else if (userTokenFile.exists()) {
                            uploadImage(userTokenFile);
                        }
                    } else if (TYPE == USER_INFO_CARD) {
                        userCardFile = ImageUtils.bitmap2File(bitmap);
                        if (userCardFile == null) {
                            toast("获取照片失败，请重新尝试");
                        } else if (userCardFile.exists()) {
                            uploadImage(userCardFile);
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the verification form; the reply arrives in loadNetData under R.id.tv_comit. Paths for
     * photos not uploaded in this session are still null.
     */
    private void uploadTokenImage() {
        RequestMap requestMap = new RequestMap();
        requestMap.setShowNetDialog(this);
        String userId = UserData.getStrUserID();
        requestMap.put("id", userId);
        requestMap.put("name", userName);
        requestMap.put("idCardNo", userInfoNum);
        requestMap.put("driverLicenseImg", carUrlPath);
        requestMap.put("idCardImg", userTokenImagePath);
        requestMap.put("identityCardUrl", userCardPath);
        requestMap.put("token", MD5.getToken("/customer/updateIdentityMessage", requestMap));
        new UserTokenInfoComitModel(this, requestMap, R.id.tv_comit);
    }


    private Bitmap bitmap = null;

    /**
     * Opens a horizontal 0–100 progress dialog and starts a multipart upload with AES turned off.
     * This activity is the loading listener, so progress comes back through onLoading.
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
        // TYPE doubles as the action id, so the reply is routed to branch 1, 2 or 3 of
        // loadNetData.
        new UploadImageModel(this, requestMap, TYPE);
    }

    /**
     * Offers a two-item picker: position 0 opens the camera and closes the dialog, position 1 just
     * closes it.
     */
    private void showDialog() {
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setAdapter(new PhotoCameraAdapter(this))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        switch (position) {
                            case 0:
                                UtilTools.getImageFromCamera(UserInfoTokenActivity.this);
                                dialog.dismiss();
                                break;
                            case 1:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .setExpanded(false)
                .create();
        dialog.show();
    }


    /**
     * Routes server replies by action id; each branch treats code "10000" as success.
     */
    @Override
    public void loadNetData(Object o, int actionId) {
        if (actionId == R.id.tv_comit) {
            StatusBean statusBean = (StatusBean) o;
            // On success a one-button dialog confirms the submission and closes the activity when
            // tapped; any other code shows the server message.
            if (statusBean.getCode().equals("10000")) {
                CommonOrderDialog commonDialog = new CommonOrderDialog(this);
                commonDialog.setCommonOrderIconVisible(false, true, R.drawable.icon_user_token_tips);
                commonDialog.setRightTitleColor(getResources().getColor(R.color.black));
                commonDialog.setRihtTitle("知道了");
                commonDialog.setLeftTitleVisible(View.GONE);
                commonDialog.setRightClick(new CommonOrderDialog.RightBtnClick() {
                    @Override
                    public void rightClick() {
                        finish();
                    }
                });
                commonDialog.setContent("提交成功喽，\n一个小时内认证噢。");
                commonDialog.show();
            } else {
                toast(statusBean.getMessage());
            }

        } else if (actionId == R.layout.activity_userinfo_token) {
            UserInfoTokenBean userInfoTokenBean = (UserInfoTokenBean) o;
            if (userInfoTokenBean.getCode().equals("10000")) {
                UserInfoTokenBean.DataEntity localData = userInfoTokenBean.getData();
                if (localData != null) {
                    String releaseUserName = localData.getName();
                    localData.getAuditStatus();
                    String strToken = localData.getIdentityApprove();
                    // Status "0" and "2" leave the form editable with labels "提交认证" or "重新认证" and
                    // return before setData, so stored values are not shown. "1" and "3" lock the
                    // form and fall through, as do other values or an empty status.
                    if (!TextUtils.isEmpty(strToken)) {
                        // The status string is cached in UserData before the screen is updated.
                        UserData.setTokenPerson(strToken);
                        if (strToken.equals("0")) {
                            setTextEditAble(true);
                            tvComit.setText("提交认证");
                            rlUpUserCarImg.setClickable(true);
                            rlUpUserTokenImg.setClickable(true);
                            return;
                        } else if (strToken.equals("1")) {
                            tvComit.setText("已认证");
                            setTextEditAble(false);
                            rlUpUserCarImg.setClickable(false);
                            rlUpUserTokenImg.setClickable(false);
                        } else if (strToken.equals("2")) {
                            setTextEditAble(true);
                            tvComit.setText("重新认证");
                            rlUpUserCarImg.setClickable(true);
                            rlUpUserTokenImg.setClickable(true);
                            return;
                        } else if (strToken.equals("3")) {
                            tvComit.setText("认证中");
                            setTextEditAble(false);
                            rlUpUserCarImg.setClickable(false);
                            rlUpUserTokenImg.setClickable(false);
                        }
                    }
                    setData(localData, releaseUserName);
                }
            }
        } else if (actionId == 1) {//驾驶证照片上传结果
            // Licence upload reply: the relative path is stored, and only a non-empty path tags
            // the ImageView that isCanUpLoader checks.
            UploaderImageBean uploaderImageBean = (UploaderImageBean) o;
            if (uploaderImageBean.getCode().equals("10000")) {
                UploaderImageBean.DataEntity item = uploaderImageBean.getData();
                carUrlPath = item.getRelativePath();
                if (isNotEmpty(carUrlPath)) {
                    ivCarCard.setTag(CAR_CARD);
                }
            }
        } else if (actionId == 2) {
            // Hand-held ID upload reply, handled like the licence branch but tagging ivUserCard
            // with USER_INFO.
            UploaderImageBean uploaderImageBean = (UploaderImageBean) o;
            if (uploaderImageBean.getCode().equals("10000")) {
                UploaderImageBean.DataEntity item = uploaderImageBean.getData();
                userTokenImagePath = item.getRelativePath();
                if (isNotEmpty(userTokenImagePath)) {
                    ivUserCard.setTag(USER_INFO);
                }
            }
        } else if (actionId == 3) {
            // ID card upload reply; a null code counts as failure here because TextUtils.equals is
            // used.
            UploaderImageBean uploaderImageBean = (UploaderImageBean) o;
            if (TextUtils.equals("10000", uploaderImageBean.getCode())) {
                UploaderImageBean.DataEntity item = uploaderImageBean.getData();
                userCardPath = item.getRelativePath();
                if (!TextUtils.isEmpty(userCardPath)) {
                    ivUserInfoCard.setTag(USER_INFO_CARD);
                }
            }
        }
    }

    /**
     * 设置认证信息，身份证号中间部分以*显示
     *
     * @param localData
     */
    private void setData(UserInfoTokenBean.DataEntity localData, String releaseUserName) {
        // Loads the three stored images into their views, keeping their URLs as fallbacks for
        // validation, and shows the name only when it is non-empty.
        driverImage = localData.getDriverLicenseImg();
        if (!TextUtils.isEmpty(releaseUserName)) {
            etUserName.setText(releaseUserName);
        }
        CommonUtil.loadNetImageOption(driverImage, ivCarCard, CommonUtil.OPTIONS_TOKEN);
        idCardImage = localData.getIdCardImg();
        CommonUtil.loadNetImageOption(idCardImage, ivUserCard, CommonUtil.OPTIONS_TOKEN);
        infoCardImage = localData.getIdentityCardUrl();
        CommonUtil.loadNetImageOption(infoCardImage, ivUserInfoCard, CommonUtil.OPTIONS_TOKEN);
        // Masks all but the first 3 and last 4 characters, and only when the number is longer than
        // 7. For an 18-character number, splitendLenght is 14, middle is characters 3 to 13 (11
        // chars), giving 3 chars + 11 stars + the last 4.
        String idCardNunber = localData.getIdCardNo();
        if (!TextUtils.isEmpty(idCardNunber)) {
            int totallength = idCardNunber.length();
            int splitendLenght = totallength - 4;
            if (splitendLenght > 3 && totallength > 4) {
                String middle = idCardNunber.substring(3, splitendLenght);
                int midemengh = middle.length();
                // Each pass replaces every occurrence of the current character with "*";
                // replacement keeps the length, so after the loop every character of middle is a
                // star.
                for (int j = 0; j < midemengh; j++) {
                    char strItem = middle.charAt(j);
                    middle = middle.replace(String.valueOf(strItem), "*");
                }
                idCardNunber = idCardNunber.substring(0, 3) + middle + idCardNunber.substring(splitendLenght);
            }
            etUserNum.setText(idCardNunber);
        }
    }

    /**
     * Called with byte counts as the upload runs. A new thread waits 1.5 s, then turns the counts
     * into a percentage for the handler; for example current 512 of count 2048 gives 25.
     */
    @Override
    public void onLoading(final long count, final long current) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                final int progres = (int) (current * 100 / count);
                transData(progres, handler);
            }
        }.start();
    }

    /**
     * 将上传进度发送给 handler，100 表示上传完成
     */
    public void transData(int progress, Handler handler) {
        // 100 ends the upload display; 0 and negative values send nothing, and anything between
        // goes out as a plain progress update.
        if (progress == 100) {
            Message message = Message.obtain();
            message.obj = progress;
            message.what = UPDATE_CANCEL;
            handler.sendMessage(message);
        } else if (progress > 0) {
            Message message = Message.obtain();
            message.obj = progress;
            message.what = UPDATE;
            handler.sendMessage(message);
        }
    }

    /**
     * Recycles a bitmap still held when no 100% message arrived to display and clear it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
