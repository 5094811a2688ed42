package com.pelritec.im;

/**
 * One chat message as the chat service stores it.
 */
public class ImMessage {

    private String from;
    private String content;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
