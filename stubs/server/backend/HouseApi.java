// Stands in for the app's backend: dictionaries, communities, buildings, units and rooms, house
// bindings with their review state, residents, doors with the openings, and visitors.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.Store.array;
import static backend.Store.num;
import static backend.Store.newestFirst;
import static backend.Store.now;
import static backend.Store.page;
import static backend.Store.pick;
import static backend.Store.str;

final class HouseApi {

    private final Store store;
    private final Random random = new Random();

    HouseApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.on("api/uapp/scointerfacedict/list", this::dictList);
        r.open("api/uapp/scointerfacedict/querybycode", this::dictByCode);
        r.on("api/uapp/scocommunityinfo/bdcommunityinfo", this::myCommunities);
        r.on("api/uapp/scocommunityinfo/list", this::communityList);
        r.on("api/uapp/scocommunityinfo/selectroom", this::myRoomsIn);
        r.on("api/uapp/scobuildinginfo/list", this::buildingList);
        r.on("api/uapp/scounitinfo/list", this::unitList);
        r.on("api/uapp/scoroominfo/list", this::roomList);
        r.on("api/uapp/scopersonroom/list", req -> Reply.ok(details(mine(req))));
        r.on("api/uapp/scopersonroom/add", this::bindAdd);
        r.on("api/uapp/scopersonroom/edit", this::bindEdit);
        r.on("api/uapp/scopersonroom/querybyroomsno", req -> Reply.ok(details(store.personRooms.where(pr -> num(pr, "roomSno") == req.num("roomsno")))));
        r.on("api/uapp/scopersonroom/deletebatch", this::deleteBatch);
        r.on("api/uapp/scopersonroom/editcontacts", this::editContacts);
        r.on("api/uapp/scopersonroom/approvelist", this::approveList);
        r.on("api/uapp/scopersonroom/querybyprsno", this::queryByPrsno);
        r.on("api/uapp/scopersonroom/approve", this::approve);
        r.on("api/uapp/scoconsumerinfo/consumerinfo", this::consumerInfo);
        r.on("api/uapp/scoconsumerinfo/add", this::residentAdd);
        r.on("api/uapp/scoconsumerinfo/editperson", this::residentEdit);
        r.on("api/uapp/scopersonroom/getcommunitydoor", this::doors);
        r.on("api/uapp/scopersonroom/openthedoor", this::openDoor);
        r.on("api/uapp/accessRecord", this::accessRecords);
        r.on("api/uapp/scopropertyvisitor/add", this::visitorAdd);
        r.on("api/uapp/scopropertyvisitor/list", req -> Reply.ok(page(newestFirst(store.visitors.where(v -> num(v, "userSno") == req.userSno())), req.page(), req.limit())));
    }

    // ---- dictionaries

    private Reply dictList(Request req) {
        JsonArray items = store.dicts.get(req.str("name"));
        return Reply.ok(items == null ? new JsonArray() : items.deepCopy());
    }

    private Reply dictByCode(Request req) {
        JsonObject item = store.dictCodes.get(req.str("code"));
        return item == null ? Reply.fail("字典项不存在") : Reply.ok(item.deepCopy());
    }

    // ---- places

    private Reply myCommunities(Request req) {
        Map<Integer, JsonObject> found = new LinkedHashMap<>();
        for (JsonObject pr : approved(req)) {
            JsonObject p = store.place(num(pr, "roomSno"));
            found.put(num(p, "communitySno"), pick(p, "communitySno", "communityName", "communityId"));
        }
        return Reply.ok(array(new ArrayList<>(found.values())));
    }

    /** Communities whose name holds the keyword "name" (all when empty). */
    private Reply communityList(Request req) {
        String keyword = req.str("name");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.communities.where(c -> str(c, "communityName").contains(keyword))) {
            list.add(c.deepCopy());
        }
        return Reply.ok(array(list));
    }

    private Reply myRoomsIn(Request req) {
        int communitySno = req.num("communitysno");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject pr : approved(req)) {
            if (communitySno == 0 || num(store.place(num(pr, "roomSno")), "communitySno") == communitySno) {
                list.add(pr);
            }
        }
        return Reply.ok(details(list));
    }

    private Reply buildingList(Request req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : store.buildings.where(b -> num(b, "communitySno") == req.num("communitysno"))) {
            JsonObject bean = b.deepCopy();
            bean.addProperty("communityId", str(store.communities.get(num(b, "communitySno")), "communityId"));
            list.add(bean);
        }
        return Reply.ok(array(list));
    }

    private Reply unitList(Request req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : store.units.where(u -> num(u, "buildingSno") == req.num("buildingsno"))) {
            JsonObject bean = u.deepCopy();
            bean.addProperty("buildingId", str(store.buildings.get(num(u, "buildingSno")), "buildingId"));
            list.add(bean);
        }
        return Reply.ok(array(list));
    }

    private Reply roomList(Request req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject room : store.rooms.where(room -> num(room, "unitSno") == req.num("unitsno"))) {
            JsonObject p = store.place(num(room, "sno"));
            JsonObject bean = room.deepCopy();
            bean.addProperty("unitId", str(p, "unitId"));
            bean.addProperty("buildName", str(p, "buildingName"));
            bean.addProperty("count", residents(num(room, "sno")));
            list.add(bean);
        }
        return Reply.ok(array(list));
    }

    // ---- house bindings

    private List<JsonObject> mine(Request req) {
        return store.personRooms.where(pr -> num(pr, "userSno") == req.userSno());
    }

    private List<JsonObject> approved(Request req) {
        return store.personRooms.where(pr -> num(pr, "userSno") == req.userSno() && "1".equals(str(pr, "state")));
    }

    private int residents(int roomSno) {
        return store.personRooms.where(pr -> num(pr, "roomSno") == roomSno && "1".equals(str(pr, "state"))).size();
    }

    /** A binding as the app's BuildingDetailBean. */
    JsonObject detail(JsonObject pr) {
        JsonObject bean = store.place(num(pr, "roomSno"));
        JsonObject user = store.users.get(num(pr, "userSno"));
        bean.addProperty("sno", num(pr, "sno"));
        bean.addProperty("userSno", num(pr, "userSno"));
        bean.addProperty("userName", str(user, "personName"));
        bean.addProperty("userMobile", str(user, "mobile"));
        bean.addProperty("identityType", str(pr, "identityType"));
        bean.addProperty("state", str(pr, "state"));
        bean.addProperty("contactsState", str(pr, "contactsState").isEmpty() ? "0" : str(pr, "contactsState"));
        bean.addProperty("checkInDate", str(pr, "checkInDate"));
        bean.addProperty("checkOutDate", str(pr, "checkOutDate"));
        bean.addProperty("createTime", str(pr, "createTime"));
        bean.addProperty("count", residents(num(pr, "roomSno")));
        return bean;
    }

    private JsonArray details(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject pr : rows) {
            list.add(detail(pr));
        }
        return list;
    }

    private static String address(JsonObject p) {
        return str(p, "communityName") + str(p, "buildingName") + str(p, "unitName") + str(p, "roomName");
    }

    private Reply bindAdd(Request req) {
        int roomSno = req.num("roomsno");
        if (store.rooms.get(roomSno) == null) {
            return Reply.fail("请选择楼栋单元");
        }
        String identity = req.str("identitytype");
        if (!"1".equals(identity) && !"2".equals(identity) && !"3".equals(identity)) {
            return Reply.fail("请选择身份");
        }
        if (store.personRooms.first(pr -> num(pr, "userSno") == req.userSno() && num(pr, "roomSno") == roomSno && !"2".equals(str(pr, "state"))) != null) {
            return Reply.fail("您已提交过该房屋的绑定");
        }
        JsonObject pr = new JsonObject();
        pr.addProperty("userSno", req.userSno());
        pr.addProperty("roomSno", roomSno);
        pr.addProperty("contactsState", "0");
        pr.addProperty("createTime", now());
        fillBinding(pr, req);
        store.personRooms.add(pr);
        if (req.has("personface")) {
            req.user.addProperty("myface", req.str("personface"));
        }
        tellOwners(pr);
        store.record(req, "申请绑定房屋：" + address(store.place(roomSno)));
        return Reply.ok("提交成功，请等待审核", null);
    }

    private Reply bindEdit(Request req) {
        JsonObject pr = store.personRooms.get(req.num("sno"));
        if (pr == null || num(pr, "userSno") != req.userSno()) {
            return Reply.fail("房屋信息不存在");
        }
        if (store.rooms.get(req.num("roomsno")) == null) {
            return Reply.fail("请选择楼栋单元");
        }
        pr.addProperty("roomSno", req.num("roomsno"));
        fillBinding(pr, req);
        tellOwners(pr);
        store.record(req, "重新提交房屋绑定：" + address(store.place(num(pr, "roomSno"))));
        return Reply.ok("提交成功，请等待审核", null);
    }

    private static void fillBinding(JsonObject pr, Request req) {
        pr.addProperty("identityType", req.str("identitytype"));
        pr.addProperty("state", "0");
        pr.addProperty("checkInDate", req.str("indate"));
        pr.addProperty("checkOutDate", "2".equals(req.str("identitytype")) ? req.str("outdate") : "");
    }

    /** Tenants and family wait for the room's owners, who get a message. */
    private void tellOwners(JsonObject pr) {
        if ("1".equals(str(pr, "identityType"))) {
            return;
        }
        for (JsonObject owner : store.personRooms.where(o -> num(o, "roomSno") == num(pr, "roomSno")
                && "1".equals(str(o, "identityType")) && "1".equals(str(o, "state")))) {
            store.message(num(owner, "userSno"), "住户审核", "您有新的住户申请待审核：" + str(store.users.get(num(pr, "userSno")), "personName"));
        }
    }

    /** Sets a pending binding to approved ("1") or refused ("2") and tells the applicant. */
    boolean review(int sno, String state) {
        JsonObject pr = store.personRooms.get(sno);
        if (pr == null || !"0".equals(str(pr, "state")) || !("1".equals(state) || "2".equals(state))) {
            return false;
        }
        pr.addProperty("state", state);
        store.message(num(pr, "userSno"), "房屋审核", "您的房屋绑定申请（" + address(store.place(num(pr, "roomSno"))) + "）"
                + ("1".equals(state) ? "已通过" : "未通过"));
        return true;
    }

    private Reply deleteBatch(Request req) {
        int removed = 0;
        for (String one : req.str("snos").split(",")) {
            JsonObject pr = one.trim().isEmpty() ? null : store.personRooms.get((int) Double.parseDouble(one.trim()));
            if (pr != null && (num(pr, "userSno") == req.userSno() || store.ownerBinding(req.userSno(), num(pr, "roomSno")) != null)) {
                store.personRooms.remove(num(pr, "sno"));
                store.record(req, "删除房屋住户：" + str(store.users.get(num(pr, "userSno")), "personName") + " " + address(store.place(num(pr, "roomSno"))));
                removed++;
            }
        }
        return removed == 0 ? Reply.fail("删除失败") : Reply.ok("删除成功", null);
    }

    private Reply editContacts(Request req) {
        int roomSno = req.num("roomsno");
        JsonObject contact = store.personRooms.get(req.num("sno"));
        if (contact == null || num(contact, "roomSno") != roomSno) {
            return Reply.fail("住户不存在");
        }
        for (JsonObject pr : store.personRooms.where(pr -> num(pr, "roomSno") == roomSno)) {
            pr.addProperty("contactsState", pr == contact ? "1" : "0");
        }
        store.record(req, "设置呼叫联系人：" + str(store.users.get(num(contact, "userSno")), "personName"));
        return Reply.ok("设置成功", null);
    }

    private Reply approveList(Request req) {
        return Reply.ok(details(newestFirst(store.personRooms.where(pr -> !"1".equals(str(pr, "identityType"))
                && num(pr, "userSno") != req.userSno() && store.ownerBinding(req.userSno(), num(pr, "roomSno")) != null))));
    }

    private Reply queryByPrsno(Request req) {
        JsonObject pr = store.personRooms.get(req.num("prsno"));
        return pr == null ? Reply.fail("申请不存在") : Reply.ok(detail(pr));
    }

    private Reply approve(Request req) {
        JsonObject pr = store.personRooms.get(req.num("sno"));
        if (pr == null || store.ownerBinding(req.userSno(), num(pr, "roomSno")) == null) {
            return Reply.fail("您无权审核该申请");
        }
        String state = req.str("status");
        if (!review(num(pr, "sno"), state)) {
            return Reply.fail("该申请已审核");
        }
        store.record(req, ("1".equals(state) ? "通过" : "拒绝") + "住户申请：" + str(store.users.get(num(pr, "userSno")), "personName"));
        return Reply.ok("审核成功", null);
    }

    // ---- residents

    private Reply consumerInfo(Request req) {
        JsonObject person = store.users.get(req.num("usersno"));
        if (person == null) {
            return Reply.fail("用户不存在");
        }
        List<JsonObject> bindings = store.personRooms.where(pr -> num(pr, "userSno") == num(person, "userSno"));
        JsonObject binding = bindings.isEmpty() ? null : bindings.get(bindings.size() - 1);
        for (JsonObject pr : bindings) {
            if (store.ownerBinding(req.userSno(), num(pr, "roomSno")) != null) {
                binding = pr;
            }
        }
        JsonObject bean = person.deepCopy();
        bean.addProperty("identityType", str(binding, "identityType"));
        bean.addProperty("checkinDate", str(binding, "checkInDate"));
        bean.addProperty("checkOutDate", str(binding, "checkOutDate"));
        return Reply.ok(bean);
    }

    private Reply residentAdd(Request req) {
        JsonObject own = store.personRooms.get(req.num("prsno"));
        if (own == null || store.ownerBinding(req.userSno(), num(own, "roomSno")) == null) {
            return Reply.fail("只有业主可以添加住户");
        }
        int roomSno = num(own, "roomSno");
        JsonObject person = req.has("mobile") ? store.userByMobile(req.str("mobile")) : null;
        if (person == null && req.has("credentialnumber")) {
            person = store.users.first(u -> str(u, "credentialNumber").equals(req.str("credentialnumber")));
        }
        if (person == null) {
            person = store.newUser(req.str("mobile"));
            fillPerson(person, req);
        }
        int personSno = num(person, "userSno");
        if (store.personRooms.first(pr -> num(pr, "userSno") == personSno && num(pr, "roomSno") == roomSno && !"2".equals(str(pr, "state"))) != null) {
            return Reply.fail("该人员已是该房屋住户");
        }
        JsonObject pr = new JsonObject();
        pr.addProperty("userSno", personSno);
        pr.addProperty("roomSno", roomSno);
        pr.addProperty("contactsState", "0");
        pr.addProperty("createTime", now());
        fillBinding(pr, req);
        pr.addProperty("state", "1");
        store.personRooms.add(pr);
        store.message(personSno, "房屋住户", "您已被添加为" + address(store.place(roomSno)) + "的住户");
        store.record(req, "添加住户：" + str(person, "personName"));
        return Reply.ok("添加成功", null);
    }

    private Reply residentEdit(Request req) {
        JsonObject pr = store.personRooms.get(req.num("prsno"));
        if (pr == null || (num(pr, "userSno") != req.userSno() && store.ownerBinding(req.userSno(), num(pr, "roomSno")) == null)) {
            return Reply.fail("只有业主可以编辑住户");
        }
        JsonObject person = store.userByConsumerSno(req.num("sno"));
        if (person == null) {
            person = store.users.get(num(pr, "userSno"));
        }
        fillPerson(person, req);
        String state = str(pr, "state");
        fillBinding(pr, req);
        pr.addProperty("state", state);
        store.record(req, "编辑住户：" + str(person, "personName"));
        return Reply.ok("保存成功", null);
    }

    private static void fillPerson(JsonObject person, Request req) {
        person.addProperty("personName", req.str("name"));
        person.addProperty("gender", req.str("gender"));
        person.addProperty("birthday", req.str("birthday"));
        person.addProperty("credentialType", req.str("credentialtype"));
        person.addProperty("credentialNumber", req.str("credentialnumber"));
        if (req.has("mobile")) {
            person.addProperty("mobile", req.str("mobile"));
        }
        if (req.has("personface")) {
            person.addProperty("myface", req.str("personface"));
        }
    }

    // ---- doors

    private Reply doors(Request req) {
        int communitySno = req.num("communitysno");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : store.devices.where(d -> num(d, "communitySno") == communitySno)) {
            JsonObject bean = pick(d, "deviceId", "gateName");
            bean.addProperty("communityName", str(store.communities.get(communitySno), "communityName"));
            list.add(bean);
        }
        return Reply.ok(array(list));
    }

    private Reply openDoor(Request req) {
        JsonObject device = store.devices.first(d -> str(d, "deviceId").equals(req.str("deviceId")));
        if (device == null) {
            return Reply.fail("设备不存在");
        }
        int communitySno = num(device, "communitySno");
        JsonObject binding = null;
        for (JsonObject pr : approved(req)) {
            if (num(store.place(num(pr, "roomSno")), "communitySno") == communitySno) {
                binding = pr;
                break;
            }
        }
        if (binding == null) {
            return Reply.fail("您没有该小区的开门权限");
        }
        String identity = str(binding, "identityType");
        JsonObject access = new JsonObject();
        access.addProperty("userSno", req.userSno());
        access.addProperty("communitySno", communitySno);
        access.addProperty("deviceId", str(device, "deviceId"));
        access.addProperty("personName", str(req.user, "personName"));
        access.addProperty("identityType", identity);
        access.addProperty("identityValue", "1".equals(identity) ? "业主" : "2".equals(identity) ? "租客" : "家属");
        access.addProperty("datetime", now());
        access.addProperty("address", str(store.communities.get(communitySno), "communityName") + str(device, "gateName"));
        store.accessRecords.add(access);
        store.record(req, "远程开门：" + str(access, "address"));
        return Reply.ok("开门成功", null);
    }

    private Reply accessRecords(Request req) {
        int communitySno = req.num("communitysno");
        String day = req.str("datetime");
        return Reply.ok(page(newestFirst(store.accessRecords.where(a -> num(a, "userSno") == req.userSno()
                && (communitySno == 0 || num(a, "communitySno") == communitySno)
                && str(a, "datetime").startsWith(day))), req.page(), req.limit()));
    }

    // ---- visitors

    private Reply visitorAdd(Request req) {
        int roomSno = req.num("roomSno");
        if (store.rooms.get(roomSno) == null) {
            return Reply.fail("请选择楼栋房号");
        }
        String code = visitorCode();
        JsonObject visitor = store.place(roomSno);
        visitor.addProperty("userSno", req.userSno());
        for (String key : new String[]{"visitorName", "gender", "tel", "carnum", "visitorEffectiveTime", "visitorLeaveTime", "visitReason"}) {
            visitor.addProperty(key, req.str(key));
        }
        visitor.addProperty("visitorCode", code);
        visitor.addProperty("createTime", now());
        store.visitors.add(visitor);
        store.record(req, "登记访客：" + req.str("visitorName"));
        JsonObject data = new JsonObject();
        data.addProperty("sno", num(visitor, "sno"));
        data.addProperty("visitorCode", code);
        return Reply.ok("登记成功", data);
    }

    /** A new 8-digit pass code, shown to the gate as the visitor's QR code. */
    private String visitorCode() {
        while (true) {
            String code = String.format("%08d", random.nextInt(100000000));
            if (store.visitors.first(v -> str(v, "visitorCode").equals(code)) == null) {
                return code;
            }
        }
    }
}
