/*
 * Covers the Me tab and the screens reached from it: the balance and binding display, WeChat
 * binding, the message centre and feedback, plus screens closed before their answers arrive.
 * meTab() logs in, grants video minutes and member days on the server, opens the home screen on
 * the Me tab and waits for the granted day count, keeping the student id in uid for later server
 * lookups. started() turns the next launched intent into text for comparison: a class name, or an
 * action with its data. Assertions compare the views with what the server stores for the student.
 */
package com.pelritec.huixiangxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelritec.huixiangxue.activity.FeedBackActivity;
import com.pelritec.huixiangxue.activity.MemberChargeActivity2;
import com.pelritec.huixiangxue.activity.MessageCenterActivity;
import com.pelritec.huixiangxue.activity.MessageDetailActivity;
import com.pelritec.huixiangxue.activity.SettingActivity;
import com.pelritec.huixiangxue.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yekong.utils.SharedUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** The Me tab, the message centre and feedback. */
public class MeTest extends AppDriver {

    /**
     * Student id from meTab or from a test's own lookup, used with server.student and giveMinutes.
     */
    private String uid;

    private Activity meTab(String phone, int videoMinutes, int days) {
        login(phone);
        uid = server.studentId(phone);
        server.giveMinutes(uid, videoMinutes, days);
        // Launches from login are dropped so started() returns only what a row tap opened.
        shadowOf(app()).clearNextStartedActivities();
        Activity home = start(HomeActivity1Activity.class, null);
        home.findViewById(R.id.rb_tab_me).performClick();
        // The wait string is the day count followed by 天, e.g. days 7 gives 7天.
        waitFor(() -> (days + "天").equals(text(home, R.id.tv_day)));
        return home;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String started() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Screens are named by class; an implicit intent without a component, such as the dial
        // intent, is written as its action, a space and its data URI.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
    }

    @Test
    public void meTabShowsTheStudentsBalanceAndItsRowsOpenTheirScreens() {
        Activity home = meTab("13800138023", 90, 7);
        // 90 video minutes appear in login_iv_sina as 1 hour, 30 minutes and 0 seconds.
        assertEquals("1小时30分0秒", text(home, R.id.login_iv_sina));
        assertEquals("未绑定", text(home, R.id.tv_account_wx));

        click(home, R.id.rl_me_message);
        assertEquals(MessageCenterActivity.class.getName(), started());
        click(home, R.id.rl_me_member);
        assertEquals(MemberChargeActivity2.class.getName(), started());
        click(home, R.id.rl_me_fendback);
        assertEquals(FeedBackActivity.class.getName(), started());
        click(home, R.id.rl_me_setting);
        assertEquals(SettingActivity.class.getName(), started());
        click(home, R.id.rl_me_service);
        // The service row starts a dial intent rather than an activity of the app.
        assertEquals(Intent.ACTION_DIAL + " tel:400-800-1234", started());
    }

    @Test
    public void bindingWechatFromTheMeTabMarksTheStudentBound() {
        Activity home = meTab("13800138024", 0, 3);
        click(home, R.id.rl_me_wx);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        // The granted code is a random UUID with its dashes removed.
        resp.code = UUID.randomUUID().toString().replace("-", "");
        resp.state = "huixiangxue_login";
        // The entry activity finishes once it has passed the answer on.
        assertTrue(wechatAnswers(WXEntryActivity.class, resp).isFinishing());

        waitFor(() -> "已绑定".equals(text(home, R.id.tv_account_wx)));
        assertEquals("绑定成功", toast());
        JSONObject student = server.student(uid);
        assertEquals(1, student.getIntValue("bindWechat"));
        // Binding changes neither the day count nor anything but bindWechat, which the server now
        // holds as 1.
        assertEquals("3天", text(home, R.id.tv_day));
    }

