/*
 * Keeps a newline-delimited JSON connection open to host:port and reconnects when it fails.
 * start() spawns a thread that connects, sends the login Json, then reads lines until the stream
 * ends or a read fails. Each parsed line goes to the onRead callback, either on the reader thread
 * or through Thread.runUI when a Context was given. On any failure, restart() closes the socket,
 * waits three seconds and calls start() again while the start flag is still set. stop() clears
 * that flag, and send() writes to whichever socket the latest start() created.
 */
package android.support.tool;

import android.content.Context;
import android.support.attach.Call;
import android.support.custom.ext;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketClient {
    public String host;
    public int port;
    private Socket socket;
    /**
     * start is read by restart() to decide whether to reconnect, and only stop() clears it. log
     * gates the private log(String).
     */
    private boolean start = false, log = false;
    /**
     * A non-null context makes each callback run through Thread.runUI instead of on the reader
     * thread.
     */
    private Context context;
    private Call<Json> onRead;

    public SocketClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public SocketClient onRead(Call<Json> callback) {
        this.onRead = callback;
        return this;
    }

    public SocketClient onRead(Context ctx, Call<Json> callback) {
        this.context = ctx;
        return onRead(callback);
    }

    /**
     * Returns at once; connecting and reading happen on a new thread. Each reconnect creates
     * another thread and a new socket, replacing the field.
     */
    public SocketClient start(final Json login) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    start = true;
                    socket = new Socket();
                    // A connect that does not finish within 5000 ms throws IOException, which
                    // lands in the outer catch and schedules a restart.
                    socket.connect(new InetSocketAddress(host, port), 5000);
                    socket.setKeepAlive(true);
                    // readLine throws after 60 s with no data, and the inner catch treats that as
                    // a receive error and reconnects. The peer must therefore send something, such
                    // as a check line, at least once a minute.
                    socket.setSoTimeout(60000);

                    log("准备登陆:" + host + "：" + port + ":" + login.toString());

                    // The login goes out before the first read, so it is the first line on every
                    // new connection.
                    send(login);

                    // One reader for the whole connection, so lines it has already buffered are
                    // not lost.
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    while (true) {
                        try {
                            String line = in.readLine();
                            // A null line means the peer closed the stream.
                            if (line == null) {
                                restart("数据为空", login);
                                return;
                            }

                            // 检查数据包
                            if (line.equals("{\"action\":\"check\"}")) {
                                continue;
                            }

                            // A line that fails to parse or whose callback throws is only logged,
                            // and the connection keeps reading.
                            try {
                                final Json json = Json.load(line);
                                log("接收成功：" + line);
                                if (onRead != null) {
                                    if (context == null) {
                                        // This runs on the reader thread, so no further line is
                                        // read until the callback returns.
                                        onRead.run(json);
                                    } else {
                                        Thread.runUI(context, new Runnable() {
                                            @Override
                                            public void run() {
                                                onRead.run(json);
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                log("数据类型出错：" + e.getMessage());
                            }
                        } catch (Exception e) {
                            restart("接收错误=" + e.getMessage(), login);
                            return;
                        }
                    }
                } catch (IOException e) {
                    restart("连接错误=" + host + "：" + port + ":" + e.getMessage(), login);
                }
            }
        }).start();
        return this;
    }

    /**
     * Runs on the failing reader thread. It closes the socket, blocks three seconds, then start()
     * spawns a fresh thread while this one returns.
     */
    private void restart(String msg, final Json login) {
        log("出错3秒后重启：" + msg + ": " + login.toString());
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Thread.sleep(3000);
        // After stop(), start is false, so the loop ends here without reconnecting.
        if (start) start(login);
    }

    /**
     * Builds a new auto-flushing writer on each call, so println sends the line at once, using the
     * same newline framing as incoming data. Returns false only when an IOException occurs.
     */
    public boolean send(Json json) {
        boolean success = false;
        try {
            PrintWriter out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
            out.println(json.toString());
            success = true;
            log("发送成功：" + json);
        } catch (IOException e) {
            log("发送失败：" + e.getMessage());
        }
        return success;
    }

    public SocketClient stop() {
        // The flag is cleared before closing, so the reader's resulting exception leads to
        // restart() skipping the reconnect.
        start = false;
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return this;
    }

    public SocketClient log(boolean show) {
        this.log = show;
        return this;
    }

    /**
     * Returns msg unchanged so callers can log and reuse the text in one expression.
     */
    private String log(String msg) {
        if (log) ext.log("SocketClient", msg);
        return msg;
    }
}
