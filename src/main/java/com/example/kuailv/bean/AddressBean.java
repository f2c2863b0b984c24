/*
 * Holds one saved address as a serializable value: its id, the address, a detail line and whether
 * it is the default.
 */
package com.example.kuailv.bean;

import java.io.Serializable;

/**
 * An address of the user's address book.
 */
public class AddressBean implements Serializable {

    private int id;
    private String addr;
    private String addrDetail;
    private boolean isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAddrDetail() {
        return addrDetail;
    }

    public void setAddrDetail(String addrDetail) {
        this.addrDetail = addrDetail;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * The boolean's accessors follow the bean pattern for booleans: isDefault reads it and
     * setDefault writes it.
     */
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
