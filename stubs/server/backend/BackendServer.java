// Stands in for the app's backend (which can't be had): a small HTTP server on this machine's
// loopback address that stores what the app sends and answers from what it stored. Its seed data
// is /backend/seed.json. The methods after stop() are what a tester (or a user's phone) does
// outside the app: read an SMS code, the payment provider's notice, the property office's review,
// the shop's shipping.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BackendServer {

    private final Store store = new Store();
    private final Router router = new Router(store);
    private final HouseApi houses = new HouseApi(store);
    private final ServiceApi services = new ServiceApi(store, houses);
    private final ShopApi shops = new ShopApi(store);
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** Members the next reply of a path leaves out of its data, by path. */
    private final Map<String, String> leftOut = new HashMap<>();
    /** Answers a test set in place of the stand-in's own, by path. */
    private final Map<String, String> answers = new HashMap<>();
    private HttpServer server;

    private BackendServer() {
    }

    /** Starts the stand-in on the port (0 = a free one). */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.store.load(backend.url());
        new AccountApi(backend.store).register(backend.router);
        backend.houses.register(backend.router);
        backend.services.register(backend.router);
        backend.shops.register(backend.router);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code "sent" to the phone, as its owner reads it; null when none. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** The provider's notice that the payment went through; false when there is no such pending one. */
    public boolean payNotify(String outTradeNo) {
        synchronized (store) {
            return services.notifyPaid(outTradeNo);
        }
    }

    /** The feedback records the property office received (as the app sent them), oldest first. */
    public List<JsonObject> feedbacks() {
        synchronized (store) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : store.feedbacks.all()) {
                list.add(row.deepCopy());
            }
            return list;
        }
    }

    /** The out_trade_no of the last pay/preorder, or null. */
    public String lastTradeNo() {
        synchronized (store) {
            return services.lastTradeNo();
        }
    }

    /** When on, the provider's notice arrives for each payment the app checks (pay/checkpay). */
    public void setPayNotifyOnCheck(boolean on) {
        synchronized (store) {
            services.notifyOnCheck = on;
        }
    }

    /** The property office's review of a pending house binding: state 1 approve, 2 refuse. */
    public boolean reviewBinding(int sno, int state) {
        synchronized (store) {
            return houses.review(sno, String.valueOf(state));
        }
    }

    /** The shop sends out the paid order(s) with this number (status 12, awaiting receipt). */
    public boolean shipOrder(String saleOrderId) {
        synchronized (store) {
            return shops.ship(saleOrderId);
        }
    }

    /** The shops' back office adds that many copies of a stored row ("products", "shops", "refunds"). */
    public void copyRows(String table, int sno, int copies) throws ReflectiveOperationException {
        synchronized (store) {
            Store.Table rows = (Store.Table) Store.class.getDeclaredField(table).get(store);
            for (int i = 0; i < copies; i++) {
                JsonObject row = rows.get(sno).deepCopy();
                row.remove("sno");
                rows.add(row);
            }
        }
    }

    /** The next reply on the path leaves that member out of its data (e.g. no "records" for none, a notice without "iszan"). */
    public void leaveOutNext(String path, String member) {
        synchronized (store) {
            leftOut.put(path, member);
        }
    }

    /** A new release: the version that api/uapp/appversion announces. */
    public void setAppVersion(String version) {
        synchronized (store) {
            store.version.addProperty("version", version);
        }
    }

    /** From now on the path is answered with this text (a reply missing a field, or no JSON at all); null: its own answer again. */
    public void answer(String path, String text) {
        synchronized (store) {
            answers.put(path, text);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String query = exchange.getRequestURI().getRawQuery();
            byte[] body = exchange.getRequestBody().readAllBytes();
            synchronized (store) {
                if (answers.get(path) != null) {
                    send(exchange, 200, "application/json; charset=utf-8", answers.get(path).getBytes(StandardCharsets.UTF_8));
                } else if (store.files.containsKey(path)) {
                    send(exchange, 200, contentType(path), store.files.get(path));
                } else if (store.pages.containsKey(path)) {
                    send(exchange, 200, "text/html; charset=utf-8", page(path, query).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("api/")) {
                    Request req = new Request(path);
                    req.readQuery(query);
                    req.readBody(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                    String token = exchange.getRequestHeaders().getFirst("token");
                    req.token = token != null && !token.isEmpty() ? token : req.str("token");
                    Reply reply = router.dispatch(req);
                    if (leftOut.containsKey(path) && reply.data.isJsonObject()) {
                        reply.data.getAsJsonObject().remove(leftOut.remove(path));
                    }
                    if (reply.plainError != null) {
                        send(exchange, 500, "text/plain; charset=utf-8", reply.plainError.getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(exchange, reply.code == 404 ? 404 : 200, "application/json; charset=utf-8",
                                gson.toJson(reply.toJson()).getBytes(StandardCharsets.UTF_8));
                    }
                } else {
                    send(exchange, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A stored H5 page; "{name}" in it shows the query parameter of that name. */
    private String page(String path, String query) {
        Request req = new Request(path);
        req.readQuery(query);
        String html = store.pages.get(path);
        for (String key : req.params.keySet()) {
            html = html.replace("{" + key + "}", req.str(key).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        return html.replaceAll("\\{[A-Za-z]+\\}", "");
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Runs the stand-in alone: java backend.BackendServer [port]. */
    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in at " + backend.url());
    }
}
