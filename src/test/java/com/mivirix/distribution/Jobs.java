package com.mivirix.distribution;

import static org.junit.Assert.assertTrue;

import android.support.tool.Json;

import com.mivirix.distribution.base.App;
import com.mivirix.distribution.base.Http;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import backend.DeliveryServer;
import phone.Phone;

/** The app as a user meets it: the backend replacement on 127.0.0.1 and the phone that drives the app. */
public abstract class Jobs {
    protected DeliveryServer server;
    protected final ByteArrayOutputStream serverOutput = new ByteArrayOutputStream();
    protected Phone phone;
    protected App app;

    @Before
    public void startBackendAndPhone() throws Exception {
        // Each test gets its own server; its output is captured so tests can look for what it
        // printed.
        server = new DeliveryServer(0, 0, new PrintStream(serverOutput, true, "UTF-8"));
        // Static fields, so they are reassigned before every test; a test that repoints baseurl
        // affects only itself.
        Http.baseurl = "http://127.0.0.1:" + server.port() + "/prod-api/";
        Http.imageHost = "http://127.0.0.1:" + server.port();
        // The chat socket address is read from a system property.
        System.setProperty("websocketHost", "ws://127.0.0.1:" + server.chatPort() + "/");
        app = (App) RuntimeEnvironment.getApplication();
        phone = new Phone();
    }

    @After
    public void stopBackend() {
        // Stopped after each test so the next one starts a new server.
        server.stop();
    }

    /** Runs the commands one after the other and gives what followed them all. */
    protected String run(String... commands) {
        StringBuilder out = new StringBuilder();
        for (String command : commands) {
            // Each command's output is appended in order.
            out.append(phone.command(command));
        }
        return out.toString();
    }

    /** One request through the app's own Http, waited for; its reply. */
    protected static Json call(Http http) {
        // A one-slot array, because the lambda cannot assign a local variable.
        Json[] reply = new Json[1];
        http.onEnd(body -> reply[0] = Json.load(body)).start();
        // Null if start() returned before onEnd ran.
        return reply[0];
    }

    /** The main screen with the personal panel opened from the title's left icon. */
    protected String openPanel() {
        // 25,49 are the coordinates of the title's left icon.
        return run("start .main.MainActivity", "wait 500", "tap 25 49", "wait 500");
    }

    protected String screen() {
        return phone.command("screen");
    }

    protected static void assertShows(String output, String... texts) {
        for (String text : texts) {
            assertTrue("expected " + text + " in:\n" + output, output.contains(text));
        }
    }

    /**
     * A deliverer who accepted the privacy policy and logged in before, as the login screen leaves
     * them, on a phone whose location is on and allowed.
     */
    protected void loggedIn(String phoneNumber, String password) {
        // Permission and position come before initApplication so location can start when it runs.
        run("grant ACCESS_FINE_LOCATION ACCESS_COARSE_LOCATION", "gps 26.5845 106.7151");
        app.iniConfig.put("privacy", true);
        app.initApplication();
        // The token is stored before getInfo, which needs it; a failed login makes this throw on a
        // null reply field.
        app.data.setString("token", call(Http.loadLogin().post(new Json().put("username", phoneNumber).put("loginType", "00").put("password", password))).j("data").s("access_token"));
        app.deliverUser.loginDeliver(call(new Http(app, "deliver/deliver-user/getInfo")).j("data"));
    }
}
