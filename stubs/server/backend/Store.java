// Stands in for the app's backend: the in-memory store, grouped by entity, filled from seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class Store {

    /** Rows of one entity by their number, numbered from the seed's highest on. */
    static final class Table {
        private final String key;
        private final Map<Integer, JsonObject> rows = new LinkedHashMap<>();
        private int next = 1;

        Table(String key) {
            this.key = key;
        }

        JsonObject add(JsonObject row) {
            int sno = row.has(key) ? row.get(key).getAsInt() : next;
            row.addProperty(key, sno);
            rows.put(sno, row);
            next = Math.max(next, sno + 1);
            return row;
        }

        JsonObject get(int sno) {
            return rows.get(sno);
        }

        JsonObject remove(int sno) {
            return rows.remove(sno);
        }

        List<JsonObject> all() {
            return new ArrayList<>(rows.values());
        }

        List<JsonObject> where(Predicate<JsonObject> test) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject row : rows.values()) {
                if (test.test(row)) {
                    list.add(row);
                }
            }
            return list;
        }

        JsonObject first(Predicate<JsonObject> test) {
            for (JsonObject row : rows.values()) {
                if (test.test(row)) {
                    return row;
                }
            }
            return null;
        }
    }

    // account
    final Table users = new Table("userSno");
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Integer, String> passwords = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    private int nextConsumerSno = 1;
    // places and houses
    final Table communities = new Table("sno");
    final Table buildings = new Table("sno");
    final Table units = new Table("sno");
    final Table rooms = new Table("sno");
    final Table personRooms = new Table("sno");
    final Table devices = new Table("sno");
    final Table accessRecords = new Table("sno");
    final Table visitors = new Table("sno");
    final Map<String, JsonArray> dicts = new HashMap<>();
    final Map<String, JsonObject> dictCodes = new HashMap<>();
    // services
    final Table messages = new Table("sno");
    final Table actionRecords = new Table("sno");
    final Table notices = new Table("sno");
    final Table comments = new Table("sno");
    final Set<String> zans = new HashSet<>();
    final Table banners = new Table("sno");
    final Table phones = new Table("sno");
    final Table feedbacks = new Table("sno");
    final Table repairs = new Table("repairsno");
    final Table fees = new Table("sno");
    final Table feeRecords = new Table("sno");
    final Map<String, JsonObject> payments = new LinkedHashMap<>();
    JsonObject version;
    JsonObject share;
    // shops
    final Table shopCategories = new Table("sno");
    final Table shops = new Table("sno");
    final Table productCategories = new Table("sno");
    final Table products = new Table("sno");
    final Table carts = new Table("sno");
    final Table orders = new Table("sno");
    final Table refunds = new Table("sno");
    final Table addresses = new Table("sno");
    // files and pages
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> pages = new HashMap<>();
    private int fileSeq;

    void load(String baseUrl) throws IOException {
        InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
        JsonObject seed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        in.close();

        fill(communities, seed, "communities");
        fill(buildings, seed, "buildings");
        fill(units, seed, "units");
        fill(rooms, seed, "rooms");
        fill(fees, seed, "fees");
        fill(devices, seed, "devices");
        fill(phones, seed, "phones");
        fill(shopCategories, seed, "shopCategories");
        fill(shops, seed, "shops");
        fill(productCategories, seed, "productCategories");
        fill(products, seed, "products");
        fill(notices, seed, "notices");
        fill(banners, seed, "banners");
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("dicts").entrySet()) {
            dicts.put(entry.getKey(), entry.getValue().getAsJsonArray());
        }
        for (JsonElement e : seed.getAsJsonArray("dictCodes")) {
            dictCodes.put(str(e.getAsJsonObject(), "code"), e.getAsJsonObject());
        }
        version = seed.getAsJsonObject("version");
        version.addProperty("url", baseUrl + str(version, "url"));
        share = seed.getAsJsonObject("share");
        share.addProperty("shareurl", baseUrl + str(share, "shareurl"));
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("images").entrySet()) {
            files.put("upload/" + entry.getKey(), Base64.getDecoder().decode(entry.getValue().getAsString()));
        }
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("pages").entrySet()) {
            pages.put(entry.getKey(), entry.getValue().getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject seedUser = e.getAsJsonObject();
            JsonObject user = newUser(str(seedUser, "mobile"));
            for (String key : new String[]{"personName", "gender", "birthday", "email"}) {
                user.addProperty(key, str(seedUser, key));
            }
            passwords.put(num(user, "userSno"), str(seedUser, "password"));
            for (JsonElement r : seedUser.getAsJsonArray("rooms")) {
                JsonObject room = r.getAsJsonObject().deepCopy();
                room.addProperty("userSno", num(user, "userSno"));
                room.addProperty("checkOutDate", str(room, "checkOutDate"));
                room.addProperty("createTime", now());
                personRooms.add(room);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("refunds")) {
            JsonObject refund = e.getAsJsonObject();
            JsonObject owner = userByMobile(str(refund, "userMobile"));
            refund.addProperty("userSno", owner == null ? 0 : num(owner, "userSno"));
            refunds.add(refund);
        }
    }

    private static void fill(Table table, JsonObject seed, String name) {
        for (JsonElement e : seed.getAsJsonArray(name)) {
            table.add(e.getAsJsonObject());
        }
    }

    // ---- users, messages, records

    JsonObject userByMobile(String mobile) {
        return users.first(u -> str(u, "mobile").equals(mobile));
    }

    /** Registers a user (consumer) with the phone; name and the rest come later. */
    JsonObject newUser(String mobile) {
        JsonObject user = new JsonObject();
        user.addProperty("sno", nextConsumerSno++);
        user.addProperty("personName", mobile.length() >= 4 ? "用户" + mobile.substring(mobile.length() - 4) : "用户");
        user.addProperty("mobile", mobile);
        user.addProperty("email", "");
        user.addProperty("avatar", "");
        user.addProperty("gender", "-1");
        user.addProperty("birthday", "");
        user.addProperty("isauthentication", "0");
        user.addProperty("myface", "");
        user.addProperty("credentialType", "");
        user.addProperty("credentialNumber", "");
        users.add(user);
        message(num(user, "userSno"), "欢迎使用", "欢迎使用智慧社区，绑定房屋后即可使用社区服务。");
        return user;
    }

    JsonObject userByConsumerSno(int sno) {
        return users.first(u -> num(u, "sno") == sno);
    }

    void message(int userSno, String title, String describes) {
        JsonObject row = new JsonObject();
        row.addProperty("userSno", userSno);
        row.addProperty("title", title);
        row.addProperty("describes", describes);
        row.addProperty("createTime", now());
        messages.add(row);
    }

    void record(Request req, String describes) {
        JsonObject row = new JsonObject();
        row.addProperty("userSno", req.userSno());
        row.addProperty("describes", describes);
        row.addProperty("createTime", now());
        actionRecords.add(row);
    }

    // ---- places

    /** The full location of a room: ids, numbers and names of community, building, unit, room. */
    JsonObject place(int roomSno) {
        JsonObject p = new JsonObject();
        JsonObject room = rooms.get(roomSno);
        JsonObject unit = room == null ? null : units.get(num(room, "unitSno"));
        JsonObject building = unit == null ? null : buildings.get(num(unit, "buildingSno"));
        JsonObject community = building == null ? null : communities.get(num(building, "communitySno"));
        p.addProperty("communityId", str(community, "communityId"));
        p.addProperty("communitySno", num(community, "sno"));
        p.addProperty("communityName", str(community, "communityName"));
        p.addProperty("buildingId", str(building, "buildingId"));
        p.addProperty("buildingSno", num(building, "sno"));
        p.addProperty("buildingName", str(building, "buildingName"));
        p.addProperty("unitId", str(unit, "unitId"));
        p.addProperty("unitSno", num(unit, "sno"));
        p.addProperty("unitName", str(unit, "unitName"));
        p.addProperty("roomId", str(room, "roomId"));
        p.addProperty("roomSno", num(room, "sno"));
        p.addProperty("roomName", str(room, "roomName"));
        return p;
    }

    /** The user's approved binding of this room as owner, or null. */
    JsonObject ownerBinding(int userSno, int roomSno) {
        return personRooms.first(pr -> num(pr, "userSno") == userSno && num(pr, "roomSno") == roomSno
                && "1".equals(str(pr, "identityType")) && "1".equals(str(pr, "state")));
    }

    // ---- files

    String saveFile(String fileName, byte[] bytes) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String ext = dot < 0 ? ".jpg" : fileName.substring(dot).toLowerCase();
        String path = "upload/" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++fileSeq) + ext;
        files.put(path, bytes);
        return path;
    }

    // ---- helpers

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        String value = str(o, key);
        try {
            return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }

    /** One page of rows as {"records","total","size","current","pages"}; page is 1-based. */
    static JsonObject page(List<JsonObject> rows, int page, int limit) {
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * limit; i < rows.size() && i < page * limit; i++) {
            records.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("total", rows.size());
        data.addProperty("size", limit);
        data.addProperty("current", page);
        data.addProperty("pages", (rows.size() + limit - 1) / limit);
        return data;
    }

    /** A copy of the row holding only the given keys (absent ones as ""). */
    static JsonObject pick(JsonObject row, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            copy.add(key, row.has(key) ? row.get(key).deepCopy() : new JsonPrimitive(""));
        }
        return copy;
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>(rows);
        Collections.reverse(list);
        return list;
    }
}
