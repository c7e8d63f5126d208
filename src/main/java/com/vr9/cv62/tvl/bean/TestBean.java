package com.vr9.cv62.tvl.bean;

/**
 * The body-segmentation service's answer: the cut-out as a Base64 PNG, or an error message.
 */
public class TestBean {
    public String body_image;
    public String error_message;

    public String getBody_image() {
        return body_image;
    }
}
