/*
 * Checks the settings screen and the small member screens, each built with Robolectric after user
 * 1 is logged in against the test server. settingsRowsVersionAndLogout follows each settings row
 * to its screen through next, which pops started intents in order. It then logs out once through
 * the confirm dialog and once through the exit row. leafScreensShowTheirData reads screen texts
 * through rows, screen and texts, waiting with idleUntil wherever a server answer fills the view.
 * MyApplication.isTest is switched on only around the log-screen check and restored in finally.
 */
package com.dalribex.template;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.template.ui.activity.AboutUsActivity;
import com.dalribex.template.ui.activity.AgreeMentActivity;
import com.dalribex.template.ui.activity.BindCardStepOneActivity;
import com.dalribex.template.ui.activity.BindMobilePhoneActivity;
import com.dalribex.template.ui.activity.CouponActivity;
import com.dalribex.template.ui.activity.FeeInfoActivity;
import com.dalribex.template.ui.activity.InvoiceActivity;
import com.dalribex.template.ui.activity.JfActivity;
import com.dalribex.template.ui.activity.LogActivity;
import com.dalribex.template.ui.activity.MainActivity;
import com.dalribex.template.ui.activity.MemberPaySucessActivity;
import com.dalribex.template.ui.activity.SettingActivity;
import com.dalribex.template.ui.activity.UpdatePassWordActivity;
import com.dalribex.template.ui.activity.WebsiteLetterActivity;
import com.dalribex.template.userdata.UserData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen and the member leaf screens. */
public class SettingsTest extends RentalTestBase {

    /** Version without "-debug", the rows' screens, cancel's confirm and exit. */
    @Test
    public void settingsRowsVersionAndLogout() throws Exception {
        login("1", "13812345678");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        // rows and screens are parallel arrays: a tap on rows[i] must start screens[i].
        int[] rows = {R.id.rl_about_us, R.id.rl_bind_phone, R.id.rl_edi_pass, R.id.rl_bind_card, R.id.rl_user_xieyi};
        Class<?>[] screens = {AboutUsActivity.class, BindMobilePhoneActivity.class, UpdatePassWordActivity.class,
                BindCardStepOneActivity.class, AgreeMentActivity.class};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // Each intent is checked right after its click, since next() takes the oldest pending
            // one.
            assertEquals(screens[i].getName(), next(activity).getComponent().getClassName());
        }
        activity.findViewById(R.id.tv_cancel).performClick();
        // The latest dialog is the confirm opened by the cancel row; its decor view holds the
        // message and buttons.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("确定退出吗？"));
        click(dialog, "确定");
        // Logout stores user id "-1" and returns to the home screen.
        assertEquals("-1", UserData.getUserID());
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());

        // Logged in again because cancel cleared the user; the exit row then logs out with no
        // dialog and finishes the screen.
        login("1", "13812345678");
        activity.findViewById(R.id.rl_exit).performClick();
        assertEquals("-1", UserData.getUserID());
        assertTrue(activity.isFinishing());
    }

    /** Each leaf screen shows its data; a wrong old password toasts the server's message. */
    @Test
    public void leafScreensShowTheirData() throws Exception {
        login("1", "13812345678");
        // Each coupon row adds its texts in layout order: title and amount, then validity, per
        // row.
        assertEquals(Arrays.asList("新用户专享券  ¥20", "有效期至 2026-12-31",
                "周末出行券  ¥10", "有效期至 2026-06-30"),
                rows(Robolectric.buildActivity(CouponActivity.class).setup().get(), R.id.lv_simple_list));
        assertEquals(Arrays.asList("认证成功", "您的实名认证已通过，可以开始用车了。",
                "订单完成", "您的周租订单WK202505200001已完成，感谢使用。"),
                rows(Robolectric.buildActivity(WebsiteLetterActivity.class).setup().get(), R.id.lv_simple_list));
        assertEquals(Arrays.asList("租车服务费  ¥599.00", "2025-05-28 09:00"),
                rows(Robolectric.buildActivity(InvoiceActivity.class).setup().get(), R.id.lv_simple_list));
        Activity points = Robolectric.buildActivity(JfActivity.class).setup().get();
        final TextView jf = (TextView) points.findViewById(R.id.tv_jf);
        // Points arrive after the screen opens; waiting for any text avoids reading an empty
        // label.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return jf.getText().length() > 0;
            }
        });
        assertEquals("120", jf.getText().toString());
        // screen() reads texts right after setup, so these screens must show their data without
        // waiting on the server.
        assertTrue(screen(BindMobilePhoneActivity.class).contains("13812345678"));
        assertTrue(screen(AboutUsActivity.class).contains("版本 1.0.0"));
        // toString() of the list lets a phrase inside a longer paragraph match.
        assertTrue(screen(AgreeMentActivity.class).toString().contains("完成实名认证"));
        assertTrue(screen(FeeInfoActivity.class).toString().contains("按分钟价加里程价计费"));

        Activity pay = Robolectric.buildActivity(MemberPaySucessActivity.class).setup().get();
        assertTrue(texts(pay.getWindow().getDecorView()).contains("支付成功"));
        pay.findViewById(R.id.btn_finish).performClick();
        assertTrue(pay.isFinishing());

        Activity card = Robolectric.buildActivity(BindCardStepOneActivity.class).setup().get();
        card.findViewById(R.id.btn_bind_card_next).performClick();
        // An empty card number is refused with a toast.
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());

        Activity pass = Robolectric.buildActivity(UpdatePassWordActivity.class).setup().get();
        ((EditText) pass.findViewById(R.id.et_old_password)).setText("000000");
        ((EditText) pass.findViewById(R.id.et_new_password)).setText("654321");
        // The server rejects old password "000000" and its message is toasted; the screen stays
        // open.
        pass.findViewById(R.id.btn_update_password).performClick();
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "原密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(pass.isFinishing());

        // isTest is static and seen by later tests, so it is reset in finally even when an
        // assertion fails.
        MyApplication.isTest = true;
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // With isTest set, a long press on the title starts the log screen, whose intent is
            // reused to build it.
            main.findViewById(R.id.iv_title).performLongClick();
            Intent log = next(main);
            assertEquals(LogActivity.class.getName(), log.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(LogActivity.class, log).setup().get();
            String lines = ((TextView) screen.findViewById(R.id.tv_log)).getText().toString();
            assertTrue(lines.contains("location 成功注册监听器"));
        } finally {
            MyApplication.isTest = false;
        }
    }

    /**
     * Pops the oldest started intent, or null when none is left.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Builds the screen fresh and reads its visible texts at once, without waiting.
     */
    private static List<String> screen(Class<? extends Activity> screen) {
        return texts(Robolectric.buildActivity(screen).setup().get().getWindow().getDecorView());
    }

    /** The texts of a list's rows, once the server's answer has filled it. */
    private static List<String> rows(Activity activity, int listId) throws Exception {
        // Waits only until an adapter is set, then builds each row with getView and no recycled
        // view, collecting texts row by row.
        final ListView list = (ListView) activity.findViewById(listId);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /**
     * Walks the whole tree and clicks every TextView whose full text equals text, not only the
     * first; visibility is not checked.
     */
    private static void click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
