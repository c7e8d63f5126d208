/*
 * Holds a banner's pages as four parallel lists, read by taking one index from each, with plain
 * getters and setters only.
 */
package com.vr9.cv62.tvl.template.bean;

import java.util.List;

/**
 * A parsed banner: the pages' addresses, AI categories, template classes and names, one list each, in page order.
 */
public class BannerData {
    /**
     * Index i of url, type, classes and name describes the same page, which holds only while the
     * lists keep equal lengths and order; each list is null until set.
     */
    public List<String> url;
    public List<String> type;
    public List<String> classes;
    public List<String> name;

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public List<String> getType() {
        return type;
    }

    public void setType(List<String> type) {
        this.type = type;
    }

    public List<String> getClasses() {
        return classes;
    }

    public void setClasses(List<String> classes) {
        this.classes = classes;
    }

    public List<String> getName() {
        return name;
    }

    public void setName(List<String> name) {
        this.name = name;
    }
}
