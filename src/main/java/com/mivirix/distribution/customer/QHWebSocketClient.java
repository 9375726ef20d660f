/*
 * A Java-WebSocket client fixed to the RFC 6455 draft. Each callback only writes a marker line at
 * error level under one tag. Subclasses such as the chat screen call super and then add their own
 * handling.
 */
package com.mivirix.distribution.customer;

import android.util.Log;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class QHWebSocketClient extends WebSocketClient {
    public static final String WebSocketTag = "QHWebSocketClient";


    /**
     * A static method named Log can sit beside the android.util.Log class, so Log.e inside this
     * class still resolves to the Android logger.
     */
    public static void Log(String msg) {
        Log.e(WebSocketTag, msg);
    }




    public QHWebSocketClient(URI serverUri) {
        super(serverUri, new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.e(WebSocketTag, "onOpen()");
    }

    @Override
    public void onMessage(String message) {
        // Logs only a marker, not the message text. The subclass in CustomerActivity logs the
        // content.
        Log.e(WebSocketTag, "onMessage()");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e(WebSocketTag, "onClose()" + reason + "-****-" + remote);
    }

    @Override
    public void onError(Exception ex) {
        Log.e(WebSocketTag, "onError()" + ex);
    }
}
