/*
 * Stand-in for the delivery backend (BuildConfig.hostAddress and imageHost) and its customer
 * service chat socket (websocketHost), which can't be had here. It serves the app's calls for real
 * on 127.0.0.1: state in memory, seeded from seed.json beside this file, every reply computed from
 * that state and the request, in the {code, msg, data} envelope the app reads.
 *
 * Run: java ... backend.DeliveryServer HTTP_PORT WS_PORT (0 picks a free port). The SMS codes it
 * sends are printed on its output, where an SMS would go.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

public class DeliveryServer {
    private static final String API = "/prod-api/";
    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final SecureRandom random = new SecureRandom();
    private final PrintStream out;
    private final HttpServer http;
    private final WebSocketServer chat;
    private final JsonObject seed;
    private final JsonArray deliverers, orders, records, accounts;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextUid, nextRecord = 1, nextAccount = 1;

    public DeliveryServer(int httpPort, int wsPort, PrintStream out) throws IOException {
        this.out = out;
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("backend.seed", "stubs/server/backend/seed.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
        deliverers = seed.getAsJsonArray("deliverers");
        orders = seed.getAsJsonArray("orders");
        records = new JsonArray();
        accounts = new JsonArray();
        nextUid = deliverers.size() + 1;
        files.put("/app/distribution.apk", ("update package " + seed.getAsJsonObject("version").get("androidEditionName").getAsString()).getBytes(StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
        http.start();
        if (wsPort == 0) {
            try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
                wsPort = free.getLocalPort();
            }
        }
        chat = new WebSocketServer(new InetSocketAddress("127.0.0.1", wsPort)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                if (!"/webSocket".equals(handshake.getResourceDescriptor())) {
                    conn.close(1008, "unknown path");
                }
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                broadcast(message);
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                out.println("chat error: " + ex);
            }

            @Override
            public void onStart() {
            }
        };
        chat.setReuseAddr(true);
        chat.start();
        out.println("backend on http://127.0.0.1:" + port() + API + " , chat on ws://127.0.0.1:" + wsPort + "/webSocket");
    }

    public static void main(String[] args) throws Exception {
        new DeliveryServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]), System.out);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int chatPort() {
        return chat.getPort();
    }

    /** The code last sent to this phone, as its SMS would show it. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Publishes a new version of the app, as the backend's admin does. */
    public synchronized void publishVersion(int code, String name) {
        seed.getAsJsonObject("version").addProperty("androidVersion", code);
        seed.getAsJsonObject("version").addProperty("androidEditionName", name);
        files.put("/app/distribution.apk", ("update package " + name).getBytes(StandardCharsets.UTF_8));
    }

    public void stop() {
        http.stop(0);
        try {
            chat.stop(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---------------------------------------------------------------------------------------
    private static class Reply extends RuntimeException {
        final int code;

        Reply(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith(API)) {
                byte[] file;
                synchronized (this) {
                    file = files.get(path);
                }
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            JsonObject reply = new JsonObject();
            try {
                JsonElement data;
                synchronized (this) {
                    data = route(exchange.getRequestMethod(), path.substring(API.length()), exchange, body);
                }
                reply.addProperty("code", 200);
                reply.addProperty("msg", "操作成功");
                reply.add("data", data);
            } catch (Reply r) {
                reply.addProperty("code", r.code);
                reply.addProperty("msg", r.getMessage());
            }
            send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace(out);
            send(exchange, 500, ("{\"code\":500,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toByteArray();
    }

    /** The query string's, the form's or the JSON body's fields, as one object. */
    private static JsonObject params(HttpExchange exchange, byte[] body) {
        JsonObject params = new JsonObject();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8);
        if (type != null && type.contains("json") && !text.isEmpty()) {
            params = JsonParser.parseString(text).getAsJsonObject();
        } else if (type != null && type.contains("form-urlencoded")) {
            addPairs(params, text);
        }
        addPairs(params, exchange.getRequestURI().getRawQuery());
        return params;
    }

    private static void addPairs(JsonObject params, String pairs) {
        if (pairs == null || pairs.isEmpty()) {
            return;
        }
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int num(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? (int) o.get(key).getAsDouble() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject find(JsonArray list, String key, int value) {
        for (JsonElement e : list) {
            if (num(e.getAsJsonObject(), key) == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String now() {
        synchronized (TIME) {
            return TIME.format(new Date());
        }
    }

    private static String later(int minutes) {
        synchronized (TIME) {
            return TIME.format(new Date(System.currentTimeMillis() + minutes * 60000L));
        }
    }

    private JsonObject me(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null) {
            header = exchange.getRequestHeaders().getFirst("token");
        }
        Integer uid = header == null ? null : tokens.get(header.replaceFirst("^Bearer ", ""));
        if (uid == null) {
            throw new Reply(401, "登录状态已过期，请重新登录");
        }
        return find(deliverers, "uid", uid);
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
            throw new Reply(500, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    // ---------------------------------------------------------------------------------------
    private JsonElement route(String method, String path, HttpExchange exchange, byte[] body) {
        JsonObject p = "POST".equals(method) && path.equals("file/upload") ? new JsonObject() : params(exchange, body);
        String[] parts = path.split("/");
        if (path.startsWith("member/common/sms/code/send/")) {
            return sendSms(parts[parts.length - 1]);
        }
        if (path.equals("auth/login")) {
            return login(p);
        }
        if (path.equals("deliver/common/deliver-user/register")) {
            return register(p);
        }
        if (path.equals("system/common/app/site/querySiteAll")) {
            return seed.getAsJsonArray("sites");
        }
        if (path.equals("system/common/appVersion")) {
            return version();
        }
        JsonObject me = me(exchange);
        switch (path) {
            case "deliver/deliver-user/getInfo":
                return info(me);
            case "deliver/deliverOperate/isStartReceivingOrder":
                me.addProperty("isRest", Boolean.parseBoolean(str(p, "isRest")));
                return null;
            case "deliver/deliver-user/updateDeliverUser":
                for (String key : new String[]{"name", "phone", "photo", "driverLicense", "healthCertificate"}) {
                    if (p.has(key)) {
                        me.add(key, p.get(key));
                    }
                }
                return null;
            case "deliver/deliver-user/updatePassword":
                checkCode(str(me, "phone"), str(p, "code"));
                if (str(p, "password").length() < 6) {
                    throw new Reply(500, "密码至少6位");
                }
                me.addProperty("password", str(p, "password"));
                return null;
            case "deliver/deliverOperate/orderReceiving":
                return grab(me, p);
            case "deliver/deliverOperate/updateOrderStatus":
                return updateStatus(me, p);
            case "deliver/deliverOperate/seekHelp":
                return seekHelp(me, p);
            case "deliver/app/deliverSupply/queryDeliverSupply":
                return myRecords(me, p);
            case "deliver/app/deliverSupply/queryOrderCensus":
                return census(me, p);
            case "deliver/app/deliverSupply/queryReplyDeliver":
                return comments(me, p);
            case "system/area/list":
                return seed.getAsJsonArray("areas");
            case "payment/web/merchant/withdraw/account/list":
                return myAccounts(me);
            case "payment/web/merchant/withdraw/account/add":
                return addAccount(me, p);
            case "file/upload":
                return upload(exchange, body);
            case "":
                out.println("withdrawal asked by deliverer " + num(me, "uid"));
                return null;
            case "deliver/deliverOperate/addTemporaryData":
            case "auth/login/refresh":
                return null;
            default:
                break;
        }
        if (path.startsWith("deliver/app/deliverSupply/queryPushMsg/")) {
            return newOrders(me, Integer.parseInt(parts[parts.length - 2]));
        }
        if (path.startsWith("deliver/app/deliverSupply/queryReplyCensus/")) {
            return commentCensus(me);
        }
        if (path.startsWith("payment/shop/order/detail/")) {
            return detail(me, Integer.parseInt(parts[parts.length - 1]));
        }
        if (path.startsWith("system/common/app/site/")) {
            JsonObject site = find(seed.getAsJsonArray("sites"), "siteId", Integer.parseInt(parts[parts.length - 1]));
            if (site == null) {
                throw new Reply(500, "站点不存在");
            }
            return site;
        }
        throw new Reply(404, "接口不存在：" + path);
    }

    // ---------------------------------------------------------------------------------------
    private JsonElement sendSms(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Reply(500, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        out.println("SMS to " + phone + ": 您的验证码是 " + code);
        return null;
    }

    private JsonElement login(JsonObject p) {
        JsonObject user = null;
        for (JsonElement e : deliverers) {
            if (str(e.getAsJsonObject(), "phone").equals(str(p, "username"))) {
                user = e.getAsJsonObject();
            }
        }
        if (user == null) {
            throw new Reply(500, "该手机号未注册");
        }
        if ("01".equals(str(p, "loginType"))) {
            checkCode(str(p, "username"), str(p, "phoneCode"));
        } else if (!str(p, "password").equals(str(user, "password"))) {
            throw new Reply(500, "用户名或密码错误");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, num(user, "uid"));
        user.addProperty("deviceToken", str(p, "deviceToken"));
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        data.addProperty("expires_in", 720);
        return data;
    }

    private JsonElement register(JsonObject p) {
        checkCode(str(p, "phone"), str(p, "code"));
        for (JsonElement e : deliverers) {
            if (str(e.getAsJsonObject(), "phone").equals(str(p, "phone"))) {
                throw new Reply(500, "该手机号已注册");
            }
        }
        JsonObject site = find(seed.getAsJsonArray("sites"), "siteId", num(p, "siteId"));
        if (site == null || str(p, "name").isEmpty() || str(p, "password").length() < 6) {
            throw new Reply(500, "注册信息不完整");
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", nextUid++);
        for (String key : new String[]{"name", "phone", "password", "cardNumber"}) {
            user.addProperty(key, str(p, key));
        }
        user.addProperty("siteId", num(site, "siteId"));
        user.addProperty("groups", 1);
        user.addProperty("money", 0);
        user.addProperty("isRest", true);
        deliverers.add(user);
        return null;
    }

    private JsonElement version() {
        JsonObject version = seed.getAsJsonObject("version").deepCopy();
        version.addProperty("androidDownloadPath", "http://127.0.0.1:" + port() + "/app/distribution.apk");
        return version;
    }

    private JsonElement info(JsonObject me) {
        JsonObject info = me.deepCopy();
        info.remove("password");
        JsonObject site = find(seed.getAsJsonArray("sites"), "siteId", num(me, "siteId"));
        info.addProperty("siteName", site == null ? "" : str(site, "name"));
        int complete = 0, cancel = 0;
        double mileage = 0;
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "deliverUserId") == num(me, "uid")) {
                complete += num(r, "status") == 5 ? 1 : 0;
                cancel += num(r, "status") == 7 ? 1 : 0;
                mileage += num(r, "status") == 5 ? r.get("deliverDistance").getAsDouble() : 0;
            }
        }
        info.addProperty("completeNum", complete);
        info.addProperty("cancelNum", cancel);
        info.addProperty("mileage", (int) mileage);
        return info;
    }

    // ---------------------------------------------------------------------------------------
    /** The first record of this order that the test accepts, or null. */
    private JsonObject record(int orderId, java.util.function.Predicate<JsonObject> test) {
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "orderId") == orderId && test.test(r)) {
                return r;
            }
        }
        return null;
    }

    private static boolean running(JsonObject r) {
        return num(r, "status") >= 2 && num(r, "status") <= 4;
    }

    /** The deliverer's record of an order that is still running, or null. */
    private JsonObject activeRecord(int orderId, int uid) {
        return record(orderId, r -> num(r, "deliverUserId") == uid && running(r));
    }

    /** Whoever runs the order now, or null when it waits in the pool. */
    private JsonObject holder(int orderId) {
        return record(orderId, r -> running(r) && num(r, "operationType") != 1);
    }

    private JsonObject helpRequest(int orderId) {
        return record(orderId, r -> num(r, "status") == 4 && num(r, "operationType") == 1);
    }

    private static double distanceKm(JsonObject order) {
        double lat1 = Math.toRadians(order.get("storeLat").getAsDouble()), lat2 = Math.toRadians(order.get("aimLat").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(order.get("aimLng").getAsDouble() - order.get("storeLng").getAsDouble());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(2 * 6371 * Math.asin(Math.sqrt(a)) * 100) / 100.0;
    }

    /** An order as the lists show it, with its state given by status. */
    private JsonObject item(JsonObject order, int status) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"orderId", "orderNo", "siteId", "orderType", "orderPrice", "deliverMoney", "storeName", "storeAddress",
                "storeLat", "storeLng", "userName", "userAddress", "aimLat", "aimLng", "remake"}) {
            item.add(key, order.get(key));
        }
        item.addProperty("id", 0);
        item.addProperty("status", status);
        item.addProperty("deliverDistance", distanceKm(order));
        item.addProperty("expectUseTime", order.has("expectUseTime") ? str(order, "expectUseTime") : later(40));
        for (String key : new String[]{"userStatus", "operationType", "deliverUserId", "transferFromUid", "isSeekHelp", "deliverType", "pushType", "sourceType", "orderAttribute"}) {
            item.addProperty(key, 0);
        }
        item.addProperty("deliverTime", 30);
        item.addProperty("replaceMoney", 0);
        item.addProperty("deliverUserIds", "");
        return item;
    }

    private JsonElement newOrders(JsonObject me, int siteId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : orders) {
            JsonObject order = e.getAsJsonObject();
            if (num(order, "siteId") != siteId || holder(num(order, "orderId")) != null || num(order, "done") == 1) {
                continue;
            }
            JsonObject help = helpRequest(num(order, "orderId"));
            if (help != null && num(help, "deliverUserId") == num(me, "uid")) {
                continue;
            }
            JsonObject item = item(order, 0);
            if (help != null) {
                JsonObject asker = find(deliverers, "uid", num(help, "deliverUserId"));
                item.addProperty("operationType", 1);
                item.addProperty("isSeekHelp", 1);
                item.addProperty("deliverUserId", num(help, "deliverUserId"));
                item.addProperty("deliverName", str(asker, "name"));
                item.addProperty("deliverPhone", str(asker, "phone"));
                item.add("deliverNewLat", help.get("deliverNewLat"));
                item.add("deliverNewLng", help.get("deliverNewLng"));
            }
            list.add(item);
        }
        return list;
    }

    private JsonElement grab(JsonObject me, JsonObject p) {
        int orderId = num(p, "orderId");
        JsonObject order = find(orders, "orderId", orderId);
        if (order == null || num(order, "done") == 1) {
            throw new Reply(500, "订单不存在");
        }
        if (num(order, "siteId") != num(me, "siteId")) {
            throw new Reply(500, "该订单不属于您的站点");
        }
        if (holder(orderId) != null) {
            throw new Reply(500, "手慢了，该订单已被其他骑手抢走");
        }
        JsonObject help = helpRequest(orderId);
        if (help != null && num(help, "deliverUserId") == num(me, "uid")) {
            throw new Reply(500, "不能接自己的求助单");
        }
        order.addProperty("expectUseTime", later(40));
        JsonObject record = item(order, 2);
        record.addProperty("id", nextRecord++);
        record.addProperty("deliverUserId", num(me, "uid"));
        record.addProperty("deliveryAcceptTime", now());
        if (help != null) {
            JsonObject asker = find(deliverers, "uid", num(help, "deliverUserId"));
            help.addProperty("status", 6);
            record.addProperty("transferFromUid", num(asker, "uid"));
            record.addProperty("transferFromName", str(asker, "name"));
            record.addProperty("transferFromPhone", str(asker, "phone"));
            record.add("transferFromUserLat", help.get("deliverNewLat"));
            record.add("transferFromUserLng", help.get("deliverNewLng"));
        }
        records.add(record);
        return null;
    }

    private JsonObject recordFor(JsonObject me, JsonObject p) {
        JsonObject record = activeRecord(num(p, "orderId"), num(me, "uid"));
        if (record == null) {
            throw new Reply(500, "您没有进行中的该订单");
        }
        return record;
    }

    private JsonElement updateStatus(JsonObject me, JsonObject p) {
        JsonObject record = recordFor(me, p);
        int status = num(p, "status"), current = num(record, "status");
        if (status == current) {
            return null;
        }
        if (status != current + 1 || status > 5 || num(record, "operationType") == 1) {
            throw new Reply(500, "订单状态不正确，无法变更");
        }
        record.addProperty("status", status);
        record.addProperty(status == 3 ? "arriveTime" : status == 4 ? "expectPickTime" : "deliveryTime", now());
        if (status == 5) {
            find(orders, "orderId", num(record, "orderId")).addProperty("done", 1);
        }
        return null;
    }

    private JsonElement seekHelp(JsonObject me, JsonObject p) {
        JsonObject record = recordFor(me, p);
        int operation = num(p, "operationType");
        if (operation == 2) {
            if (num(record, "status") > 3) {
                throw new Reply(500, "已取货的订单不能取消");
            }
            record.addProperty("status", 7);
        } else if (operation == 1) {
            if (num(record, "status") != 4) {
                throw new Reply(500, "取货后才能求助");
            }
            record.addProperty("operationType", 1);
            record.addProperty("deliverNewLat", p.has("newLat") ? p.get("newLat").getAsDouble() : 0);
            record.addProperty("deliverNewLng", p.has("newLng") ? p.get("newLng").getAsDouble() : 0);
        } else {
            throw new Reply(500, "不支持的操作");
        }
        return null;
    }

    private JsonElement myRecords(JsonObject me, JsonObject p) {
        String begin = str(p, "beginTime"), end = str(p, "endTime");
        String wanted = str(p, "status");
        JsonArray list = new JsonArray();
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            String at = str(r, "deliveryAcceptTime");
            int status = num(r, "status");
            boolean statusOk = wanted.isEmpty() || ("3".equals(wanted) ? status == 2 || status == 3 : status == Integer.parseInt(wanted));
            if (num(r, "deliverUserId") == num(me, "uid") && statusOk && (begin.isEmpty() || at.compareTo(begin) >= 0) && (end.isEmpty() || at.compareTo(end) <= 0)) {
                list.add(r);
            }
        }
        return list;
    }

    private JsonElement detail(JsonObject me, int orderId) {
        JsonObject order = find(orders, "orderId", orderId);
        if (order == null) {
            throw new Reply(500, "订单不存在");
        }
        JsonObject d = new JsonObject();
        for (String key : new String[]{"orderNo", "storeAddress", "storeLat", "storeLng", "userName", "userPhone", "packingCharge", "freightCharge"}) {
            d.add(key, order.get(key));
        }
        d.add("price", order.get("orderPrice"));
        d.add("address", order.get("userAddress"));
        d.add("remark", order.get("remake"));
        d.addProperty("expectUseTime", order.has("expectUseTime") ? str(order, "expectUseTime") : later(40));
        d.addProperty("createdTime", now());
        d.addProperty("userStatus", 0);
        JsonObject store = new JsonObject();
        store.add("name", order.get("storeName"));
        store.add("kefuPhone", order.get("storePhone"));
        d.add("merchantStore", store);
        d.add("shopOrderDetailList", order.get("goods"));
        JsonObject record = null;
        for (JsonElement e : records) {
            if (num(e.getAsJsonObject(), "orderId") == orderId && num(e.getAsJsonObject(), "deliverUserId") == num(me, "uid")) {
                record = e.getAsJsonObject();
            }
        }
        for (String key : new String[]{"deliveryAcceptTime", "expectPickTime", "deliveryTime"}) {
            d.add(key, record != null && record.has(key) ? record.get(key) : null);
        }
        return d;
    }

    private JsonElement census(JsonObject me, JsonObject p) {
        String day = str(p, "dateTime");
        Map<String, JsonObject> rows = new TreeMap<>((a, b) -> b.compareTo(a));
        rows.put(day.isEmpty() ? now().substring(0, 7) : day, null);
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            String at = str(r, "deliveryAcceptTime");
            if (num(r, "deliverUserId") == num(me, "uid") && (day.isEmpty() || at.startsWith(day))) {
                rows.putIfAbsent(day.isEmpty() ? at.substring(0, 7) : day, null);
            }
        }
        JsonArray list = new JsonArray();
        for (String key : rows.keySet()) {
            int complete = 0, cancel = 0, rob = 0, to = 0;
            double mileage = 0, price = 0;
            for (JsonElement e : records) {
                JsonObject r = e.getAsJsonObject();
                if (num(r, "deliverUserId") == num(me, "uid") && str(r, "deliveryAcceptTime").startsWith(key)) {
                    int status = num(r, "status");
                    complete += status == 5 ? 1 : 0;
                    cancel += status == 7 ? 1 : 0;
                    to += status == 6 ? 1 : 0;
                    rob++;
                    mileage += status == 5 ? r.get("deliverDistance").getAsDouble() : 0;
                    price += status == 5 ? r.get("deliverMoney").getAsDouble() : 0;
                }
            }
            JsonObject row = new JsonObject();
            if (day.isEmpty()) {
                row.addProperty("yearMonth", Integer.parseInt(key.replace("-", "")));
            }
            row.addProperty("completeNum", complete);
            row.addProperty("cancelNum", cancel);
            row.addProperty("robNum", rob);
            row.addProperty("assignNum", 0);
            row.addProperty("toNum", to);
            row.addProperty("damageNum", 0);
            row.addProperty("deliverMileage", Math.round(mileage * 100) / 100.0);
            row.addProperty("deliverPrice", price);
            list.add(row);
        }
        return list;
    }

    private JsonElement comments(JsonObject me, JsonObject p) {
        int status = num(p, "status");
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "deliverId") == num(me, "uid") && (status >= 99 || num(c, "status") == status)) {
                JsonObject copy = c.deepCopy();
                copy.addProperty("deliverUserName", str(me, "name"));
                copy.addProperty("siteId", num(me, "siteId"));
                list.add(copy);
            }
        }
        JsonObject page = new JsonObject();
        page.add("records", list);
        page.addProperty("total", list.size());
        page.addProperty("size", Math.max(num(p, "size"), 1));
        page.addProperty("current", Math.max(num(p, "current"), 1));
        page.addProperty("pages", list.size() == 0 ? 0 : 1);
        return page;
    }

    private JsonElement commentCensus(JsonObject me) {
        int[] byStatus = new int[3];
        int scores = 0, count = 0, empty = 0;
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "deliverId") == num(me, "uid")) {
                byStatus[Math.min(2, num(c, "status"))]++;
                scores += num(c, "score");
                count++;
                empty += str(c, "comment").isEmpty() ? 1 : 0;
            }
        }
        JsonObject census = new JsonObject();
        census.addProperty("comprehensiveScore", count == 0 ? 5 : Math.round((float) scores / count));
        census.addProperty("praiseNum", byStatus[0]);
        census.addProperty("middleNum", byStatus[1]);
        census.addProperty("negativeNum", byStatus[2]);
        census.addProperty("commentNum", count);
        census.addProperty("noComment", empty);
        census.addProperty("deliverOrderNum", num((JsonObject) info(me), "completeNum"));
        census.addProperty("praiseRate", count == 0 ? 0 : (double) byStatus[0] / count);
        return census;
    }

    private JsonElement myAccounts(JsonObject me) {
        JsonArray list = new JsonArray();
        for (JsonElement e : accounts) {
            if (num(e.getAsJsonObject(), "payId") == num(me, "uid")) {
                list.add(e);
            }
        }
        return list;
    }

    private JsonElement addAccount(JsonObject me, JsonObject p) {
        if (!str(p, "bankNumber").matches("\\d{12,19}") || str(p, "account").isEmpty()) {
            throw new Reply(500, "银行卡信息不正确");
        }
        JsonObject account = p.deepCopy();
        account.addProperty("id", nextAccount++);
        account.addProperty("payId", num(me, "uid"));
        accounts.add(account);
        return null;
    }

    /** Keeps the multipart's file and answers with the path the image host serves it under. */
    private JsonElement upload(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = type == null || !type.contains("boundary=") ? null : "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = boundary == null ? -1 : text.indexOf("\r\n\r\n", text.indexOf(boundary));
        int end = start < 0 ? -1 : text.indexOf("\r\n" + boundary, start + 4);
        if (end < 0) {
            throw new Reply(500, "没有收到文件");
        }
        String path = "/upload/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        files.put(path, text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        JsonObject data = new JsonObject();
        data.addProperty("url", path);
        data.addProperty("name", path.substring(path.lastIndexOf('/') + 1));
        return data;
    }
}
