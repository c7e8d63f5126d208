package com.bafenyi.zh.bafenyilib.util;

/**
 * Stand-in for the com.bafenyi SDK's enums (not served).
 */
public class Enum {

    public enum UrlType {
        UrlTypeMoreApp, UrlTypeFeedBack
    }
}
