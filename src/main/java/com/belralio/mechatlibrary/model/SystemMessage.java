package com.belralio.mechatlibrary.model;

/**
 * Time row shown above messages. Read status 2 selects the time row layout; content type -1 keeps
 * it out of text, image and voice handling.
 */
public class SystemMessage extends MCMessage {
    /**
     * Already formatted for display. The timestamp field still holds the creation time.
     */
    private String time;

    public SystemMessage(String time){
        super();
        this.setContentType(-1);
        this.setReadStatus(2);
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
