/*
 * Covers the recharge screen, its payment sheet and the recharge records. chargeScreen() logs in,
 * keeps the student id and opens the screen once the duration grid has three packages. grid() and
 * cell() read the membership and duration grids, names() lists the labels of the cells laid out,
 * and paySheet() presses confirm and returns the payment dialog, which must be showing. Each test
 * picks packages or types minutes, pays or fails to, and compares the sheet, the server's recharge
 * records and the student's balance.
 */
package com.pelritec.huixiangxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelritec.huixiangxue.activity.MemberChargeActivity2;
import com.pelritec.huixiangxue.activity.RechargeRecordActivity;
import com.pelritec.huixiangxue.api.Api;
import com.pelritec.huixiangxue.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Recharging minutes and the recharge records. */
public class MoneyTest extends AppDriver {

    /**
     * Student id set by chargeScreen or by the test, used to read recharges and balance from the
     * server.
     */
    private String uid;

    private MemberChargeActivity2 chargeScreen(String phone) {
        login(phone);
        uid = server.studentId(phone);
        MemberChargeActivity2 charge = start(MemberChargeActivity2.class, null);
        waitFor(() -> grid(charge, R.id.video_list).getChildCount() == 3);
        return charge;
    }

    private static RecyclerView grid(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static View cell(Activity screen, int grid, int position) {
        // Position indexes laid-out children, which works because each grid holds two or three
        // cells that are all on screen.
        idle();
        return grid(screen, grid).getChildAt(position);
    }

    private static List<String> names(RecyclerView grid) {
        // Only children that are laid out are read, so the labels follow on-screen order.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_charge_name)).getText().toString());
        }
        return out;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Dialog paySheet(Activity charge) {
        click(charge, R.id.btn_ok);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Fails at once if confirm opened no sheet, instead of failing later on a null view.
        assertTrue(sheet.isShowing());
        return sheet;
    }

    @Test
    public void alipayOrderComesBackUnpaidAddsNoMinutesAndShowsInTheRecords() {
        MemberChargeActivity2 charge = chargeScreen("13800138031");
        assertEquals("会员充值", text(charge, R.id.title_center));
        // Two membership packages in two columns and three duration packages in three columns each
        // fill one row.
        assertEquals(2, ((GridLayoutManager) grid(charge, R.id.vip_up_list).getLayoutManager()).getSpanCount());
        assertEquals(3, ((GridLayoutManager) grid(charge, R.id.video_list).getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("月度会员 30元", "年度会员 298元"), names(grid(charge, R.id.vip_up_list)));
        assertEquals(Arrays.asList("60分钟 50元", "120分钟 95元", "300分钟 220元"), names(grid(charge, R.id.video_list)));
        assertTrue(text(charge, R.id.remark).startsWith("视频解答按通话时长扣除"));

        type(charge, R.id.inputtime, "45");
        // The typed 45 minutes give way to the membership and 60-minute packages picked after it.
        click(cell(charge, R.id.vip_up_list, 0));
        click(cell(charge, R.id.video_list, 0));
        type(charge, R.id.inputtime, ""); // the duration package picked meanwhile stays
        assertTrue(cell(charge, R.id.vip_up_list, 0).findViewById(R.id.tv_charge_name).isSelected());
        Dialog sheet = paySheet(charge);
        assertEquals("月度会员 30元", text(sheet.findViewById(android.R.id.content), R.id.month));
        assertEquals("60分钟 50元", text(sheet.findViewById(android.R.id.content), R.id.duration));
        // Paying with the default method fails in this run: a 支付失败 toast, the screen stays open,
        // and the server keeps one record with payType 1 and status 0.
        click(sheet.findViewById(R.id.paybtn));
        waitForToast("支付失败");
        assertFalse(charge.isFinishing());

        List<JSONObject> records = server.recharges(uid);
        assertEquals(1, records.size());
        // The record name joins the two package labels with " + ".
        assertEquals("月度会员 30元 + 60分钟 50元", records.get(0).getString("name"));
        assertEquals(1, records.get(0).getIntValue("payType"));
        assertEquals(0, records.get(0).getIntValue("status"));
        JSONObject student = server.student(uid);
        // An unpaid order adds neither video minutes nor days.
        assertEquals(0, student.getIntValue("videoTime"));
        assertEquals(0, student.getIntValue("remainTime"));

        click(charge, R.id.title_right_text);
        Activity history = next();
        assertTrue(history instanceof RechargeRecordActivity);
        ListView list = ((PullToRefreshListView) history.findViewById(R.id.record_listview)).getRefreshableView();
        // One record gives a getCount of 2, and its row is child 1.
        waitFor(() -> list.getCount() == 2);
        View row = list.getChildAt(1);
        assertEquals("月度会员 30元 + 60分钟 50元", text(row, R.id.tv_record_name));
        // The shown amount is 30 + 50 yuan written with two decimals.
        assertEquals("¥80.00", text(row, R.id.tv_record_money));
        assertEquals("支付宝支付", text(row, R.id.tv_record_pay_type));
    }

    @Test
    public void recordsPageThatFailedComesOnTheNextPullUp() throws Exception {
        login("13800138033");
        uid = server.studentId("13800138033");
        for (int i = 0; i < 11; i++) {
            // Eleven records are created straight through the API, one more than the first page
            // shows.
            Api.homeApi().pay(uid, 60, 1, null).blockingFirst();
        }
        RechargeRecordActivity records = start(RechargeRecordActivity.class, null);
        PullToRefreshListView pullView = records.findViewById(R.id.record_listview);
        ListView list = pullView.getRefreshableView();
        waitFor(() -> list.getCount() == 11); // the header and page 1
        // With the server stopped the pull-up fails and its dialog closes. That page must not
        // count as loaded, so after a restart the next pull-up fetches it and the list grows from
        // 11 to 12.
        server.stop();
        pull(pullView, true);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        server.start();
        pull(pullView, true);
        waitFor(() -> list.getCount() == 12);
    }

    @Test
    public void nothingChosenIsRefusedCustomMinutesReplaceAPackageAndWechatPayClosesTheScreen() {
        MemberChargeActivity2 charge = chargeScreen("13800138032");

        // The toast count is reset so toast() reads the refusal this click shows.
        ShadowToast.reset();
        click(charge, R.id.btn_ok);
        assertEquals("请选择套餐,或者输入时长", toast());
        ShadowToast.reset();
        // Zero minutes counts as nothing chosen and gets the same refusal.
        type(charge, R.id.inputtime, "0");
        click(charge, R.id.btn_ok);
        assertEquals("请选择套餐,或者输入时长", toast());

        type(charge, R.id.inputtime, "");
        click(cell(charge, R.id.video_list, 1));
        assertTrue(cell(charge, R.id.video_list, 1).findViewById(R.id.tv_charge_name).isSelected());
        // Typing minutes clears the package selection; tapping a package afterwards is refused
        // with 已选择自定义时长, and the custom minutes stay.
        type(charge, R.id.inputtime, "45");
        assertFalse(cell(charge, R.id.video_list, 1).findViewById(R.id.tv_charge_name).isSelected());
        click(cell(charge, R.id.video_list, 0));
        assertEquals("已选择自定义时长", toast());

        View sheet = paySheet(charge).findViewById(android.R.id.content);
        // Without a membership package the sheet hides the month line and shows only the custom
        // duration.
        assertEquals(View.GONE, sheet.findViewById(R.id.month).getVisibility());
        assertEquals("45分钟", text(sheet, R.id.duration));
        // Choosing WeChat pay gives the server record payType 2, the name 45分钟 and the money 45.00
        // for 45 minutes.
        click(sheet.findViewById(R.id.ll_wx_pay));
        click(sheet.findViewById(R.id.paybtn));
        waitFor(() -> server.recharges(uid).size() == 1);
        JSONObject record = server.recharges(uid).get(0);
        assertEquals(2, record.getIntValue("payType"));
        assertEquals("45分钟", record.getString("name"));
        assertEquals("45.00", record.getString("money"));
        // After the order is placed the dialog closes, but the screen stays open until the payment
        // result arrives.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(charge.isFinishing());

        PayResp resp = new PayResp();
        resp.errCode = 0;
        // A PayResp with errCode 0 delivered to the pay entry activity must close the charge
        // screen.
        wechatAnswers(WXPayEntryActivity.class, resp);
        assertTrue(charge.isFinishing());
    }
}
