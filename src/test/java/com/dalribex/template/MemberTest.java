/*
 * Drives the member screens through Robolectric: login checks and success, the member centre
 * profile, an avatar upload from the camera and a failed album pick, identity verification, the
 * deposit payment screen and a company balance recharge. Each test signs in through the base
 * class's login with a user id and phone, builds the screen with setup(), clicks views, then waits
 * on idleUntil with a condition built by textIs, toastIs, finishing or an inline Callable. Camera
 * steps go through takePhoto, which answers the capture intent with a real JPEG file. Toasts and
 * dialogs are read through Robolectric's latest-toast and dialog shadows.
 */
package com.dalribex.template;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.template.iconstant.IConstant;
import com.dalribex.template.ui.activity.EvAccountActivity;
import com.dalribex.template.ui.activity.LoginActivity;
import com.dalribex.template.ui.activity.MemberManagementActivity;
import com.dalribex.template.ui.activity.MemberPayActivity;
import com.dalribex.template.ui.activity.UserInfoTokenActivity;
import com.dalribex.template.userdata.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member jobs, from the screens the member centre opens. */
public class MemberTest extends RentalTestBase {

    /** Wrong phone, password length or password are refused; a good login stores the user and closes. */
    @Test
    public void loginRefusesThenStoresUserAndCloses() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = (EditText) activity.findViewById(R.id.et_login_password);
        View login = activity.findViewById(R.id.btn_login);
        // A ten-digit phone is refused with PHONE_NOTICE before any request, so the toast is
        // checked at once without idling.
        setText(activity, R.id.et_login_phone, "1381234567");
        password.setText("123456");
        login.performClick();
        assertEquals(IConstant.PHONE_NOTICE, ShadowToast.getTextOfLatestToast());
        setText(activity, R.id.et_login_phone, "13812345678");
        // A five-character password fails the length check, also synchronously.
        password.setText("12345");
        login.performClick();
        assertEquals(IConstant.PASSWORD_NOTICE, ShadowToast.getTextOfLatestToast());
        // A well-formed but wrong password gets past the local checks, so its refusal toast
        // appears only after idling.
        password.setText("654321");
        login.performClick();
        idleUntil(toastIs("密码错误，请重新输入"));
        password.setText("123456");
        login.performClick();
        // Success finishes the screen and leaves user id 1 and the mobile in UserData.
        idleUntil(finishing(activity));
        assertEquals("1", UserData.getUserID());
        assertEquals("13812345678", UserData.getMobile());
    }

    /** Masked phone, verification label, balance; unverified, the balance row asks to verify. */
    @Test
    public void memberCentreShowsProfile() throws Exception {
        // User 1 is verified with a balance of 500, and the nickname shows the phone masked to its
        // first three and last four digits.
        login("1", "13812345678");
        MemberManagementActivity activity = centre();
        idleUntil(textIs(activity, R.id.tv_member_management_nickname, "138****5678"));
        assertEquals("已认证", text(activity, R.id.tv_no_authentication));
        assertEquals("¥500.00", text(activity, R.id.tv_member_money));
        // User 2 is unverified, so the balance row opens a dialog whose texts include the verify
        // prompt instead of starting a payment screen.
        login("2", "13900000001");
        activity = centre();
        idleUntil(textIs(activity, R.id.tv_member_management_nickname, "139****0001"));
        activity.findViewById(R.id.ll_member_management_account).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("去认证"));
    }

    /** Portrait, camera row, photo; upload and save close their dialogs and the reload loads the new image. */
    @Test
    public void avatarFromCameraIsUploadedSavedAndShown() throws Exception {
        login("4", "13900000003");
        MemberManagementActivity activity = centre();
        idleUntil(textIs(activity, R.id.tv_member_management_nickname, "139****0003"));
        activity.findViewById(R.id.iv_member_management_portrait).performClick();
        // The portrait click opens a sheet whose content view holds a ListView; item 0 starts the
        // camera and item 1 the album.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ListView) sheet.getChildAt(0)).performItemClick(null, 0, 0);
        takePhoto(activity);
        // The upload dialog is already showing right after the photo. The wait then needs every
        // shown dialog closed and the last ImageUrl log to end in /upload/ with a numeric .jpg
        // name.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) {
                        return false;
                    }
                }
                List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ImageUrl");
                return logs.get(logs.size() - 1).msg.matches(".*/upload/\\d+\\.jpg");
            }
        });
        // An album pick that no provider resolves to a file asks to try again.
        activity.findViewById(R.id.iv_member_management_portrait).performClick();
        sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ListView) sheet.getChildAt(0)).performItemClick(null, 1, 1);
        // The album intent is answered with a content URI that nothing resolves in the test, and
        // the retry toast must appear without idling.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("获取照片失败，请重新尝试", ShadowToast.getTextOfLatestToast());
    }

    /** Submit checks the ID number and photos; with three camera photos it is accepted and closes. */
    @Test
    public void verificationNeedsPhotosThenSubmits() throws Exception {
        login("2", "13900000001");
        final UserInfoTokenActivity activity = Robolectric.buildActivity(UserInfoTokenActivity.class).setup().get();
        // Waiting for the submit label makes sure the screen has finished loading before fields
        // are filled.
        idleUntil(textIs(activity, R.id.tv_comit, "提交认证"));
        View submit = activity.findViewById(R.id.tv_comit);
        setText(activity, R.id.et_user_name, "李四");
        // This number is refused, while the same digits with X as the last character pass, so the
        // check depends on the final character.
        setText(activity, R.id.et_user_num, "110105194912310021");
        submit.performClick();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        setText(activity, R.id.et_user_num, "11010519491231002X");
        submit.performClick();
        assertEquals("请选择驾驶证图片", ShadowToast.getTextOfLatestToast());
        // Each row pairs a photo slot's click target with its hint label; the label turning GONE
        // signals that the photo was taken in.
        int[][] slots = {{R.id.rl_up_user_car_img, R.id.tv_up_user_car_img},
                {R.id.rl_up_user_token_img, R.id.tv_up_user_token_img}, {R.id.rl_up_user_img, R.id.tv_up_user_img}};
        for (final int[] slot : slots) {
            activity.findViewById(slot[0]).performClick();
            takePhoto(activity);
            idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return activity.findViewById(slot[1]).getVisibility() == View.GONE;
                }
            });
        }
        // With a name, a valid number and three photos, submit leads to a dialog with a right-hand
        // button, and clicking it finishes the screen.
        submit.performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_order_right) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_order_right).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A verified user's balance row asks the deposit and shows it; WeChat and Alipay answer unpaid. */
    @Test
    public void depositIsAskedShownAndPaymentsAnswerUnpaid() throws Exception {
        login("3", "13900000002");
        final MemberManagementActivity centre = centre();
        idleUntil(textIs(centre, R.id.tv_no_authentication, "已认证"));
        // For user 3, who is verified, the balance row starts MemberPayActivity only after a wait,
        // so the test peeks for the intent before taking it.
        centre.findViewById(R.id.ll_member_management_account).performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(centre).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertEquals(MemberPayActivity.class.getName(), intent.getComponent().getClassName());
        MemberPayActivity pay = Robolectric.buildActivity(MemberPayActivity.class, intent).setup().get();
        assertEquals("¥299", text(pay, R.id.tv_price));
        assertEquals("13900000002", text(pay, R.id.tv_phone));
        // The first pay attempt uses the default way and gets the WeChat-version toast. Item 1 of
        // the charge list switches the way, and that payment answers with the failed-payment
        // toast.
        pay.findViewById(R.id.btn_pay).performClick();
        idleUntil(toastIs("请您下载支持充值的微信版本"));
        ((ListView) pay.findViewById(R.id.lv_charge_way)).performItemClick(null, 1, 1);
        pay.findViewById(R.id.btn_pay).performClick();
        idleUntil(toastIs("付款失败"));
    }

    /** A company member's balance row shows the balance; a recharge answers unpaid. */
    @Test
    public void balanceShownAndRechargeAnswersUnpaid() throws Exception {
        login("5", "13900000004");
        MemberManagementActivity centre = centre();
        idleUntil(textIs(centre, R.id.tv_member_money, "¥2000.00"));
        // For the company member the balance row starts EvAccountActivity at once, so the intent
        // is taken without waiting.
        centre.findViewById(R.id.ll_member_management_account).performClick();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        EvAccountActivity account = Robolectric.buildActivity(EvAccountActivity.class, intent).setup().get();
        assertEquals("2000.00", text(account, R.id.tv_balance));
        setText(account, R.id.et_amount, "100");
        account.findViewById(R.id.rb_alipay).performClick();
        account.findViewById(R.id.btn_recharge).performClick();
        idleUntil(toastIs("付款失败"));
    }

    /**
     * Builds a fresh member centre on each call, so its load runs for whichever user logged in
     * just before.
     */
    private static MemberManagementActivity centre() {
        return Robolectric.buildActivity(MemberManagementActivity.class).setup().get();
    }

    /** Answers the camera intent as the camera would: a small JPEG where it was asked for. */
    private static void takePhoto(Activity activity) throws Exception {
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the view again on every call, so idleUntil sees later updates to the text.
     */
    private static Callable<Boolean> textIs(final Activity activity, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        };
    }

    private static Callable<Boolean> toastIs(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }
}
