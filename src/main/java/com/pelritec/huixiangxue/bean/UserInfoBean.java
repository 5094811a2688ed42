/*
 * Carries the student's profile as private fields, each with a getter and a setter and no logic of
 * its own. A bean-style JSON mapper reads and writes it through these accessors, so an accessor's
 * name is the key it maps to, and renaming one changes what is stored or received.
 * MyApplication.checkLogin treats the user as logged in only when this bean is stored and its id
 * passes StringUtils.ValueNONull.
 */
package com.pelritec.huixiangxue.bean;

/**
 * The logged-in student as the backend sends it; kept as JSON by SharedUtil.
 */
public class UserInfoBean {
    /**
     * The field checkLogin tests; a stored bean whose id fails StringUtils.ValueNONull counts as
     * logged out.
     */
    private String id;
    private String phone;
    private String avatar;
    private String nickName;
    private String sex;
    private String birthday;
    private String grade;
    private String school;
    private String schoolDistrict;
    /**
     * The int fields start at 0 and stay 0 when never set, so 0 cannot tell a missing value from a
     * real zero.
     */
    private int remainTime;
    private int videoTime;
    private int bindWechat;
    private int editStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSchoolDistrict() {
        return schoolDistrict;
    }

    public void setSchoolDistrict(String schoolDistrict) {
        this.schoolDistrict = schoolDistrict;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public int getBindWechat() {
        return bindWechat;
    }

    public void setBindWechat(int bindWechat) {
        this.bindWechat = bindWechat;
    }

    public int getEditStatus() {
        return editStatus;
    }

    public void setEditStatus(int editStatus) {
        this.editStatus = editStatus;
    }
}
