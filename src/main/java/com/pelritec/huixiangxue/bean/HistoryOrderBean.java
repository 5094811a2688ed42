package com.pelritec.huixiangxue.bean;

import java.util.List;

/**
 * A finished order from order_detail, with question, teacher, answer, comment and cancel parts.
 */
public class HistoryOrderBean {
    private int status;
    private String mediaType;
    private String appealStatus;
    private QuestionBean question;
    private TeacherBean teacher;
    private AnwserBean answer;
    private CancelBean cancel;
    private String commentStatus;
    private CommentBean comment;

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

    public String getAppealStatus() {
        return appealStatus;
    }

    public void setAppealStatus(String appealStatus) {
        this.appealStatus = appealStatus;
    }

    public QuestionBean getQuestion() {
        return question;
    }

    public void setQuestion(QuestionBean question) {
        this.question = question;
    }

    public TeacherBean getTeacher() {
        return teacher;
    }

    public void setTeacher(TeacherBean teacher) {
        this.teacher = teacher;
    }

    public AnwserBean getAnswer() {
        return answer;
    }

    public void setAnswer(AnwserBean answer) {
        this.answer = answer;
    }

    public CancelBean getCancel() {
        return cancel;
    }

    public void setCancel(CancelBean cancel) {
        this.cancel = cancel;
    }

    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public static class QuestionBean {
        private String content;
        private List<String> images;
        private List<String> radios;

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

        public List<String> getRadios() {
            return radios;
        }

        public void setRadios(List<String> radios) {
            this.radios = radios;
        }
    }

    public static class TeacherBean extends TeacherInfoBean {
        private float star;

        public float getStar() {
            return star;
        }

        public void setStar(float star) {
            this.star = star;
        }
    }

    public static class CommentBean {
        private int score;
        private String detail;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
