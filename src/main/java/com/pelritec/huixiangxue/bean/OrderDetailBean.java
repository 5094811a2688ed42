package com.pelritec.huixiangxue.bean;

import java.io.Serializable;

/**
 * One order as order_detail and unDisposeOrder send it.
 */
public class OrderDetailBean implements Serializable {
    private String orderId;
    private int status;
    private String mediaType;
    private String subject;
    private String type;
    private String startTime;
    private String endTime;
    private String appealStatus;
    private HomeListBean.TeachersBean teacher;
    private AnwserBean answer;
    private CancelBean cancel;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAppealStatus() {
        return appealStatus;
    }

    public void setAppealStatus(String appealStatus) {
        this.appealStatus = appealStatus;
    }

    public HomeListBean.TeachersBean getTeacher() {
        return teacher;
    }

    public void setTeacher(HomeListBean.TeachersBean teacher) {
        this.teacher = teacher;
    }

    public AnwserBean getAnswer() {
        return answer;
    }

    public void setAnswer(AnwserBean answer) {
        this.answer = answer;
    }

    public CancelBean getCancel() {
        return cancel;
    }

    public void setCancel(CancelBean cancel) {
        this.cancel = cancel;
    }
}
