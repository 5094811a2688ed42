package com.pelritec.huixiangxue.bean;

import java.io.Serializable;

/**
 * One teacher; Serializable because teacher lists travel in Intents.
 */
public class TeacherInfoBean implements Serializable {
    private String id;
    private String avatar;
    private String nickName;
    private int orderNum;
    private String goodSubjects;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getGoodSubjects() {
        return goodSubjects;
    }

    public void setGoodSubjects(String goodSubjects) {
        this.goodSubjects = goodSubjects;
    }
}
