package com.pelritec.huixiangxue.bean;

import java.io.Serializable;

/**
 * Who cancelled an order and why.
 */
public class CancelBean implements Serializable {
    private int operator;
    private String cancelReason;

    public int getOperator() {
        return operator;
    }

    public void setOperator(int operator) {
        this.operator = operator;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }
}
