/*
 * Stores templates as LitePal rows. Besides the picture addresses and the float placement box also
 * found in TemplateBackstageData, it keeps a boolean VIP flag, a last-used time, a collect marker
 * and two int picture sources. Every field has a getter and a setter, and saving or querying goes
 * through LitePalSupport.
 */
package com.vr9.cv62.tvl.template.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A template of a category (classes), stored by LitePal: its pictures, whether it is for VIPs, when it was last used.
 */
public class TemplateData extends LitePalSupport {
    public String classes;
    public String name;
    /**
     * A boolean here, unlike TemplateBackstageData's String isVip, so copying between the two
     * needs a conversion.
     */
    public boolean vip;
    /**
     * A long that holds 0 until setTime is called, so a template never marked as used sorts as the
     * oldest by this field.
     */
    public long time;
    public String url;
    /**
     * A String whose values are up to callers; it is null when never set.
     */
    public String collect;
    public String preViewUrl;
    public String smallUrl;
    /**
     * src and preViewSrc are ints kept beside the url and preViewUrl strings, and both are 0 until
     * set.
     */
    public int src;
    public int preViewSrc;
    /**
     * The same four float fields as TemplateBackstageData, each 0 until set, with no range checks.
     */
    public float x;
    public float y;
    public float width;
    public float height;

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getPreViewUrl() {
        return preViewUrl;
    }

    public void setPreViewUrl(String preViewUrl) {
        this.preViewUrl = preViewUrl;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public int getPreViewSrc() {
        return preViewSrc;
    }

    public void setPreViewSrc(int preViewSrc) {
        this.preViewSrc = preViewSrc;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
