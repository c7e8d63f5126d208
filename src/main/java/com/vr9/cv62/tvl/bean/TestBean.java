/*
 * Holds the segmentation reply; callers must Base64-decode body_image to get the PNG bytes.
 */
package com.vr9.cv62.tvl.bean;

/**
 * The body-segmentation service's answer: the cut-out as a Base64 PNG.
 */
public class TestBean {
    public String body_image;

    public String getBody_image() {
        return body_image;
    }
}
