/*
 * Holds two sets of user fields: userName, avatar and usId on one side, and toName, toAvatar and
 * toId on the other. The constructor only sets the type tag, so all six start null until the
 * setters fill them.
 */
package com.belralio.mechatlibrary.model;

/**
 * Operation tagged REDIRECT_TYPE that names the agent handing over and the agent taking over.
 */
public class RedirectEvent extends Operation {
    /**
     * These three repeat AllocUsEvent's field layout but are declared again here, since both
     * classes extend Operation directly.
     */
    private String userName;
    private String avatar;
    private String usId;
    private String toAvatar;
    private String toName;
    private String toId;

    public RedirectEvent(){
        this.setType(REDIRECT_TYPE);
    }

    public String getUserName(){
        return userName;
    }

    public void setUserName(String name){
        this.userName = name;
    }

    public String getAvatar(){
        return avatar;
    }

    public void setAvatar(String avatar){
        this.avatar = avatar;
    }

    public String getToAvatar(){
        return toAvatar;
    }

    public void setToAvatar(String toAvatar){
        this.toAvatar = toAvatar;
    }

    public String getToName(){
        return toName;
    }

    public void setToName(String toName){
        this.toName = toName;
    }

    public String getUsId() {
        return usId;
    }

    public void setUsId(String usId) {
        this.usId = usId;
    }

    public String getToId(){
        return toId;
    }

    public void setToId(String toId){
        this.toId = toId;
    }
}
