package com.pelritec.huixiangxue.bean;

/**
 * One uploaded file; name is its name on the server.
 */
public class UploadFileBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
