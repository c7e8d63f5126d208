package com.bafenyi.zh.bafenyipaylib;

/**
 * Stand-in for the com.bafenyi billing SDK's listener (not served).
 */
public class PayListener {

    public interface GetPayResult {
        void onSuccess();
    }
}
