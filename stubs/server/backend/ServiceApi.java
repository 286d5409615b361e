// Stands in for the app's backend: messages and operation records, notices with comments, likes
// and shares, home data, banners, app version, feedback, repairs, property fees, payments and the
// convenience phone book.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static backend.Store.array;
import static backend.Store.num;
import static backend.Store.newestFirst;
import static backend.Store.now;
import static backend.Store.page;
import static backend.Store.pick;
import static backend.Store.str;

final class ServiceApi {

    private final Store store;
    private final HouseApi houses;
    private int tradeSeq;
    /** Set by a test: the provider's notice counts as arrived when the app asks checkpay. */
    boolean notifyOnCheck;

    ServiceApi(Store store, HouseApi houses) {
        this.store = store;
        this.houses = houses;
    }

    void register(Router r) {
        r.on("api/uapp/scomessagecenter/list", req -> Reply.ok(page(newestFirst(store.messages.where(m -> num(m, "userSno") == req.userSno())), req.page(), req.limit())));
        r.on("api/uapp/scomessagecenter/queryBysno", this::message);
        r.on("api/uapp/scoactionrecord/list", req -> Reply.ok(page(newestFirst(store.actionRecords.where(a -> num(a, "userSno") == req.userSno())), req.page(), req.limit())));
        r.on("api/uapp/scopropertynotice/queryBysno", this::notice);
        r.on("api/uapp/scopropertynotice/getcommentList", req -> Reply.ok(page(newestFirst(store.comments.where(c -> num(c, "noticeSno") == req.num("sno"))), req.page(), req.limit())));
        r.on("api/uapp/scopropertynotice/addcomment", this::addComment);
        r.on("api/uapp/scopropertynotice/addzans", this::addZan);
        r.on("api/uapp/scopropertynotice/addshares", this::addShare);
        r.on("api/uapp/share", req -> Reply.ok(store.share.deepCopy()));
        r.on("api/uapp/home", this::home);
        r.on("api/uapp/scoimageinfo/list", req -> Reply.ok(banners(req.num("num"))));
        r.open("api/uapp/appversion", req -> Reply.ok(store.version.deepCopy()));
        r.on("api/uapp/scofeedbackrecord/add", this::feedback);
        r.on("api/uapp/scopropertyrepair/selectaddr", this::repairPlaces);
        r.on("api/uapp/scopropertyrepair/apply", this::repairApply);
        r.on("api/uapp/scopropertyrepair/list", req -> Reply.ok(page(newestFirst(store.repairs.where(m -> num(m, "userSno") == req.userSno())), req.page(), req.limit())));
        r.on("api/uapp/scopropertyroompayment/searchfee", this::searchFee);
        r.on("api/uapp/scopropertyroompaymentrecord/feerecord", req -> Reply.ok(array(newestFirst(store.feeRecords.where(f -> num(f, "userSno") == req.userSno())))));
        r.on("api/uapp/pay/preorder", this::preorder);
        r.on("api/uapp/pay/checkpay", this::checkPay);
        r.on("api/uapp/scoBmphone/list", req -> Reply.ok(page(store.phones.where(p -> str(p, "name").contains(req.str("name")) || str(p, "phone").contains(req.str("name"))), req.page(), req.limit())));
    }

    // ---- messages

    private Reply message(Request req) {
        JsonObject m = store.messages.get(req.num("sno"));
        return m == null || num(m, "userSno") != req.userSno() ? Reply.fail("消息不存在") : Reply.ok(m.deepCopy());
    }

    // ---- notices

    /** A notice as the app's NoticeBean, with the counts and whether this user liked it. */
    JsonObject noticeBean(JsonObject notice, int userSno) {
        JsonObject bean = notice.deepCopy();
        int sno = num(notice, "sno");
        String zan = store.zans.contains(userSno + ":" + sno) ? "1" : "0";
        bean.addProperty("browses", num(notice, "browses"));
        bean.addProperty("shares", num(notice, "shares"));
        bean.addProperty("comments", store.comments.where(c -> num(c, "noticeSno") == sno).size());
        bean.addProperty("zans", num(notice, "zans"));
        bean.addProperty("iszan", zan);
        bean.addProperty("zanstate", zan);
        bean.addProperty("userSno", "");
        return bean;
    }

