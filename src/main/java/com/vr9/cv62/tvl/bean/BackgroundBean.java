/*
 * A plain mutable record with public fields and matching accessors. No field is checked, so type
 * decides whether a reader should use color and originSrc or print, and select is managed by the
 * list that shows the entry.
 */
package com.vr9.cv62.tvl.bean;

/**
 * One entry of a background list: the photo on a colour (type 0; color is the background's
 * drawable, originSrc its full-size image) or a print sheet (type 1; print holds its image).
 */
public class BackgroundBean {
    /**
     * Marks the entry as chosen in its list; nothing here keeps only one entry selected.
     */
    public boolean select;
    public String title;
    public int color;
    public int type;
    public byte[] print;
    public int originSrc;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getPrint() {
        return print;
    }

    public void setPrint(byte[] print) {
        this.print = print;
    }

    public int getOriginSrc() {
        return originSrc;
    }

    public void setOriginSrc(int originSrc) {
        this.originSrc = originSrc;
    }
}
