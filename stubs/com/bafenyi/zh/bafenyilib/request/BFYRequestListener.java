package com.bafenyi.zh.bafenyilib.request;

import java.util.ArrayList;

/**
 * Stand-in for the com.bafenyi SDK's request callbacks (not served).
 */
public class BFYRequestListener {

    public interface getMoreAppPicResult {
        void onResult(boolean success, ArrayList<String> list);
    }
}
