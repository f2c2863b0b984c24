package com.example.kuailv.bean;

/**
 * A welcome image and the time window, in seconds, in which the splash screen shows it.
 */
public class WelcomeImgBean {

    /**
     * Both bounds are seconds. Compare them with the current milliseconds divided by 1000.
     */
    private long starttime;
    private long endtime;
    private String thumb;

    public long getStarttime() {
        return starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    public String getThumb() {
        return thumb;
    }
}
