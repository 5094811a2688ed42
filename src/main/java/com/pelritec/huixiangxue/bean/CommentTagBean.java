package com.pelritec.huixiangxue.bean;

/**
 * One evaluation tag, grouped by star level.
 */
public class CommentTagBean {
    private String name;
    private int starLevel;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
