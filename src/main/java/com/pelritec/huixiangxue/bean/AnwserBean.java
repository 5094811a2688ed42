package com.pelritec.huixiangxue.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The teacher's answer to an order.
 */
public class AnwserBean implements Serializable {
    private String content;
    private List<String> images;
    private int videoTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }
}