    private Reply notice(Request req) {
        JsonObject notice = store.notices.get(req.num("sno"));
        if (notice == null) {
            return Reply.fail("公告不存在");
        }
        notice.addProperty("browses", num(notice, "browses") + 1);
        return Reply.ok(noticeBean(notice, req.userSno()));
    }

    private Reply addComment(Request req) {
        int noticeSno = req.num("noticesno");
        if (store.notices.get(noticeSno) == null) {
            return Reply.fail("公告不存在");
        }
        if (!req.has("content")) {
            return Reply.fail("请输入评论内容");
        }
        boolean anonymous = "1".equals(req.str("isanonymous"));
        JsonObject comment = new JsonObject();
        comment.addProperty("noticeSno", noticeSno);
        comment.addProperty("userSno", req.userSno());
        comment.addProperty("personName", anonymous ? "匿名用户" : str(req.user, "personName"));
        comment.addProperty("avatar", anonymous ? "" : str(req.user, "avatar"));
        comment.addProperty("content", req.str("content"));
        comment.addProperty("isanonymous", anonymous ? "1" : "0");
        comment.addProperty("createBy", str(req.user, "personName"));
        comment.addProperty("createtime", now());
        store.comments.add(comment);
        store.record(req, "评论公告：" + str(store.notices.get(noticeSno), "title"));
        return Reply.ok("评论成功", null);
    }

    private Reply addZan(Request req) {
        JsonObject notice = store.notices.get(req.num("noticesno"));
        if (notice == null) {
            return Reply.fail("公告不存在");
        }
        if (!store.zans.add(req.userSno() + ":" + num(notice, "sno"))) {
            return Reply.fail("您已点赞过啦~~~");
        }
        notice.addProperty("zans", num(notice, "zans") + 1);
        store.record(req, "点赞公告：" + str(notice, "title"));
        return Reply.ok("点赞成功", null);
    }

    private Reply addShare(Request req) {
        JsonObject notice = store.notices.get(req.num("noticesno"));
        if (notice == null) {
            return Reply.fail("公告不存在");
        }
        notice.addProperty("shares", num(notice, "shares") + 1);
        store.record(req, "分享公告：" + str(notice, "title"));
        return Reply.ok("分享成功", null);
    }

    // ---- home

