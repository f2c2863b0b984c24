package com.example.kuailv.bean;

/**
 * The opened part of a membership card row: its content title and details (HTML).
 */
public class KlCoreElvDetailBean {

    /**
     * id is stored but this class never reads it.
     */
    private int id;
    private String content;
    private String detail;

    public KlCoreElvDetailBean(int id, String content, String detail) {
        this.id = id;
        this.content = content;
        this.detail = detail;
    }

    public String getContent() {
        return content;
    }

    public String getDetail() {
        return detail;
    }
}
