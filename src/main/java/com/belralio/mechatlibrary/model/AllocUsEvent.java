package com.belralio.mechatlibrary.model;

/**
 * Operation whose type is fixed to ALLOC_TYPE at construction.
 */
public class AllocUsEvent extends Operation {
    private String userName;
    private String userId;
    private String serverAddress;

    /**
     * Sets the type so a list of Operation can be told apart by getType.
     */
    public AllocUsEvent(){
        this.setType(ALLOC_TYPE);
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