    @Test
    public void messageCentreListsNoticesAndAnnouncementsAndOpensOne() {
        login("13800138025");
        MessageCenterActivity centre = start(MessageCenterActivity.class, null);
        assertEquals("消息中心", text(centre, R.id.title_center));
        List<Fragment> pages = centre.getSupportFragmentManager().getFragments();
        // The message centre holds exactly two fragments: notices first, then announcements.
        assertEquals(2, pages.size());
        ListView notices = ((PullToRefreshListView) pages.get(0).getView().findViewById(R.id.home_listview)).getRefreshableView();
        ListView announcements = ((PullToRefreshListView) pages.get(1).getView().findViewById(R.id.home_listview)).getRefreshableView();
        // getCount is compared as is, with no header views subtracted.
        waitFor(() -> notices.getCount() == 3 && announcements.getCount() == 3);
        assertTrue(texts(notices).containsAll(Arrays.asList("欢迎使用慧学", "视频解答时长说明")));
        assertTrue(texts(announcements).containsAll(Arrays.asList("春季学期服务时间调整", "系统维护公告")));

        // Child 2 of the announcement list is the maintenance notice; its detail screen loads the
        // title, time and content after it opens.
        View row = announcements.getChildAt(2);
        assertEquals("系统维护公告", text(row, R.id.tv_message_title));
        click(row);
        Activity detail = next();
        assertTrue(detail instanceof MessageDetailActivity);
        waitFor(() -> "系统维护公告".equals(text(detail, R.id.tv_title)));
        assertEquals("2024-03-12 12:00:00", text(detail, R.id.tv_time));
        assertEquals("本周六 0:00 至 2:00 系统维护，期间暂停提问。", text(detail, R.id.tv_content));
    }

    @Test
    public void screensLeftBeforeTheirAnswersAndTheMeTabWithoutAStudentDoNotCrash() {
        login("13800138026");
        uid = server.studentId("13800138026");
        // 0 video minutes and 4 days, so the stored user's remaining time should become 4.
        server.giveMinutes(uid, 0, 4);
        // The stand-in answers one call at a time: held here, these answers come after their screens are gone.
        synchronized (server) {
            // Inside the lock the home screen and the message centre both start their requests and
            // are destroyed before any answer is released.
            ActivityController<HomeActivity1Activity> home = Robolectric.buildActivity(HomeActivity1Activity.class).setup();
            home.get().findViewById(R.id.rb_tab_me).performClick();
            home.pause().stop().destroy();
            Robolectric.buildActivity(MessageCenterActivity.class).setup().pause().stop().destroy();
        }
        // Once the lock is released, the answers reach screens that are gone. The wait requires
        // every shown dialog to be dismissed and the stored user to hold 4 days, so the late
        // answers still update storage without a crash.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)
                && SharedUtil.getInstance().getUserBean().getRemainTime() == 4);

        ActivityController<HomeActivity1Activity> home = Robolectric.buildActivity(HomeActivity1Activity.class).setup();
        // 4 days plus 1 gives the 5天 the tab must show after reloading.
        server.giveMinutes(uid, 0, 1);
        home.get().findViewById(R.id.rb_tab_me).performClick();
        waitFor(() -> "5天".equals(text(home.get(), R.id.tv_day)));
        // After this call, restarting the screen must not crash, and the tab keeps the 5天 it
        // already showed.
        SharedUtil.getInstance().setUserBean("");
        home.pause().stop().restart().start().resume();
        assertEquals("5天", text(home.get(), R.id.tv_day));
    }

    @Test
    public void feedbackNeedsTextAndTheServerKeepsIt() {
        login("13800138027");
        FeedBackActivity screen = start(FeedBackActivity.class, null);
        assertEquals("意见反馈", text(screen, R.id.title_center));
        // A field holding only spaces counts as empty, and nothing reaches the server.
        type(screen, R.id.et_feed_back, "   ");
        click(screen, R.id.title_right_text);
        assertEquals("请填写反馈", toast());
        assertTrue(server.feedbacks().isEmpty());

        type(screen, R.id.et_feed_back, "希望增加物理老师");
        click(screen, R.id.title_right_text);
        // A valid submission finishes the screen with a thank-you toast; the server keeps one
        // entry with the text and the student id.
        waitFor(screen::isFinishing);
        assertEquals("感谢您的反馈", toast());
        List<JSONObject> feedbacks = server.feedbacks();
        assertEquals(1, feedbacks.size());
        assertEquals("希望增加物理老师", feedbacks.get(0).getString("content"));
        assertEquals(server.studentId("13800138027"), feedbacks.get(0).getString("uid"));
    }
}
