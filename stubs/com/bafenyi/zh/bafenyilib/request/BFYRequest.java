package com.bafenyi.zh.bafenyilib.request;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

import java.util.ArrayList;

/**
 * Stand-in for the com.bafenyi SDK's requests (not served). The SDK's server can't be reached, so
 * the more-apps pictures are read from the local settings file: none when it lists none.
 */
public class BFYRequest {

    public static void getMoreAppPic(BFYRequestListener.getMoreAppPicResult result) {
        ArrayList<String> pics = BFYConfig.getMoreAppPics();
        result.onResult(true, pics == null ? new ArrayList<>() : pics);
    }
}
