/*
 * An immutable event that carries one integer code, which subscribers read back through getCode().
 */
package com.vr9.cv62.tvl.utils;

/**
 * An app event posted on EventBus by BaseActivity/BaseFragment.postEventBus.
 */
public class MessageEvent {

    private final int code;

    public MessageEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
