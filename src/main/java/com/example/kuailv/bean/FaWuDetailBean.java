/*
 * Carries a legal service's detail as strings: five content blocks, a notice title and five
 * notices. There is no constructor or setter, so the fields can only be filled by reflection, as a
 * JSON mapper does; otherwise they stay null.
 */
package com.example.kuailv.bean;

/**
 * The contents and notices (HTML) of a legal service.
 */
public class FaWuDetailBean {

    /**
     * Any of these fields is null when the parsed data leaves it out, so callers must check before
     * showing it.
     */
    private String content1;
    private String content2;
    private String content3;
    private String content4;
    private String content5;
    private String noticetitle;
    private String notice1;
    private String notice2;
    private String notice3;
    private String notice4;
    private String notice5;

    public String getContent1() {
        return content1;
    }

    public String getContent2() {
        return content2;
    }

    public String getContent3() {
        return content3;
    }

    public String getContent4() {
        return content4;
    }

    public String getContent5() {
        return content5;
    }

    public String getNoticetitle() {
        return noticetitle;
    }

    public String getNotice1() {
        return notice1;
    }

    public String getNotice2() {
        return notice2;
    }

    public String getNotice3() {
        return notice3;
    }

    public String getNotice4() {
        return notice4;
    }

    public String getNotice5() {
        return notice5;
    }
}
