package com.belralio.mechatlibrary.model;

/**
 * Operation tagged REDIRECT_TYPE that carries a token, server address, port and URL.
 */
public class RedirectEvent extends Operation {
    private String userName;
    private String userId;
    private String token;
    private String serverAddress;
    /**
     * The port is held as a string and is never parsed or range-checked here.
     */
    private String redirectPort;
    private String redirectUrl;

    /**
     * Type is set once here; calling setType later would make the tag disagree with the class.
     */
    public RedirectEvent(){
        this.setType(REDIRECT_TYPE);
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

    public String getRedirectPort(){
        return redirectPort;
    }

    public void setRedirectPort(String port){
        this.redirectPort = port;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRedirectUrl(){
        return redirectUrl;
    }

    public void setRedirectUrl(String url){
        this.redirectUrl = url;
    }
}
