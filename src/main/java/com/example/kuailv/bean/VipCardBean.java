/*
 * Holds a membership card with getters only: name, type, price text and several content texts.
 * compareTo orders cards by ascending id. equals is not overridden, so two cards with the same id
 * are still different objects in sets and maps.
 */
package com.example.kuailv.bean;

/**
 * A membership card; cards sort by id.
 */
public class VipCardBean implements Comparable<VipCardBean> {

    private int id;
    private String name;
    private String cardtype;
    private String price;
    private String contenttitle;
    private String contenttitle1;
    private String content1;
    private String content2;
    private String content3;
    private String content4;
    private String content5;
    private String content11;
    private String content12;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCardtype() {
        return cardtype;
    }

    public String getPrice() {
        return price;
    }

    public String getContenttitle() {
        return contenttitle;
    }

    public String getContenttitle1() {
        return contenttitle1;
    }

    public String getContent1() {
        return content1;
    }

    public String getContent2() {
        return content2;
    }

    public String getContent3() {
        return content3;
    }

    public String getContent4() {
        return content4;
    }

    public String getContent5() {
        return content5;
    }

    public String getContent11() {
        return content11;
    }

    public String getContent12() {
        return content12;
    }

    @Override
    public int compareTo(VipCardBean another) {
        // Integer.compare cannot overflow the way a subtraction of ids could: 2000000000 minus
        // -2000000000 would wrap to a negative number and give the wrong order.
        return Integer.compare(id, another.id);
    }
}
