package com.pelritec.huixiangxue.bean;

/**
 * One row of the student's order list (order_stu).
 */
public class OrderListBean {
    private String orderId;
    private int status;
    private String mediaType;
    private String subject;
    private String type;
    private String startTime;
    private String endTime;
    private String appealStatus;
    private TeacherInfoBean teacher;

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

    public TeacherInfoBean getTeacher() {
        return teacher;
    }

    public void setTeacher(TeacherInfoBean teacher) {
        this.teacher = teacher;
    }
}
