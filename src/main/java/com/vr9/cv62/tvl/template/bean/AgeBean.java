package com.vr9.cv62.tvl.template.bean;

/**
 * The age and cartoon services' answer: the processed photo as Base64.
 */
public class AgeBean {
    public String resultImage;

    public String getResultImage() {
        return resultImage;
    }
}
