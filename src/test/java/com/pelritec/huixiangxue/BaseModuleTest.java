package com.pelritec.huixiangxue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.pelritec.huixiangxue.activity.LoginActivity;
import com.pelritec.huixiangxue.bean.OrderListBean;
import com.yekong.baseentity.BaseEntity;
import com.yekong.utils.StringUtils;

import org.junit.Test;

/**
 * Rules of the base module (com.yekong) the jobs rest on, where no job test reaches them: a request
 * that cannot reach the server, an answer without data, and the phone number check. (The success and error-code answers
 * are shown in LoginTest, the stored user cleared by logout in SettingPushTest.)
 */
public class BaseModuleTest extends AppDriver {

    @Test
    public void aRequestThatCannotReachTheServerShowsTheNetworkFailure() {
        server.stop();
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_number, "13800138000");
        click(login, R.id.btn_code);
        waitForToast("网络连接失败");
        assertTrue(login.findViewById(R.id.btn_code).isEnabled());
    }

    @Test
    public void mobileNumbersAreElevenDigitsStartingWith13To19() {
        for (String good : new String[]{"13800138000", "15912345678", "19900001111"}) {
            assertTrue(good, StringUtils.isMobileNO(good));
        }
        for (String bad : new String[]{null, "", "12800138000", "1380013800", "138001380001", "23800138000",
                "1380013800a", " 13800138000"}) {
            assertFalse(bad, StringUtils.isMobileNO(bad));
        }
    }

    @Test
    public void anAnswerWithoutDataGivesNoBeanAndAnEmptyList() {
        BaseEntity entity = JSON.parseObject("{\"code\":200,\"message\":\"ok\"}", BaseEntity.class);
        assertNull(entity.getData(OrderListBean.class));
        assertTrue(entity.getListData(OrderListBean.class).isEmpty());
    }
}
