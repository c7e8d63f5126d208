/*
 * Carries one template as plain fields: its name, a VIP marker, three picture addresses and a
 * float box. Only some fields have setters.
 */
package com.vr9.cv62.tvl.template.bean;

/**
 * One template as the backstage configuration gives it; x, y, width and height place the user's photo.
 */
public class TemplateBackstageData {
    public String name;
    /**
     * A String rather than a boolean, with a getter but no setter, so it changes only through the
     * public field.
     */
    public String isVip;
    public String url;
    /**
     * previewUrl likewise has only a getter.
     */
    public String previewUrl;
    public String smallUrl;
    /**
     * The four floats start at 0 and are never range-checked here, so a missing box reads as zero
     * size at the origin.
     */
    public float x;
    public float y;
    public float width;
    public float height;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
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
