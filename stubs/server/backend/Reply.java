// Stands in for the app's backend: the reply envelope {"code","msg","message","data"}.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

final class Reply {

    final int code;
    final String msg;
    final JsonElement data;
    /** Extra top-level members (checkpay's "paystatus"). */
    final JsonObject extra = new JsonObject();
    /** When set, the answer is this plain text with HTTP 500 and no JSON at all. */
    String plainError;

    private Reply(int code, String msg, JsonElement data) {
        this.code = code;
        this.msg = msg;
        this.data = data == null ? JsonNull.INSTANCE : data;
    }

    static Reply ok(JsonElement data) {
        return new Reply(200, "操作成功", data);
    }

    static Reply ok(String msg, JsonElement data) {
        return new Reply(200, msg, data);
    }

    static Reply fail(String msg) {
        return new Reply(500, msg, null);
    }

    static Reply fail(int code, String msg) {
        return new Reply(code, msg, null);
    }

    /** A failure with no JSON reply, which the app takes as onFailure. */
    static Reply noJson(String text) {
        Reply reply = new Reply(500, text, null);
        reply.plainError = text;
        return reply;
    }

    JsonObject toJson() {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.addProperty("message", msg);
        body.add("data", data);
        for (String key : extra.keySet()) {
            body.add(key, extra.get(key));
        }
        return body;
    }
}
