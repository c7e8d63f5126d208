/*
 * Carries one banner page's name, address, AI category and template class as single strings, the
 * per-page counterpart of one index across BannerData's lists.
 */
package com.vr9.cv62.tvl.template.bean;

/**
 * One banner page as the configuration gives it.
 */
public class BannerItemData {
    /**
     * The fields are plain public strings with no checks, null until set or filled.
     */
    public String name;
    public String url;
    public String type;
    public String classes;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }
}
