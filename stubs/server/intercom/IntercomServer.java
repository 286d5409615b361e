// Stands in for the intercom cloud that the app's intercom SDK (com.hikvision.cloud.sdk) talks to:
// the Hik-Cloud API (OAuth token, EZVIZ account info, video-intercom call status and call signal)
// and the EZVIZ open API's PTZ start/stop, both on this one server. The door stations are not
// rebuilt: each device serial has a call state (idle, ring, onCall) that a test starts with
// ring(serial) and the resident's signals change (answer: ring -> onCall; reject: ring -> idle;
// hangUp: ring/onCall -> idle). Accepted signals, unlocks and PTZ commands are recorded for tests.
// Parameters are read from the query string and from a form body, for GET and POST alike.
//
//   IntercomServer cloud = IntercomServer.start(0);   // 0 = a free port
//   ApiUrls.setBaseUrls(cloud.url(), cloud.url());    // done by the app from its settings
//   cloud.ring("235703117");
package intercom;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IntercomServer {

    public static final String IDLE = "idle";
    public static final String RING = "ring";
    public static final String ON_CALL = "onCall";

    private static final String OAUTH_TOKEN = "/oauth/token";
    private static final String ACCOUNT_INFO = "/v1/ezviz/account/info";
    private static final String CALL_STATUS = "/api/v1/community/visualintercom/actions/getVideoIntercomCallStatus";
    private static final String CALL_SIGNAL = "/api/v1/community/visualintercom/actions/sendVideoIntercomCallSignal";
    private static final String PTZ_START = "/api/lapp/device/ptz/start";
    private static final String PTZ_STOP = "/api/lapp/device/ptz/stop";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Set<String> oauthTokens = new HashSet<>();
    private final Set<String> ezTokens = new HashSet<>();
    private final Map<String, String> callStates = new HashMap<>();
    private final Map<String, List<Map<String, String>>> signals = new HashMap<>();
    private final Map<String, Integer> unlocks = new HashMap<>();
    private final Map<String, List<Map<String, String>>> ptzCommands = new HashMap<>();

    private IntercomServer(HttpServer server) {
        this.server = server;
    }

    /** Starts listening on localhost; port 0 takes a free port. */
    public static IntercomServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        IntercomServer cloud = new IntercomServer(http);
        http.createContext("/", cloud::handle);
        http.setExecutor(cloud.executor);
        http.start();
        return cloud;
    }

    /** "http://localhost:<port>/" */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The door station calls the resident: the device's state becomes ring. */
    public synchronized void ring(String deviceSerial) {
        callStates.put(deviceSerial, RING);
    }

    /** The door station ends the call on its side: the device's state becomes idle. */
    public synchronized void endCall(String deviceSerial) {
        callStates.put(deviceSerial, IDLE);
    }

    public synchronized String callState(String deviceSerial) {
        String state = callStates.get(deviceSerial);
        return state == null ? IDLE : state;
    }

    /** The accepted call signals of a device, oldest first, each with all its parameters. */
    public synchronized List<Map<String, String>> signals(String deviceSerial) {
        List<Map<String, String>> list = signals.get(deviceSerial);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** How many times the door of a device was unlocked. */
    public synchronized int unlocks(String deviceSerial) {
        Integer count = unlocks.get(deviceSerial);
        return count == null ? 0 : count;
    }

    /** The accepted PTZ commands of a device, oldest first ("action" is start or stop). */
    public synchronized List<Map<String, String>> ptzCommands(String deviceSerial) {
        List<Map<String, String>> list = ptzCommands.get(deviceSerial);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> params = params(exchange);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String path = exchange.getRequestURI().getPath();
            Object reply;
            switch (path) {
                case OAUTH_TOKEN:
                    reply = oauthToken(params);
                    break;
                case ACCOUNT_INFO:
                    reply = authorized(auth) ? accountInfo() : invalidToken();
                    break;
                case CALL_STATUS:
                    reply = authorized(auth) ? callStatus(params) : invalidToken();
                    break;
                case CALL_SIGNAL:
                    reply = authorized(auth) ? callSignal(params) : invalidToken();
                    break;
                case PTZ_START:
                    reply = ptz("start", params);
                    break;
                case PTZ_STOP:
                    reply = ptz("stop", params);
                    break;
                default:
                    send(exchange, 404, result(404, "接口不存在", null));
                    return;
            }
            send(exchange, 200, reply);
        } finally {
            exchange.close();
        }
    }

    /** Client-credentials grant: any non-empty client id and secret get a new bearer token. */
    private synchronized Object oauthToken(Map<String, String> params) {
        Map<String, Object> body = new LinkedHashMap<>();
        if (!"client_credentials".equals(params.get("grant_type"))) {
            body.put("message", "不支持的grant_type");
        } else if (isEmpty(params.get("client_id")) || isEmpty(params.get("client_secret"))) {
            body.put("message", "client_id或client_secret错误");
        } else {
            String token = UUID.randomUUID().toString();
            oauthTokens.add(token);
            body.put("access_token", token);
            body.put("token_type", "bearer");
            // The token stays valid for the life of this server because nothing ever removes it
            // from oauthTokens, even though expires_in states 604800 seconds; an OAuth service
            // ends a token once its stated lifetime has passed.
            body.put("expires_in", 604800);
        }
        return body;
    }

    private synchronized Object accountInfo() {
        String ezToken = "ez-" + UUID.randomUUID();
        ezTokens.add(ezToken);
        Map<String, Object> data = new LinkedHashMap<>();
        // Every caller gets the same fixed appKey here, whatever token it sent, whereas the real
        // account-info call returns the key of the account that the bearer token belongs to.
        data.put("appKey", "intercom-stand-in-app-key");
        data.put("token", ezToken);
        return result(200, "操作成功", data);
    }

    private synchronized Object callStatus(Map<String, String> params) {
        String serial = params.get("deviceSerial");
        if (isEmpty(serial)) {
            return result(400, "deviceSerial不能为空", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("callStatus", callState(serial));
        return result(200, "操作成功", data);
    }

    private synchronized Object callSignal(Map<String, String> params) {
        String serial = params.get("deviceSerial");
        String cmdType = params.get("cmdType");
        if (isEmpty(serial) || isEmpty(cmdType)) {
            return result(400, "deviceSerial和cmdType不能为空", null);
        }
        String state = callState(serial);
        switch (cmdType) {
            case "answer":
                if (!RING.equals(state)) {
                    return result(400, "设备不在响铃状态，不能接听", null);
                }
                callStates.put(serial, ON_CALL);
                break;
            case "reject":
                if (!RING.equals(state)) {
                    return result(400, "设备不在响铃状态，不能拒接", null);
                }
                callStates.put(serial, IDLE);
                break;
            case "hangUp":
                if (IDLE.equals(state)) {
                    return result(400, "设备当前没有通话", null);
                }
                callStates.put(serial, IDLE);
                break;
            case "unlock":
                if (IDLE.equals(state)) {
                    return result(400, "设备当前没有通话，不能开门", null);
                }
                unlocks.put(serial, unlocks(serial) + 1);
                break;
            default:
                return result(400, "不支持的cmdType", null);
        }
        signals.computeIfAbsent(serial, k -> new ArrayList<>()).add(new LinkedHashMap<>(params));
        return result(200, "操作成功", null);
    }

    /** The open API answers {"code":"200","msg":...}, code as a string. */
    private synchronized Object ptz(String action, Map<String, String> params) {
        Map<String, Object> body = new LinkedHashMap<>();
        String serial = params.get("deviceSerial");
        if (!ezTokens.contains(params.get("accessToken"))) {
            body.put("code", "10002");
            body.put("msg", "accessToken异常或过期");
        } else if (isEmpty(serial) || isEmpty(params.get("direction"))) {
            body.put("code", "10001");
            body.put("msg", "参数错误");
        } else {
            Map<String, String> command = new LinkedHashMap<>(params);
            command.put("action", action);
            ptzCommands.computeIfAbsent(serial, k -> new ArrayList<>()).add(command);
            body.put("code", "200");
            body.put("msg", "操作成功");
        }
        return body;
    }

    /** The SDK sends "<token_type> <access_token>". */
    private synchronized boolean authorized(String auth) {
        if (auth == null || !auth.toLowerCase().startsWith("bearer ")) {
            return false;
        }
        return oauthTokens.contains(auth.substring("bearer ".length()).trim());
    }

    private static Object invalidToken() {
        return result(401, "token无效或已过期", null);
    }

    private static Map<String, Object> result(int code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", data);
        return body;
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = read(exchange.getRequestBody());
        if (contentType == null || contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, params);
        }
        return params;
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (isEmpty(text)) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** Runs the stand-in alone: java intercom.IntercomServer [port] */
    public static void main(String[] args) throws IOException {
        IntercomServer cloud = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("intercom cloud stand-in at " + cloud.url());
    }
}
