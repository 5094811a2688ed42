/*
 * Event whose only content is one public, mutable code string for a WeChat login.
 */
package com.pelritec.huixiangxue.eventmessage;

/**
 * 微信登录
 */
public class WechatLoginEvent {
    public String code;
}
