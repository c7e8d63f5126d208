/*
 * Holds one name entry of the hot template list, read and written through plain accessors.
 */
package com.vr9.cv62.tvl.bean;

/**
 * A template name of assets/templateHot.json.
 */
public class PopularBean {
    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
