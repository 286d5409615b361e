// Stands in for the app's backend: maps each path to its handler and checks the token.
package backend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Router {

    interface Handler {
        Reply handle(Request req);
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Store store;

    Router(Store store) {
        this.store = store;
    }

    /** A call that wants the token. */
    void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A call that works without a token. */
    void open(String path, Handler handler) {
        routes.put(path, handler);
        open.add(path);
    }

    Reply dispatch(Request req) {
        Handler handler = routes.get(req.path);
        if (handler == null) {
            return Reply.fail(404, "接口不存在");
        }
        Integer userSno = store.tokens.get(req.token);
        req.user = userSno == null ? null : store.users.get(userSno);
        if (req.user == null && !open.contains(req.path)) {
            return Reply.fail(401, "请先登录");
        }
        return handler.handle(req);
    }
}
