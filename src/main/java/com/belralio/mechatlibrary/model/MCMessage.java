/*
 * Chat message record holding content, a content type code, extra text, sender, status and read
 * status. A new object starts with contentType 0 (TYPE_TEXT), status SENDING and a timestamp set
 * to its creation time. Subclasses change the type and extra in their constructors.
 */
package com.belralio.mechatlibrary.model;

public class MCMessage {
    public static final String TAG = "MCMessage";

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    /**
     * These integer status codes sit beside the string forms below. The status field stores the
     * string, so any mapping between the two lies outside this class.
     */
    public static final int STATUS_SENDING_CODE = 0;
    public static final int STATUS_ARRIVED_CODE = 1;
    public static final int STATUS_FAILURE_CODE = 2;

    public static final String SENDING = "sending";
    public static final String ARRIVED = "arrived";
    public static final String FAILURE = "failure";

    private String content;
    private int contentType;
    private String extra;
    /**
     * Epoch milliseconds kept as a decimal string. String comparison orders these correctly only
     * while their lengths match.
     */
    private String timestamp = System.currentTimeMillis() + "";
    private String sender;
    private String status = SENDING;
    private int readStatus;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getExtra(){
        return extra;
    }

    public void setExtra(String extra){
        this.extra = extra;
    }

    public String getTimestamp(){
        return timestamp;
    }

    public void setTimestamp(String timestamp){
        this.timestamp = timestamp;
    }

    public String getSender(){
        return sender;
    }

    public void setSender(String sender){
        this.sender = sender;
    }

    public String getStatus(){
        return status;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public int getReadStatus(){
        return readStatus;
    }

    public void setReadStatus(int readStatus){
        this.readStatus = readStatus;
    }
}
