/*
 * Stand-in for the hospital's API server, which cannot be had: a small HTTP server on localhost
 * that answers the app's protocol (POST form api_name, params, device_id, app_version, app_code,
 * platform, token; answer {"R", "msg", "data"}) from the data file api-data.json, computing each
 * answer from the request.
 */
package rubik.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;

public class ApiServer {

    /** The port of the app's http_path. */
    public static final int PORT = 18390;

    static class ApiError extends Exception {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final JSONObject data;
    private final String base;
    private final Path uploads;
    /** the logged-in users by token */
    private final Map<String, JSONObject> sessions = new HashMap<>();

    ApiServer(JSONObject data, int port) throws IOException {
        this.data = data;
        this.base = "http://localhost:" + port;
        this.uploads = Files.createTempDirectory("uploads");
    }

    /** Starts the server on PORT unless one is already serving there. */
    public static void start() throws IOException {
        start(PORT);
    }

    static void start(int port) throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        final ApiServer api;
        try (InputStream in = ApiServer.class.getResourceAsStream("/api-data.json")) {
            api = new ApiServer(new JSONObject(read(in)), port);
        } catch (JSONException e) {
            throw new IOException("api-data.json", e);
        }
        server.createContext("/api/exec", exchange -> api.exec(exchange));
        server.createContext("/upload/", exchange -> api.download(exchange));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
    }

    private void exec(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(read(exchange.getRequestBody()));
        JSONObject answer = new JSONObject();
        try {
            JSONObject params = new JSONObject(form.containsKey("params") ? form.get("params") : "{}");
            JSONObject result = answer(form.get("api_name"), params, form.get("token"));
            answer.put("R", "200").put("msg", "").put("data", result);
        } catch (ApiError error) {
            put(answer, error.code, error.getMessage());
        } catch (JSONException e) {
            put(answer, "400", "参数错误");
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JSONObject answer(String apiName, JSONObject params, String token) throws ApiError, JSONException {
        JSONObject user = userOf(token);
        if ("PatientHP".equals(apiName)) return homePage(user);
        if ("Z012001".equals(apiName)) return login(params.optString("phone"), params.optString("password"));
        if ("Z010001".equals(apiName)) return absolute(new JSONObject(data.getJSONObject("update").toString()), "url");
        if ("Z003001".equals(apiName)) return new JSONObject().put("list", data.getJSONArray("faculties"));
        if ("Z003002".equals(apiName)) return doctors(params.optLong("faculty_id"));
        if ("Z013001".equals(apiName)) return userFunctions(params.optString("dynamic_func"));
        if ("Z015002".equals(apiName)) return lawPage(params.optString("key"));
        if ("Z016001".equals(apiName)) return upload(params);
        throw new ApiError("404", "接口不存在: " + apiName);
    }

    /** The user of a token; null without one, 401 for a token that no login gave. */
    private synchronized JSONObject userOf(String token) throws ApiError {
        if (token == null || token.trim().isEmpty()) return null;
        JSONObject user = sessions.get(token);
        if (user == null) throw new ApiError("401", "登录已过期，请重新登录");
        return user;
    }

    /** Z012001: a user by phone and password, with a new token. */
    private synchronized JSONObject login(String phone, String password) throws ApiError, JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("phone").equals(phone) && user.getString("password").equals(password)) {
                String token = "token=" + UUID.randomUUID().toString().replace("-", "");
                sessions.put(token, user);
                return new JSONObject().put("user_id", user.getString("user_id")).put("user_name", user.getString("user_name"))
                        .put("phone", phone).put("idcard", user.getString("idcard")).put("token", token);
            }
        }
        throw new ApiError("403", "手机号或密码错误");
    }

    /** PatientHP: the home page; tip holds the logged-in user's messages. */
    private JSONObject homePage(JSONObject user) throws JSONException {
        JSONObject home = new JSONObject(data.getJSONObject("home").toString());
        absolute(home, "visit_record_url");
        for (String list : new String[]{"slider_list", "function_list", "top_list"}) {
            JSONArray items = home.getJSONArray(list);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = absolute(items.getJSONObject(i), "img", "action");
                String action = item.optString("action");
                // route "011": eight characters of route code, then the page
                if (action.startsWith("011") && action.length() > 8) item.put("action", action.substring(0, 8) + base + action.substring(8));
            }
        }
        absolute(home.getJSONObject("single_top"), "img");
        if (user != null) {
            JSONArray messages = new JSONArray(user.getJSONArray("messages").toString());
            int count = 0;
            for (int i = 0; i < messages.length(); i++) {
                JSONArray list = messages.getJSONObject(i).getJSONArray("list_msg");
                for (int j = 0; j < list.length(); j++) absolute(list.getJSONObject(j), "action");
                count += list.length();
            }
            home.put("tip", new JSONObject().put("unReadNum", String.valueOf(count)).put("lst_entrance", messages));
        }
        return home;
    }

    /** Turns the site paths (starting with /) under keys into URLs of this server. */
    private JSONObject absolute(JSONObject object, String... keys) throws JSONException {
        for (String key : keys) {
            String value = object.optString(key);
            if (value.startsWith("/")) object.put(key, base + value);
        }
        return object;
    }

    /** Z003002: the doctors of a faculty. */
    private JSONObject doctors(long facultyId) throws JSONException {
        JSONArray all = data.getJSONArray("doctors"), list = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject doctor = all.getJSONObject(i);
            if (doctor.getLong("faculty_id") == facultyId) list.put(absolute(new JSONObject(doctor.toString()), "doctor_photo"));
        }
        return new JSONObject().put("list", list);
    }

    /** Z013001: the user-centre functions of a group. */
    private JSONObject userFunctions(String group) throws JSONException {
        JSONArray list = new JSONArray(data.getJSONObject("user_functions").optJSONArray(group) == null ? "[]"
                : data.getJSONObject("user_functions").getJSONArray(group).toString());
        for (int i = 0; i < list.length(); i++) absolute(list.getJSONObject(i), "pic", "url");
        return new JSONObject().put("list", list);
    }

    /** Z015002: the web_url of a law page by key. */
    private JSONObject lawPage(String key) throws ApiError, JSONException {
        String path = data.getJSONObject("law_pages").optString(key, null);
        if (path == null) throw new ApiError("404", "页面不存在");
        return new JSONObject().put("web_url", base + path);
    }

    /** Z016001: stores an uploaded file (base64 file_data) and answers its url. */
    private JSONObject upload(JSONObject params) throws ApiError, JSONException {
        String name = new File(params.optString("file_name")).getName();
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(params.optString("file_data"));
        } catch (IllegalArgumentException e) {
            throw new ApiError("400", "文件格式错误");
        }
        if (name.isEmpty() || bytes.length == 0) throw new ApiError("400", "文件为空");
        String stored = System.nanoTime() + "_" + name;
        try {
            Files.write(uploads.resolve(stored), bytes);
        } catch (IOException e) {
            throw new ApiError("500", "文件保存失败");
        }
        return new JSONObject().put("url", base + "/upload/" + stored);
    }

    private void download(HttpExchange exchange) throws IOException {
        Path file = uploads.resolve(new File(exchange.getRequestURI().getPath()).getName());
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void put(JSONObject answer, String code, String message) {
        try {
            answer.put("R", code).put("msg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String field : body.split("&")) {
            int eq = field.indexOf('=');
            if (eq > 0) form.put(field.substring(0, eq), URLDecoder.decode(field.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) text.write(buffer, 0, n);
        return text.toString("UTF-8");
    }
}
