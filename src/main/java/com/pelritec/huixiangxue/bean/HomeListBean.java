/*
 * Serializable data holder that pairs one order detail with a list of teacher entries, each read
 * and replaced through plain getters and setters.
 */
package com.pelritec.huixiangxue.bean;

import java.io.Serializable;
import java.util.List;

public class HomeListBean implements Serializable{
    private OrderDetailBean order;
    private List<TeacherInfoBean> teachers;


    public OrderDetailBean getOrder() {
        return order;
    }

    public void setOrder(OrderDetailBean order) {
        this.order = order;
    }

    public List<TeacherInfoBean> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<TeacherInfoBean> teachers) {
        this.teachers = teachers;
    }

    /**
     * Declares no members of its own, so it carries exactly the fields of TeacherInfoBean.
     */
    public static class TeachersBean extends TeacherInfoBean {
    }
}
