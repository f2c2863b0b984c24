/*
 * Operation tagged ALLOC_TYPE that carries a user name, avatar and usId. The constructor sets the
 * tag, so callers only fill the three fields through the setters.
 */
package com.belralio.mechatlibrary.model;

public class AllocUsEvent extends Operation {
    private String userName;
    private String avatar;
    private String usId;

    public AllocUsEvent(){
        this.setType(ALLOC_TYPE);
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

    public String getUsId(){
        return usId;
    }

    public void setUsId(String usId){
        this.usId = usId;
    }
}
