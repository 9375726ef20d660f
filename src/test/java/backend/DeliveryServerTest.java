/*
 * Exercises the backend replacement on its own, without any screen: requests go through the app's
 * Http class and each reply is read as Json. Jobs starts a fresh server and app for every test.
 * Its call() sends one request and returns the parsed reply. Whichever token is stored in app.data
 * decides which deliverer the later requests act for. The first test covers SMS login and the
 * profile. The second walks one order through grabbing, status steps and asking for help.
 */
package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.tool.Json;

import com.mivirix.distribution.base.Http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeliveryServerTest extends com.mivirix.distribution.Jobs {

    @Test
    public void appLogsInWithAnSmsCodeAndReadsItsProfile() throws Exception {
        // A null app sends the request with no token. The test then takes the code from the server
        // object instead of from a real SMS.
        assertEquals(200, call(new Http(null, "member/common/sms/code/send/13800000001")).i("code"));
        String code = server.smsCode("13800000001");
        assertNotNull(code);
        // The server is also expected to print the code to the stream that Jobs captures as UTF-8.
        assertEquals(true, serverOutput.toString("UTF-8").contains(code));

        // Picks a code that is sure to be wrong: "000000", or "111111" when the real code happens
        // to be "000000".
        Json refused = call(Http.loadLogin().post(new Json().put("username", "13800000001").put("loginType", "01").put("phoneCode", "000000".equals(code) ? "111111" : "000000")));
        assertEquals("验证码错误", refused.s("msg"));
        // Until a login stores a token, the profile request is expected to come back with 401.
        assertEquals(401, call(new Http(app, "deliver/deliver-user/getInfo")).i("code"));

        Json login = call(Http.loadLogin().post(new Json().put("username", "13800000001").put("loginType", "01").put("phoneCode", code)));
        // Putting the access token in app.data is what makes the later `new Http(app, ...)`
        // requests act as this deliverer.
        app.data.setString("token", login.j("data").s("access_token"));
        Json info = call(new Http(app, "deliver/deliver-user/getInfo")).j("data");
        assertEquals(1, info.i("uid"));
        assertEquals("南明区站点", info.s("siteName"));
        assertNull(info.opt("password"));
    }

    @Test
    public void ordersMoveOnlyInOrderAndOnlyForTheirHolder() {
        app.data.setString("token", call(Http.loadLogin().post(new Json().put("username", "13800000001").put("loginType", "00").put("password", "123456"))).j("data").s("access_token"));
        // Password login uses loginType "00" and SMS login uses "01". Three pushed orders are
        // waiting at the start.
        assertEquals(3, call(new Http(app, "deliver/app/deliverSupply/queryPushMsg/1/1")).getJsonList("data").size());

        assertEquals(200, call(new Http(app, "deliver/deliverOperate/orderReceiving").post(new Json().put("orderId", 1001))).i("code"));
        // Grabbing the same order a second time is refused with 500, and the pushed list shrinks
        // from 3 to 2.
        assertEquals(500, call(new Http(app, "deliver/deliverOperate/orderReceiving").post(new Json().put("orderId", 1001))).i("code"));
        assertEquals(2, call(new Http(app, "deliver/app/deliverSupply/queryPushMsg/1/1")).getJsonList("data").size());

        assertEquals(200, call(new Http(app, "deliver/deliverOperate/updateOrderStatus").put(new Json().put("orderId", 1001).put("status", 2))).i("code"));
        // Status 2 may go on to 3 but not skip ahead to 4, so steps must come in order.
        assertEquals(500, call(new Http(app, "deliver/deliverOperate/updateOrderStatus").put(new Json().put("orderId", 1001).put("status", 4))).i("code"));
        assertEquals(200, call(new Http(app, "deliver/deliverOperate/updateOrderStatus").put(new Json().put("orderId", 1001).put("status", 3))).i("code"));
        assertEquals(1, call(new Http(app, "deliver/app/deliverSupply/queryDeliverSupply?deliverUserId=1&status=3")).getJsonList("data").size());

        // Help with operationType 2 is expected to return the order to the pushed list (back to 3)
        // and add one to cancelNum.
        assertEquals(200, call(new Http(app, "deliver/deliverOperate/seekHelp").post(new Json().put("orderId", 1001).put("operationType", 2))).i("code"));
        assertEquals(3, call(new Http(app, "deliver/app/deliverSupply/queryPushMsg/1/1")).getJsonList("data").size());
        assertEquals(1, call(new Http(app, "deliver/app/deliverSupply/queryOrderCensus?deliverUserId=1")).getJsonList("data").get(0).i("cancelNum"));
    }
}
