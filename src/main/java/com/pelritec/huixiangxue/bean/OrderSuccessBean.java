package com.pelritec.huixiangxue.bean;

/**
 * The answer to a new order.
 */
public class OrderSuccessBean {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
