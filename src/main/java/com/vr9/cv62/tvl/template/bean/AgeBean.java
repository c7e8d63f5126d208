/*
 * Holds the answer Gson reads for the result screens and AgePhotoActivity.
 */
package com.vr9.cv62.tvl.template.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * The age and cartoon services' answer: the processed photo as Base64.
 */
public class AgeBean {
    /**
     * Filled by Gson from the JSON field of the same name. It stays null when that field is
     * absent, which callers treat as a failure.
     */
    public String resultImage;

    public String getResultImage() {
        return resultImage;
    }

    /** The answer read, or null when there is none or it is no JSON (an error page, say). */
    public static AgeBean parse(String answer) {
        try {
            return answer == null ? null : new Gson().fromJson(answer, AgeBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
