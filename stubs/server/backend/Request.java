// Stands in for the app's backend: one parsed call (fields from the query string, a urlencoded,
// multipart or JSON body; the token from the "token" header or field; uploaded files).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Request {

    static final class Part {
        final String name;
        final String fileName;
        final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    final String path;
    /** Field names are matched without regard to case ("communitysno" and "communitySno"). */
    final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final List<Part> files = new ArrayList<>();
    String token = "";
    /** The user the token belongs to, or null. */
    JsonObject user;

    Request(String path) {
        this.path = path;
    }

    String str(String key) {
        String value = params.get(key);
        return value == null || "null".equals(value) ? "" : value.trim();
    }

    boolean has(String key) {
        return !str(key).isEmpty();
    }

    int num(String key) {
        String value = str(key);
        try {
            return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    int page() {
        return Math.max(1, num("offset"));
    }

    int limit() {
        return num("limit") > 0 ? num("limit") : 20;
    }

    int userSno() {
        return user.get("userSno").getAsInt();
    }

    void readQuery(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
    }

    void readBody(String contentType, byte[] body) {
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            readMultipart(contentType, body);
        } else if (type.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    JsonElement value = entry.getValue();
                    params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        } else {
            readQuery(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void readMultipart(String contentType, byte[] body) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + 9).split(";")[0].trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, mark, 0);
        while (start >= 0) {
            int headStart = start + mark.length;
            if (headStart + 2 <= body.length && body[headStart] == '-' && body[headStart + 1] == '-') {
                break;
            }
            headStart += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, mark, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2;
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerValue(head, "name");
            String fileName = headerValue(head, "filename");
            if (fileName != null) {
                files.add(new Part(name, fileName, data));
            } else if (name != null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerValue(String head, String key) {
        for (String piece : head.split(";|\r\n")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                String value = p.substring(key.length() + 1);
                return value.startsWith("\"") ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
