/*
 * Extends LitePalSupport, so each instance can be saved and queried as a table row.
 */
package com.vr9.cv62.tvl.template.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A face-merge template of a category (classes): the address of its picture. Stored by LitePal.
 */
public class PlayBean extends LitePalSupport {
    public String classes;
    public String url;

    public String getUrl() {
        return url;
    }
}
