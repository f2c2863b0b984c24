/*
 * Holds the logged-in user's account fields. Only the secretary phone has a setter, so every other
 * field is filled by reflection when a reply is parsed and cannot be changed afterwards.
 */
package com.example.kuailv.bean;

/**
 * The logged-in user, as the login and register replies give it.
 */
public class UserBean {

    private int userid;
    private String username;
    private String nickname;
    private String mobile;
    /** 0: not a member */
    private int serverstatus;
    /**
     * This is the one field that code can replace after parsing, through its setter.
     */
    private String secretaryphone;

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public int getServerstatus() {
        return serverstatus;
    }

    public String getSecretaryphone() {
        return secretaryphone;
    }

    public void setSecretaryphone(String secretaryphone) {
        this.secretaryphone = secretaryphone;
    }
}
