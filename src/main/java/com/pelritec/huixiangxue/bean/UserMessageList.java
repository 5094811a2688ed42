/*
 * Wraps one page of messages as a list of records; each record is a plain bean with id, title,
 * content and creation date, kept as given.
 */
package com.pelritec.huixiangxue.bean;

import java.util.List;

/**
 * One page of the message centre.
 */
public class UserMessageList {
    /**
     * Null until setRecords is called, so a page whose list was never set reads as null rather
     * than empty.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean {
        private String id;
        private String title;
        private String content;
        /**
         * Kept as a string; nothing here parses or checks the date.
         */
        private String createDate;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
