/*
 * Checks app start and the three ways to log in: phone number with an SMS code, WeChat and QQ. The
 * launcher test covers both branches: without a stored user it finishes and opens login, and with
 * one it shows four tab fragments that are hidden and shown as tabs change. The login tests work
 * the screens through AppDriver helpers, then inspect the user stored in SharedUtil, the JPush
 * alias and what the server recorded for the phone number or student id. Each new login first
 * opens the profile-completion screen.
 */
package com.pelritec.huixiangxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import cn.jpush.android.api.JPushInterface;

import com.pelritec.huixiangxue.activity.LoginActivity;
import com.pelritec.huixiangxue.activity.PerfectMessageActivity;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.pelritec.huixiangxue.fragment.FindFragment;
import com.pelritec.huixiangxue.fragment.HomeFragment;
import com.pelritec.huixiangxue.fragment.MeFragment;
import com.pelritec.huixiangxue.fragment.ThemeFragment;
import com.pelritec.huixiangxue.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yekong.utils.SharedUtil;

import org.junit.Test;

import java.util.UUID;

/** App start, phone + SMS login, WeChat login, QQ login. */
public class LoginTest extends AppDriver {
    private static final String PHONE = "13800138000";

    /**
     * Stays null until a login has stored a user; the wrong-code step relies on that.
     */
    private static UserInfoBean user() {
        return SharedUtil.getInstance().getUserBean();
    }

    /** A tab button has no click listener of its own: the tab bar reacts to its checked change. */
    private static void tab(Activity home, int id) {
        home.findViewById(id).performClick();
        idle();
    }

    @Test
    public void appStartOpensLoginWithoutUserAndTheTabbedHomeWithOne() {
        HomeActivity1Activity launcher = start(HomeActivity1Activity.class, null);
        // With no stored user, the launcher finishes itself and the next activity started is the
        // login screen.
        assertTrue(launcher.isFinishing());
        assertTrue(next() instanceof LoginActivity);

        login(PHONE);
        String uid = server.studentId(PHONE);
        // The arguments are video minutes and member days, so 0 and 30 make the Me tab read 30天.
        server.giveMinutes(uid, 0, 30);
        HomeActivity1Activity home = start(HomeActivity1Activity.class, null);
        // Tab fragments carry the tags tab0 to tab3 in tab order; switching hides the other
        // fragments rather than removing them, which the isHidden checks rely on.
        FragmentManager fm = home.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("tab0") instanceof HomeFragment);
        tab(home, R.id.rb_tab_find);
        assertTrue(fm.findFragmentByTag("tab1") instanceof FindFragment);
        tab(home, R.id.rb_tab_theme);
        assertTrue(fm.findFragmentByTag("tab2") instanceof ThemeFragment);
        tab(home, R.id.rb_tab_me);
        assertTrue(fm.findFragmentByTag("tab3") instanceof MeFragment);
        assertFalse(fm.findFragmentByTag("tab3").isHidden());
        assertTrue(fm.findFragmentByTag("tab0").isHidden() && fm.findFragmentByTag("tab2").isHidden());
        waitFor(() -> "30天".equals(text(home, R.id.tv_day)));

        // Shown again, a tab reloads its data.
        server.giveMinutes(uid, 0, 30);
        tab(home, R.id.rb_tab_home);
        assertTrue(fm.findFragmentByTag("tab3").isHidden());
        tab(home, R.id.rb_tab_me);
        // 30 days given earlier plus 30 more gives 60天, which appears only if the Me tab reloads
        // on being shown again.
        waitFor(() -> "60天".equals(text(home, R.id.tv_day)));
    }

    @Test
    public void loginChecksPhoneCodeAndAgreementBeforeAsking() {
        LoginActivity login = start(LoginActivity.class, null);
        // A ten-digit number fails the format check on both buttons. After that the checks fire in
        // order (code, then agreement), and the two assertNull lines show that no SMS was
        // requested and no student was created.
        type(login, R.id.et_number, "1380013800");
        click(login, R.id.btn_code);
        assertEquals("手机号格式错误", toast());
        click(login, R.id.btn_login);
        assertEquals("手机号格式错误", toast());
        type(login, R.id.et_number, PHONE);
        click(login, R.id.btn_login);
        assertEquals("验证码为空", toast());
        type(login, R.id.et_code, "123456");
        click(login, R.id.btn_login);
        assertEquals("请同意用户协议", toast());
        assertNull(server.smsCode(PHONE));
        assertNull(server.studentId(PHONE));
    }

    @Test
    public void phoneLoginSendsCodeRejectsAWrongOneAndOpensProfileCompletionFirst() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_number, PHONE);
        click(login, R.id.btn_code);
        waitForToast("验证码已发送");
        // Once the code is sent, the button shows a countdown and stays disabled.
        waitFor(() -> text(login, R.id.btn_code).startsWith("剩余时间("));
        assertFalse(login.findViewById(R.id.btn_code).isEnabled());

        String code = server.smsCode(PHONE);
        // Picks a code that differs from the real one: 111111 when the server's code is 000000,
        // otherwise 000000.
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.cb_check);
        click(login, R.id.btn_login);
        waitForToast("验证码错误");
        assertNull(user());

        type(login, R.id.et_code, code);
        click(login, R.id.btn_login);
        // The stored user's id must equal the student id the server created, and that id is also
        // set as the JPush alias.
        waitFor(() -> user() != null && login.isFinishing());
        String uid = server.studentId(PHONE);
        assertEquals(uid, user().getId());
        assertEquals(uid, JPushInterface.getAlias(app()));
        assertTrue(next() instanceof PerfectMessageActivity);

        // The profile screen has been seen once: the next login goes home.
        assertTrue(login(PHONE) instanceof HomeActivity1Activity);
    }

    @Test
    public void weChatLoginStoresTheUserWeChatAnswersFor() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.ll_wechat_login);

        // Host's part: the WeChat app answers the SendAuth request with a granted code.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = UUID.randomUUID().toString();
        resp.state = "huixiangxue_login";
        // wechatAnswers delivers the response to WXEntryActivity as the WeChat app would; errCode
        // 0 marks the grant as given.
        assertTrue(wechatAnswers(WXEntryActivity.class, resp) instanceof WXEntryActivity);

        waitFor(() -> user() != null && login.isFinishing());
        assertNotNull(server.student(user().getId()));
        // A WeChat login leaves the student marked as WeChat-bound, with the student id as the
        // push alias.
        assertEquals(1, user().getBindWechat());
        assertEquals(user().getId(), JPushInterface.getAlias(app()));
        assertTrue(next() instanceof PerfectMessageActivity);
    }

    @Test
    public void qqLoginStoresTheUserQqAnswersFor() {
        LoginActivity login = start(LoginActivity.class, null);
        // The QQ button needs no simulated reply in this run; the stored user ends up with no
        // phone number.
        click(login, R.id.rl_qq_login);
        waitFor(() -> user() != null && login.isFinishing());
        assertNotNull(server.student(user().getId()));
        assertNull(user().getPhone());
        assertTrue(next() instanceof PerfectMessageActivity);
    }
}
