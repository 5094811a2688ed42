/*
 * Drives the profile screens through the app and checks each save at both ends: what the server
 * recorded for the student with the test phone number, and the user bean kept in SharedUtil. The
 * first test walks the completion form after login. There the grade buttons act as one choice
 * across groups, and address and school come from popup windows; the test then follows the success
 * dialog into the first personal-info screen. The other two tests cover that screen, which is
 * editable at once, and the read-only one reached from the home screen's me tab, where editing
 * starts only from the title's right text.
 */
package com.pelritec.huixiangxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerImpl;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelritec.huixiangxue.activity.PerfectMessageActivity;
import com.pelritec.huixiangxue.activity.UserMessageActivity;
import com.pelritec.huixiangxue.activity.UserMessageFirstActivity;
import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.yekong.utils.SharedUtil;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Completing the profile after the first login, first-time and later personal info. */
public class ProfileTest extends AppDriver {
    private static final String PHONE = "13800138000";

    /** A view in the newest popup window of the screen. */
    private static View popupView(Activity activity, int id) {
        // Popup windows are not children of the activity's view tree, so they are found through
        // the window manager's list of attached root views.
        ShadowWindowManagerImpl wm = Shadow.extract((WindowManagerImpl) activity.getWindowManager());
        List<View> views = wm.getViews();
        // Walks from the end so the most recently added window wins when an older one also holds
        // the same id.
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no popup with view " + id);
    }

    /**
     * Throws a ClassCastException if the id names a view that is not a checkable button.
     */
    private static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    /** Types a name into the name dialog (rl_name) and confirms it. */
    private static void setName(Activity screen, String name) {
        click(screen, R.id.rl_name);
        // Relies on the click having opened a dialog; otherwise the latest dialog is an older one,
        // or null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.input)).setText(name);
        click(dialog.findViewById(R.id.comfrim));
    }

    private JSONObject stored(String phone) {
        // Reads the server's record of the student, so the assertions check what was saved rather
        // than what the screen shows.
        return server.student(server.studentId(phone));
    }

    @Test
    public void profileCompletionSavesOneGradeAddressAndSchoolThenOffersPersonalInfo() {
        PerfectMessageActivity screen = (PerfectMessageActivity) login(PHONE);
        // Each check clears the one before, even across the rb_g, rb_c and rb_x prefixes: g1 then
        // c2 leaves only c2, x5 clears c2, and c3 clears x5.
        check(screen, R.id.rb_g1);
        check(screen, R.id.rb_c2);
        assertFalse(checked(screen, R.id.rb_g1));
        check(screen, R.id.rb_x5);
        assertFalse(checked(screen, R.id.rb_c2));
        check(screen, R.id.rb_c3);
        assertTrue(checked(screen, R.id.rb_c3));
        assertFalse(checked(screen, R.id.rb_x5) || checked(screen, R.id.rb_g1) || checked(screen, R.id.rb_x1));
        click(screen, R.id.btn_confirm);
        // Confirming with only a grade chosen already saves a district, so the test waits for that
        // save before picking an address.
        waitFor(() -> "陕西省西安市未央区".equals(stored(PHONE).getString("schoolDistrict")));

        click(screen, R.id.tv_address);
        ListView provinces = (ListView) popupView(screen, R.id.lv_province);
        // The popup lists are driven by item clicks, with the position also passed as the id;
        // province row 1 and area row 2 give the address checked below.
        provinces.performItemClick(provinces.getChildAt(1), 1, 1);
        ListView areas = (ListView) popupView(screen, R.id.lv_area);
        areas.performItemClick(areas.getChildAt(2), 2, 2);
        click(popupView(screen, R.id.tv_address_sure));
        // The field shows the district without its last character, while the stored value checked
        // later has it in full.
        assertEquals("浙江省杭州市西湖", text(screen, R.id.tv_address));

        click(screen, R.id.ll_school_pop);
        RecyclerView schools = (RecyclerView) popupView(screen, R.id.school_list);
        click(schools.getChildAt(0));
        assertEquals("XXXX小学", text(screen, R.id.et_school));

        click(screen, R.id.btn_confirm);
        // The success dialog is recognised by its btn_comfrim view, which only exists once the
        // save has completed.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfrim) != null);
        JSONObject student = stored(PHONE);
        assertEquals("初三", student.getString("grade"));
        assertEquals("XXXX小学", student.getString("school"));
        assertEquals("浙江省杭州市西湖区", student.getString("schoolDistrict"));
        UserInfoBean user = SharedUtil.getInstance().getUserBean();
        assertEquals("初三", user.getGrade());
        // The local bean is updated by the same save, with editStatus set to 1.
        assertEquals(1, user.getEditStatus());

        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfrim));
        assertTrue(screen.isFinishing());
        assertTrue(next() instanceof UserMessageFirstActivity);
    }

    @Test
    public void firstPersonalInfoIsEditableAtOnceAndSavesNameAndSex() {
        login(PHONE);
        UserMessageFirstActivity screen = start(UserMessageFirstActivity.class, null);
        // The first-time screen opens in edit mode, so the save button is visible without pressing
        // edit.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_ok).getVisibility());
        setName(screen, "小明");
        assertEquals("小明", text(screen, R.id.et_username));
        click(screen, R.id.rl_sex);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_wuman));
        assertEquals("女", text(screen, R.id.tv_sex));

        click(screen, R.id.btn_ok);
        waitFor(screen::isFinishing);
        assertTrue(next() instanceof HomeActivity1Activity);
        assertEquals("小明", stored(PHONE).getString("nickName"));
        // The sex picked through tv_wuman is stored on the server as the string "0".
        assertEquals("0", stored(PHONE).getString("sex"));
        assertEquals("小明", SharedUtil.getInstance().getUserBean().getNickName());
    }

    @Test
    public void personalInfoFromTheMeTabIsReadOnlyUntilEditThenSaves() {
        login(PHONE);
        HomeActivity1Activity home = start(HomeActivity1Activity.class, null);
        home.findViewById(R.id.rb_tab_me).performClick();
        // Lets the tab switch settle so the me tab's views exist before they are clicked.
        idle();
        click(home, R.id.my_sign_sub_img);
        Activity screen = next();
        assertTrue(screen instanceof UserMessageActivity);
        // Opened from the me tab, the screen starts read-only, with no save button.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_ok).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        click(screen, R.id.rl_name);
        // Identity comparison: in read-only mode the name row opens no new dialog, so the latest
        // one is unchanged.
        assertTrue(ShadowDialog.getLatestDialog() == before);

        // The title's right text switches the screen to edit mode, which shows the save button and
        // enables the name dialog.
        click(screen, R.id.title_right_text);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_ok).getVisibility());
        setName(screen, "小红");
        click(screen, R.id.btn_ok);
        waitFor(screen::isFinishing);
        assertTrue(next() instanceof HomeActivity1Activity);
        assertEquals("小红", stored(PHONE).getString("nickName"));
    }
}
