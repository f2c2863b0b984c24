package com.example.kuailv.bean;

import java.io.Serializable;

/**
 * An order of the order list.
 */
public class OrderBean implements Serializable {

    private int id;
    private String ordernum;
    /** 0: open, 5: finished */
    private int status;
    private String statusname;
    /** Visit time in seconds */
    private long visittime;

    public int getId() {
        return id;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusname() {
        return statusname;
    }

    /**
     * In seconds: multiply by 1000 before new Date(). For example, 1500000000 becomes
     * 1500000000000.
     */
    public long getVisittime() {
        return visittime;
    }
}
