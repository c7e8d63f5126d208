/*
 * A bean with a single url field and its getter and setter.
 */
package com.vr9.cv62.tvl.template.bean;

/**
 * The address of one AI-tab banner page.
 */
public class HomeBanner {
    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
