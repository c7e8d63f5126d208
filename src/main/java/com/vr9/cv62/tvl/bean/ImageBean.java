/*
 * Has no logic of its own: every field is public and set through plain setters, so the pager
 * adapter alone decides how type, background and title change a page's look.
 */
package com.vr9.cv62.tvl.bean;

/**
 * One page of the detail pager: an image (bytes) of a type (2 = print sheet), on a background
 * drawable (0 = none), with an optional title.
 */
public class ImageBean {
    public int type;
    public byte[] bytes;
    /**
     * A drawable resource id; 0 is never a valid resource id, so it serves as the none value.
     */
    public int background;
    public String title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
