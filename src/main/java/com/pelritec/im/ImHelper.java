package com.pelritec.im;

import com.pelritec.huixiangxue.bean.UserInfoBean;
import com.yekong.baseapi.BaseApi;
import com.yekong.utils.SharedUtil;

import io.reactivex.Observable;

/**
 * The student's session with the chat service: who is chatting, and the requests made for them.
 */
public class ImHelper {

    private static ImHelper instance;
    private ImApi imApi;
    /**
     * The logged-in student's id; taken from the stored user on first use, cleared by logout.
     */
    private String userId;

    private ImHelper() {

    }

    public static ImHelper getInstance() {
        if (instance == null)
            instance = new ImHelper();
        return instance;
    }

    public String getUserId() {
        if (userId == null) {
            UserInfoBean userInfo = SharedUtil.getInstance().getUserBean();
            if (userInfo != null) {
                userId = userInfo.getId();
            }
        }
        return userId;
    }

    private ImApi imApi() {
        if (imApi == null)
            imApi = BaseApi.getInstance().getApiAdapter().create(ImApi.class);
        return imApi;
    }

    public Observable<String> send(String to, String content) {
        return imApi().send(getUserId(), to, content);
    }

    /**
     * The conversation with peer, oldest first; the service marks peer's messages read.
     */
    public Observable<String> history(String peer) {
        return imApi().history(getUserId(), peer);
    }

    /**
     * The count of peer's messages not read yet.
     */
    public Observable<String> unread(String peer) {
        return imApi().unread(getUserId(), peer);
    }

    public void logout() {
        userId = null;
    }
}
