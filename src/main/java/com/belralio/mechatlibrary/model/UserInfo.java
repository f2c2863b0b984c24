package com.belralio.mechatlibrary.model;

/**
 * The agent serving the visitor and the unit it belongs to. The agent fields are null while no
 * agent is online.
 */
public class UserInfo {
    /**
     * The agent's display name, shown in the chat title.
     */
    private String userName;
    private String uname;
    private String ulogo;
    private String usavatar;
    /**
     * Null while no agent is online. The chat screen tests it to choose leave-message mode.
     */
    private String userId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUlogo(String ulogo) {
        this.ulogo = ulogo;
    }

    public void setUsavatar(String usavatar) {
        this.usavatar = usavatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * ulogo and usavatar have no getters and are read only here.
     */
    public String getInfo() {
        return "usname = " + userName + ", uname = " + uname + ", ulogo = " + ulogo
                + ", usavatar = " + usavatar + ", usid = " + userId;
    }
}
