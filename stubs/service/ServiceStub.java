// Stand-in for the app's remote service at Api.sUrl, which cannot be had here: an HTTP server on
// 127.0.0.1 that answers the two endpoints the member list calls (FocusIndex and addFriends) and
// serves avatar.png at each entry's headimgurl. Its entries come from whoever starts it.
package service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ServiceStub implements HttpHandler {
    /** Entries in one FocusIndex page. */
    public static final int PAGE_SIZE = 10;
    private static final String AVATAR = "stubs/service/avatar.png";
    /** The keys of an entry that FocusIndex hands out, besides focus. */
    private static final String[] SHOWN = {"id", "nickname", "headimgurl", "saas", "url", "msgCount"};

    private final JSONArray entries;
    private HttpServer server;

    /**
     * entries: objects with the keys in SHOWN, the saas_id, type and address filtered on, and
     * added_by, the user_ids that have added the entry (none when left out).
     */
    public ServiceStub(JSONArray entries) {
        this.entries = entries;
    }

    /** Starts on port (0 for a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] reply;
        try {
            if (path.equals("/Api/Advertising/FocusIndex")) {
                reply = focusIndex(body(exchange)).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/Api/Advertising/addFriends")) {
                reply = addFriends(body(exchange)).toString().getBytes(StandardCharsets.UTF_8);
            } else if (find("headimgurl", path.substring(1)) != null) {
                type = "image/png";
                reply = Files.readAllBytes(Paths.get(AVATAR));
            } else {
                status = 404;
                type = "text/plain";
                reply = "Not Found".getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            status = 400;
            type = "text/plain";
            reply = "Bad Request".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static JSONObject body(HttpExchange exchange) throws IOException, JSONException {
        return new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private JSONObject focusIndex(JSONObject request) throws JSONException {
        String userId = request.optString("user_id");
        if (userId.isEmpty()) {
            return reply(0, "请先登录");
        }
        int first = (request.optInt("page", 1) - 1) * PAGE_SIZE;
        JSONArray data = new JSONArray();
        int matched = 0;
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (!matches(entry, request) || matched++ < first) {
                continue;
            }
            JSONObject shown = new JSONObject();
            for (String key : SHOWN) {
                shown.put(key, entry.getString(key));
            }
            shown.put("focus", addedBy(entry, userId) ? "1" : "0");
            if (data.put(shown).length() == PAGE_SIZE) {
                break;
            }
        }
        return reply(1, "获取成功").put("data", data);
    }

    /** saas_id always, type and address when given, and search within nickname when given. */
    private static boolean matches(JSONObject entry, JSONObject request) {
        return entry.optString("saas_id").equals(request.optString("saas_id"))
                && given(entry, request, "type") && given(entry, request, "address")
                && entry.optString("nickname").contains(request.optString("search"));
    }

    /** Whether the request leaves key out or empty, or the entry has the same value. */
    private static boolean given(JSONObject entry, JSONObject request, String key) {
        String value = request.optString(key);
        return value.isEmpty() || value.equals(entry.optString(key));
    }

    private JSONObject addFriends(JSONObject request) throws JSONException {
        JSONObject friend = find("id", request.optString("friend_id"));
        if (friend == null) {
            return reply(0, "该用户不存在");
        }
        String userId = request.optString("user_id");
        if (addedBy(friend, userId)) {
            return reply(0, "已经添加过了");
        }
        if (!friend.has("added_by")) {
            friend.put("added_by", new JSONArray());
        }
        friend.getJSONArray("added_by").put(userId);
        return reply(1, "添加成功");
    }

    private static boolean addedBy(JSONObject entry, String userId) {
        JSONArray users = entry.optJSONArray("added_by");
        for (int i = 0; users != null && i < users.length(); i++) {
            if (users.optString(i).equals(userId)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject find(String key, String value) throws JSONException {
        for (int i = 0; i < entries.length(); i++) {
            if (entries.getJSONObject(i).optString(key).equals(value)) {
                return entries.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject reply(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    /** Arguments: the data file (a JSON array of entries) and the port (0 or none for a free one). */
    public static void main(String[] args) throws Exception {
        JSONArray entries = new JSONArray(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8));
        int port = new ServiceStub(entries).start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("Service stand-in on http://127.0.0.1:" + port + "/");
    }
}
