package com.example.kuailv.bean;

import java.io.Serializable;

/**
 * A legal service of the service list.
 */
public class FaWuContentBean implements Serializable {

    /**
     * No setters. Only reflection can fill these fields.
     */
    private int id;
    private String title;
    /** Thumbnail url */
    private String thumb;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }
}
