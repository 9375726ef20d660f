package com.mivirix.distribution.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.tool.Json;

import com.mivirix.distribution.login.DeliverUser;
import com.project.library.base.DataHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {
    private HttpServer server;
    private final List<String> authorizations = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            authorizations.add(exchange.getRequestHeaders().getFirst("Authorization"));
            String path = exchange.getRequestURI().getPath();
            byte[] body = (path.endsWith("/ok") ? "{\"code\":200,\"msg\":\"fine\",\"data\":{\"n\":7}}"
                    : "{\"code\":500,\"msg\":\"验证码错误\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Http.baseurl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void onEndHandsOnSuccessAndShowsAFailure() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.app.data.setString("token", "abc");
        List<Json> replies = new ArrayList<>();

        new Http(activity.app, "x/ok").get().onEnd(Http.onEnd(activity, (code, msg, json) -> replies.add(json))).start();
        assertEquals(7, replies.get(0).j("data").i("n"));
        assertEquals("Bearer abc", authorizations.get(0));

        new Http(null, "x/bad").get().onEnd(Http.onEnd(activity, (code, msg, json) -> replies.add(json))).start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, replies.size());
        assertNull(authorizations.get(1));
        android.view.ViewGroup toast = (android.view.ViewGroup) ShadowToast.getLatestToast().getView();
        assertEquals("验证码错误", ((android.widget.TextView) toast.getChildAt(toast.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void deliverUserSurvivesANewApp() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.deliverUser.loginDeliver(new Json().put("uid", 12).put("name", "李四").put("phone", "13900000000").put("isRest", true));
        app.deliverUser.setLocation(26.5, 106.7);

        DeliverUser again = new DeliverUser(app);
        assertEquals(12, again.uid);
        assertEquals("李四", again.name);
        assertTrue(again.isRest);
        assertEquals("26.5", again.latitude);
        assertEquals("平台配送员", again.groups_str);
    }

    @Test
    public void dataHelperKeepsUserValuesAndCache() {
        DataHelper data = new DataHelper(RuntimeEnvironment.getApplication());
        data.setString("token", "one");
        data.setString("token", "two");
        assertEquals("two", data.getString("token"));
        data.delete("token");
        assertNull(data.getString("token"));

        assertNull(data.readCache("http://h/a"));
        data.writeCache("http://h/a", "{\"订单\":1}");
        data.writeCache("http://h/a", "{\"订单\":2}");
        assertEquals("{\"订单\":2}", data.readCache("http://h/a"));
    }
}
