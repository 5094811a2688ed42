/*
 * Tests of the student's chat with teacher t101. The teacher's messages are placed and the stored
 * messages read through the server, the chat screen is opened with the teacher id as userId, and
 * its rows are read as the visible texts of the message list. The chat session lives in a static
 * ImHelper, so each test logs it out afterwards; the second test shows that after a logout from
 * settings, the session belongs to the next student who logs in.
 */
package com.pelritec.huixiangxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.pelritec.huixiangxue.activity.SettingActivity;
import com.pelritec.im.ChatActivity;
import com.pelritec.im.ImHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The chat with the teacher. */
public class ChatTest extends AppDriver {
    private static final String TEACHER = "t101";

    private static ChatActivity chat() {
        return start(ChatActivity.class, new Intent(app(), ChatActivity.class)
                .putExtra("userId", TEACHER));
    }

    /** Each test is a fresh app: the chat session (a static) does not outlive it. */
    @After
    public void endChatSession() {
        ImHelper.getInstance().logout();
    }

    private static List<String> rows(ChatActivity chat) {
        // Each message gives two texts, the sender label and then the content, so n messages give
        // 2n rows.
        return texts(chat.findViewById(R.id.rv_chat));
    }

    @Test
    public void chatShowsHistorySendsTextAndShowsTheTeachersReply() {
        login("13800138000");
        String uid = server.studentId("13800138000");
        server.teacherSay(TEACHER, uid, "你好，有什么问题？");
        ChatActivity chat = chat();
        // The history loaded from the server holds one teacher message.
        waitFor(() -> rows(chat).equals(Arrays.asList("老师", "你好，有什么问题？")));

        // Reset so the count checked below covers only toasts shown from here on.
        ShadowToast.reset();
        // Sending with an empty input adds no row and, as the toast count below shows, no toast.
        click(chat, R.id.btn_chat_send);
        type(chat, R.id.et_chat_input, "第三题不会");
        click(chat, R.id.btn_chat_send);
        waitFor(() -> rows(chat).size() == 4);
        assertEquals(Arrays.asList("老师", "你好，有什么问题？", "我", "第三题不会"), rows(chat));
        assertEquals("", text(chat, R.id.et_chat_input));
        List<JSONObject> stored = server.chat(uid, TEACHER);
        // The server holds the teacher's greeting and this message, and the second comes from the
        // student.
        assertEquals(2, stored.size());
        assertEquals(uid, stored.get(1).getString("from"));
        assertEquals(0, ShadowToast.shownToastCount());

        server.teacherSay(TEACHER, uid, "先画辅助线");
        // Advancing looper time by 2 s runs the screen's delayed work, after which the teacher's
        // new reply appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> rows(chat).size() == 6);
        assertEquals(Arrays.asList("老师", "先画辅助线"), rows(chat).subList(4, 6));
    }

    @Test
    public void afterLogoutTheChatSpeaksForTheNextStudent() {
        login("13800138000");
        SettingActivity settings = start(SettingActivity.class, null);
        click(settings, R.id.btn_exit);
        // Confirming the logout dialog finishes the settings screen.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(settings.isFinishing());
        // Drops the screens opened by logout so that login's next() sees the screen from this
        // login.
        shadowOf(app()).clearNextStartedActivities();

        login("13900139000");
        ChatActivity chat = chat();
        type(chat, R.id.et_chat_input, "我是新同学");
        click(chat, R.id.btn_chat_send);
        waitFor(() -> rows(chat).size() == 2);
        // The message is stored for the second student only, and nothing for the first.
        assertEquals(1, server.chat(server.studentId("13900139000"), TEACHER).size());
        assertTrue(server.chat(server.studentId("13800138000"), TEACHER).isEmpty());
    }
}
