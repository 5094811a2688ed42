package com.pelritec.huixiangxue.bean;

/**
 * An article with its HTML body.
 */
public class ArticleDetailBean {
    private String id;
    private String title;
    private ArticleDataBean articleData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArticleDataBean getArticleData() {
        return articleData;
    }

    public void setArticleData(ArticleDataBean articleData) {
        this.articleData = articleData;
    }

    public static class ArticleDataBean {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
