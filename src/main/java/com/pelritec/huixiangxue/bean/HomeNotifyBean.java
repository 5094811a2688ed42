package com.pelritec.huixiangxue.bean;

/**
 * 统一桢信息
 */
public class HomeNotifyBean {
}