    private JsonArray banners(int num) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : store.banners.where(b -> num(b, "num") == num)) {
            list.add(pick(b, "imageurl"));
        }
        return array(list);
    }

    private Reply home(Request req) {
        int communitySno = req.num("communitysno");
        JsonArray products = new JsonArray();
        for (JsonObject p : store.products.where(p -> p.has("recommend") && p.get("recommend").getAsBoolean())) {
            products.add(ShopApi.listBean(p));
        }
        List<JsonObject> notices = store.notices.where(x -> num(x, "communitySno") == 0 || num(x, "communitySno") == communitySno);
        notices.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        JsonArray noticeBeans = new JsonArray();
        for (JsonObject notice : notices) {
            noticeBeans.add(noticeBean(notice, req.userSno()));
        }
        JsonObject data = new JsonObject();
        data.add("banner", banners(1));
        data.add("productList", products);
        data.add("notice", noticeBeans);
        return Reply.ok(data);
    }

    // ---- feedback and repairs

    private Reply feedback(Request req) {
        if (!req.has("problemdesc")) {
            return Reply.fail("请填写问题描述");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userSno", req.userSno());
        for (String key : new String[]{"imgs", "communitysno", "communityname", "buildingsno", "buildingname", "unitsno", "unitname", "roomsno", "roomname", "problemdesc"}) {
            row.addProperty(key, req.str(key));
        }
        row.addProperty("createTime", now());
        store.feedbacks.add(row);
        store.record(req, "提交意见反馈");
        return Reply.ok("提交成功，感谢您的反馈", null);
    }

    private Reply repairPlaces(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject pr : store.personRooms.where(pr -> num(pr, "userSno") == req.userSno() && "1".equals(str(pr, "state")))) {
            list.add(houses.detail(pr));
        }
        return Reply.ok(list);
    }

    private Reply repairApply(Request req) {
        JsonObject pr = store.personRooms.get(req.num("prsno"));
        if (pr == null || num(pr, "userSno") != req.userSno()) {
            return Reply.fail("请选择报修地址");
        }
        if (!req.has("repaircontent")) {
            return Reply.fail("请输入维修内容");
        }
        JsonObject place = store.place(num(pr, "roomSno"));
        JsonArray images = new JsonArray();
        for (String image : req.str("repairimage").split(",")) {
            if (!image.trim().isEmpty()) {
                images.add(image.trim());
            }
        }
        JsonObject repair = pick(place, "communityName", "buildingName", "unitName", "roomName");
        repair.addProperty("userSno", req.userSno());
        repair.addProperty("builderManagerSno", 0);
        repair.addProperty("repairName", req.str("reportname"));
        repair.addProperty("repairTel", req.str("reporttel"));
        repair.addProperty("repairContent", req.str("repaircontent"));
        repair.addProperty("repairDatetime", now());
        repair.addProperty("createTime", now());
        repair.addProperty("repairStatus", "1");
        repair.addProperty("repairStatusName", "待处理");
        repair.addProperty("repairType", req.str("repairtype"));
        repair.add("repairImage", images);
        store.repairs.add(repair);
        store.record(req, "提交报修：" + req.str("repaircontent"));
        return Reply.ok("报修成功", repair.deepCopy());
    }

    // ---- property fees

    private Reply searchFee(Request req) {
        int roomSno = req.num("roomsno");
        JsonObject room = store.rooms.get(roomSno);
        JsonArray list = new JsonArray();
        for (JsonObject fee : store.fees.where(f -> num(f, "roomSno") == roomSno && !"1".equals(str(f, "payStatus")))) {
            JsonObject bean = store.place(roomSno);
            for (String key : fee.keySet()) {
                bean.add(key, fee.get(key).deepCopy());
            }
            bean.addProperty("prPaymentSno", num(fee, "sno"));
            bean.addProperty("payStatus", "0");
            bean.addProperty("roomArea", str(room, "roomArea"));
            bean.addProperty("roomPersonQty", store.personRooms.where(pr -> num(pr, "roomSno") == roomSno && "1".equals(str(pr, "state"))).size());
            bean.addProperty("userSno", String.valueOf(req.userSno()));
            bean.addProperty("userName", str(req.user, "personName"));
            bean.addProperty("userMobile", str(req.user, "mobile"));
            list.add(bean);
        }
        return Reply.ok(list);
    }

    // ---- payments

    private Reply preorder(Request req) {
        int payType = req.num("paytype");
        int orderType = req.num("ordertype");
        String key = req.str("orderkey");
        String amount;
        if (orderType == 1) {
            JsonObject fee = store.fees.get(req.num("orderkey"));
            if (fee == null || "1".equals(str(fee, "payStatus"))) {
                return Reply.fail("没有待缴的物业费");
            }
            amount = str(fee, "totalAmount");
        } else if (orderType == 2) {
            List<JsonObject> orders = unpaidOrders(key, req.userSno());
            if (orders.isEmpty()) {
                return Reply.fail("订单不存在或已支付");
            }
            amount = ShopApi.sum(orders, "total");
        } else {
            return Reply.fail("订单类型错误");
        }
        String tradeNo = "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++tradeSeq);
        JsonObject payment = new JsonObject();
        payment.addProperty("out_trade_no", tradeNo);
        payment.addProperty("userSno", req.userSno());
        payment.addProperty("paytype", payType);
        payment.addProperty("ordertype", orderType);
        payment.addProperty("orderkey", key);
        payment.addProperty("amount", amount);
        payment.addProperty("state", "0");
        payment.addProperty("createTime", now());
        store.payments.put(tradeNo, payment);

        JsonObject data = new JsonObject();
        data.addProperty("out_trade_no", tradeNo);
        data.addProperty("amount", amount);
        // appid, partnerid and sign are fixed strings here, and prepayid is only "wx" plus the
        // trade number, so nothing is signed. WeChat Pay's app SDK needs a prepay id and a
        // signature issued through the merchant's WeChat Pay account, so the app cannot start a
        // real payment with these fields.
        if (payType == 2) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "standin");
            wx.addProperty("partnerid", "standin");
            wx.addProperty("prepayid", "wx" + tradeNo);
            wx.addProperty("noncestr", Integer.toHexString(tradeNo.hashCode()));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("sign", "standin");
            data.add("resultObject", wx);
        } else {
            // The Alipay order string here carries no app id or signature. Alipay's app SDK
            // expects an order string signed with the merchant's key, so it cannot complete a real
            // payment from this one.
            data.addProperty("resultObject", "out_trade_no=" + tradeNo + "&total_amount=" + amount + "&subject=" + (orderType == 1 ? "物业费" : "商品订单"));
        }
        return Reply.ok(data);
    }

    private List<JsonObject> unpaidOrders(String saleOrderId, int userSno) {
        return store.orders.where(o -> str(o, "saleOrderId").equals(saleOrderId) && num(o, "userSno") == userSno && "1".equals(str(o, "saleOrderStatus")));
    }

    /** data "1" once paid; otherwise data "0" with paystatus "2" (still waiting). */
    private Reply checkPay(Request req) {
        JsonObject payment = store.payments.get(req.str("out_trade_no"));
        if (payment == null || num(payment, "userSno") != req.userSno()) {
            return Reply.fail("交易不存在");
        }
        if (notifyOnCheck) {
            notifyPaid(str(payment, "out_trade_no"));
        }
        boolean paid = "1".equals(str(payment, "state"));
        Reply reply = Reply.ok(paid ? "支付成功" : "等待支付结果", new JsonPrimitive(paid ? "1" : "0"));
        reply.extra.addProperty("paystatus", paid ? "1" : "2");
        return reply;
    }

    /** The provider's notice that the payment went through: marks it and its order or fee paid. */
    boolean notifyPaid(String tradeNo) {
        JsonObject payment = store.payments.get(tradeNo);
        if (payment == null || !"0".equals(str(payment, "state"))) {
            return false;
        }
        payment.addProperty("state", "1");
        int userSno = num(payment, "userSno");
        int payType = num(payment, "paytype");
        String time = now();
        if (num(payment, "ordertype") == 1) {
            JsonObject fee = store.fees.get(num(payment, "orderkey"));
            fee.addProperty("payStatus", "1");
            JsonObject record = pick(store.place(num(fee, "roomSno")), "communityName", "buildingName", "unitName", "roomName");
            record.addProperty("userSno", userSno);
            record.addProperty("feeSno", num(fee, "sno"));
            record.addProperty("paymentStage", str(fee, "paymentStage"));
            record.addProperty("totalAmount", str(fee, "totalAmount"));
            record.addProperty("payTime", time);
            record.addProperty("out_trade_no", tradeNo);
            store.feeRecords.add(record);
            store.message(userSno, "缴费成功", "您已成功缴纳" + str(record, "communityName") + str(fee, "paymentStage") + "年物业费" + str(fee, "totalAmount") + "元");
        } else {
            for (JsonObject order : unpaidOrders(str(payment, "orderkey"), userSno)) {
                ShopApi.status(order, "11");
                order.addProperty("payType", String.valueOf(payType));
                order.addProperty("payTypeName", payType == 1 ? "支付宝" : payType == 2 ? "微信" : "银行卡");
                order.addProperty("payStatus", "1");
                order.addProperty("payStatusName", "已支付");
                order.addProperty("payTime", time);
            }
            store.message(userSno, "支付成功", "订单" + str(payment, "orderkey") + "已支付成功，商家将尽快为您发货");
        }
        return true;
    }

    String lastTradeNo() {
        String last = null;
        for (String tradeNo : store.payments.keySet()) {
            last = tradeNo;
        }
        return last;
    }
}
