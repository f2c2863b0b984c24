package com.belralio.mechatlibrary.model;

/**
 * Same fields as AllocUsEvent, but tagged RE_ALLOC_TYPE so the two stay distinguishable.
 */
public class ReAllocUsEvent extends Operation {
    private String userName;
    private String userId;
    private String serverAddress;

    /**
     * Tagged with the type string rather than a separate class check.
     */
    public ReAllocUsEvent(){
        this.setType(RE_ALLOC_TYPE);
    }

    public String getUserName(){
        return userName;
    }

    public void setUserName(String name){
        this.userName = name;
    }

    public String getUserId(){
        return userId;
    }

    public void setUserId(String id){
        this.userId = id;
    }

    public String getServerAddress(){
        return serverAddress;
    }

    public void setServerAddress(String address){
        this.serverAddress = address;
    }
}
