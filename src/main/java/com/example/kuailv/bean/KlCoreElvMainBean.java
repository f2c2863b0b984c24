/*
 * Holds one card-list row as a value set only through the constructor: title, remark, price text,
 * id and a colour code.
 */
package com.example.kuailv.bean;

/**
 * A membership card row of the card list.
 */
public class KlCoreElvMainBean {

    private String title;
    private String remark;
    /**
     * The price is kept as text, so it is shown as given and never parsed or summed here.
     */
    private String price;
    private int id;
    /** 0: green, 1: yellow (gold cards) */
    private int color;

    public KlCoreElvMainBean(String title, String remark, String price, int id, int color) {
        this.title = title;
        this.remark = remark;
        this.price = price;
        this.id = id;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getPrice() {
        return price;
    }

    public int getColor() {
        return color;
    }
}
