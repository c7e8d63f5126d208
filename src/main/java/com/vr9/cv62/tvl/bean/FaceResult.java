/*
 * Holds the face-detection reply. result is only meaningful when error_code is 0, and readers then
 * take face_num from it; error_msg is kept but has no getter.
 */
package com.vr9.cv62.tvl.bean;

/**
 * The face service's answer: error_code 0 and the number of faces found, or an error.
 */
public class FaceResult {
    public int error_code;
    public String error_msg;
    public ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        public int face_num;

        public int getFace_num() {
            return face_num;
        }
    }
}
