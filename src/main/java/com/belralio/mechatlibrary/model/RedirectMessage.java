/*
 * Message that carries an event's id, data, source, target and time instead of chat content. Its
 * constructor sets contentType to -1, which is neither TYPE_TEXT (0) nor TYPE_IMAGE (1),
 * readStatus to 3 and extra to "event".
 */
package com.belralio.mechatlibrary.model;

public class RedirectMessage extends MCMessage {
    private String eventData;
    private String eventId;
    private String eventSource;
    private String eventTarget;
    /**
     * Kept apart from the inherited timestamp, which still defaults to this object's creation
     * time.
     */
    private String eventTime;

    public RedirectMessage(){
        super();
        this.setContentType(-1);
        this.setReadStatus(3);
        this.setExtra("event");
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String id) {
        this.eventId = id;
    }

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String data) {
        this.eventData = data;
    }

    public String getEventSource() {
        return eventSource;
    }

    public void setEventSource(String source){
        this.eventSource = source;
    }

    public String getEventTarget(){
        return eventTarget;
    }

    public void setEventTarget(String target){
        this.eventTarget = target;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }
}
