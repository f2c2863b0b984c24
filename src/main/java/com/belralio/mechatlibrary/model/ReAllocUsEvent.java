/*
 * Same fields as AllocUsEvent but tagged RE_ALLOC_TYPE, so getType() tells the two apart. The tag
 * is set in the constructor, and these setters never touch it.
 */
package com.belralio.mechatlibrary.model;

public class ReAllocUsEvent extends Operation {
    private String userName;
    private String avatar;
    private String usId;

    public ReAllocUsEvent(){
        this.setType(RE_ALLOC_TYPE);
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
