package com.mivirix.distribution.base;

import android.support.tool.Json;

/**
 * Receives a successful reply: its code, its message and the whole reply as Json.
 */
public interface HttpBack {
    /**
     * When called from Http.onEnd, code is always 200.
     */
    void run(int code, String msg, Json json);
}
