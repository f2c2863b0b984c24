/*
 * Base event record: a type tag plus creation and update times as millisecond strings. Subclasses
 * set the tag in their constructors; a plain Operation keeps a null type until setType is called.
 */
package com.belralio.mechatlibrary.model;

public class Operation {
    public static final String REDIRECT_TYPE = "redirect";
    public static final String ALLOC_TYPE = "alloc_us";
    public static final String RE_ALLOC_TYPE = "re_alloc_us";

    private String createTime = System.currentTimeMillis() + "";
    /**
     * Read by a separate clock call, so on a fresh object it can exceed createTime by a
     * millisecond.
     */
    private String updateTime = System.currentTimeMillis() + "";
    private String type;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
