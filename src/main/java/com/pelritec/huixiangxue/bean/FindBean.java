package com.pelritec.huixiangxue.bean;

import java.io.Serializable;

/**
 * One article or video of the find feed; type 0 is an article, 1 a video.
 */
public class FindBean implements Serializable {
    private String id;
    private int type;
    private String title;
    private Object description;
    private String image;
    private Object link;
    private String createDate;
    private int approveNum;
    private int showNum;
    private int hasApprove;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Object getLink() {
        return link;
    }

    public void setLink(Object link) {
        this.link = link;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getApproveNum() {
        return approveNum;
    }

    public void setApproveNum(int approveNum) {
        this.approveNum = approveNum;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public int getHasApprove() {
        return hasApprove;
    }

    public void setHasApprove(int hasApprove) {
        this.hasApprove = hasApprove;
    }
}
