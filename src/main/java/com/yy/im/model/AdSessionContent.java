package com.yy.im.model;

/** The ad row's data: the text it shows (the ad itself is loaded into the row by IAdService). */
public class AdSessionContent {
    private String content = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        // Null is stored as "", so readers never get null.
        this.content = content == null ? "" : content;
    }
}
