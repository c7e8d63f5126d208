/*
 * Persists one cut-out portrait through LitePal, so saving and lookup go through the
 * LitePalSupport base. Setters fill time, currentTime and filePath, while foreground is only read
 * back through its getter.
 */
package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

/**
 * The cut-out portrait of one ID photo, stored by LitePal and found by currentTime: either its
 * file (filePath) or, without one, its bytes (foreground).
 */
public class IDPhoto extends LitePalSupport {
    public String time;
    public String currentTime;
    public String filePath;
    public byte[] foreground;

    public void setTime(String time) {
        this.time = time;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public byte[] getForeground() {
        return foreground;
    }
}
