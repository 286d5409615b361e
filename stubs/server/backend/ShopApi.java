// Stands in for the app's backend: shop categories, shops, products with SKUs and stock, carts,
// orders with their status, refunds and delivery addresses.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.num;
import static backend.Store.newestFirst;
import static backend.Store.now;
import static backend.Store.page;
import static backend.Store.pick;
import static backend.Store.str;

final class ShopApi {

    private static final Map<String, String> STATUS_NAMES = new HashMap<>();

    static {
        STATUS_NAMES.put("1", "待付款");
        STATUS_NAMES.put("11", "待发货");
        STATUS_NAMES.put("12", "待收货");
        STATUS_NAMES.put("13", "已完成");
        STATUS_NAMES.put("14", "已取消");
    }

    private final Store store;
    private int orderSeq;

    ShopApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.open("api/uapp/shopcategory/getshopcategorybymoduletype", this::shopCategories);
        r.on("api/uapp/shopinfo/getshopbypop", req -> Reply.ok(page(shopBeans(store.shops.where(x -> str(x, "moduletype").equals(req.str("moduletype")))), req.page(), req.limit())));
        r.open("api/uapp/shopinfo/getshopbymoduletype", req -> Reply.ok(page(shopBeans(store.shops.where(x -> str(x, "moduletype").equals(req.str("moduletype"))
                && num(x, "shopCategorySno") == req.num("categorySno") && str(x, "shopName").contains(req.str("shopName")))), req.page(), req.limit())));
        r.open("api/uapp/productInfo/getProductCategory", this::shopHeader);
        r.open("api/uapp/productInfo/getProductinfo", this::productList);
        r.open("api/uapp/productInfo/productDetails", this::productDetail);
        r.on("api/uapp/salecarinfo/add", this::cartAdd);
        r.on("api/uapp/salecarinfo/querycar", req -> Reply.ok(cartInfo(myCart(req), false, null)));
        r.on("api/uapp/salecarinfo/update", this::cartUpdate);
        r.on("api/uapp/salecarinfo/delete", this::cartDelete);
        r.on("api/uapp/salecarinfo/completemutil", req -> Reply.ok(cartInfo(checked(req), true, defaultAddress(req))));
        r.on("api/uapp/salecarinfo/completebuynow", req -> Reply.ok(cartInfo(buyNowLine(req), true, defaultAddress(req))));
        r.on("api/uapp/saleorderinfo/admutil", req -> createOrders(req, checked(req), true));
        r.on("api/uapp/saleorderinfo/addbuynow", req -> createOrders(req, buyNowLine(req), false));
        r.on("api/uapp/saleorderinfo/querysaleorder", this::orderList);
        r.on("api/uapp/saleorderinfo/querysaleorderdetail", this::orderDetail);
        r.on("api/uapp/saleorderinfo/cancelsaleorder", this::orderCancel);
        r.on("api/uapp/saleorderinfo/revicesaleorder", this::orderReceive);
        r.on("api/uapp/refundorder/queryrefundorder", this::refundList);
        r.on("api/uapp/useraddress/listbyusersno", this::addressList);
        r.on("api/uapp/useraddress/add", req -> addressSave(req, new JsonObject()));
        r.on("api/uapp/useraddress/updatebysno", this::addressUpdate);
        r.on("api/uapp/useraddress/deletebysno", this::addressDelete);
    }

    // ---- catalog

    private Reply shopCategories(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject c : store.shopCategories.where(c -> str(c, "moduletype").equals(req.str("moduletype")))) {
            list.add(pick(c, "sno", "categoryName", "categoryIcon"));
        }
        return Reply.ok(list);
    }

    private static List<JsonObject> shopBeans(List<JsonObject> shops) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject shop : shops) {
            list.add(pick(shop, "sno", "shopName", "shopDesc", "shopIcon"));
        }
        return list;
    }

    /** The shop named by shopSno, or else the supermarket of the community. */
    private JsonObject shopOf(Request req) {
        if (req.num("shopSno") != 0) {
            return store.shops.get(req.num("shopSno"));
        }
        return store.shops.first(x -> "1".equals(str(x, "moduletype")) && num(x, "communitySno") == req.num("communitySno"));
    }

    private Reply shopHeader(Request req) {
        JsonObject shop = shopOf(req);
        if (shop == null) {
            // The app shows its join hotline when this call gets no JSON reply.
            return Reply.noJson("该小区暂未开通超市");
        }
        JsonArray categories = new JsonArray();
        for (JsonObject c : store.productCategories.where(c -> num(c, "shopSno") == num(shop, "sno"))) {
            categories.add(pick(c, "sno", "categoryName", "categoryIcon"));
        }
        JsonObject data = pick(shop, "shopName", "shopAddress", "shopIcon");
        data.addProperty("shopSno", num(shop, "sno"));
        data.add("categoryList", categories);
        return Reply.ok(data);
    }

    /** A product as the app's ProductListBean (its first image as one path). */
    static JsonObject listBean(JsonObject product) {
        JsonObject bean = pick(product, "sno", "productName", "flag", "price", "issell");
        JsonArray images = product.getAsJsonArray("productImages");
        bean.addProperty("productImages", images.size() > 0 ? images.get(0).getAsString() : "");
        return bean;
    }

    private Reply productList(Request req) {
        int category = req.num("categorysno");
        JsonObject shop = category == 0 ? shopOf(req) : null;
        String name = req.str("name");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : store.products.all()) {
            boolean inList = category != 0 ? num(p, "categorySno") == category : shop != null && num(p, "shopSno") == num(shop, "sno");
            if (inList && str(p, "productName").contains(name)) {
                list.add(listBean(p));
            }
        }
        return Reply.ok(page(list, req.page(), req.limit()));
    }

    private Reply productDetail(Request req) {
        JsonObject product = store.products.get(req.num("productSno"));
        if (product == null) {
            return Reply.fail("商品不存在");
        }
        JsonObject shop = store.shops.get(num(product, "shopSno"));
        JsonObject bean = pick(product, "productName", "flag", "price", "desc", "shopSno");
        bean.addProperty("productSno", num(product, "sno"));
        bean.addProperty("mobile", str(shop, "mobile"));
        bean.addProperty("shopName", str(shop, "shopName"));
        bean.addProperty("shopIcon", str(shop, "shopIcon"));
        bean.addProperty("shopAddress", str(shop, "shopAddress"));
        bean.addProperty("shopStatus", "1");
        bean.addProperty("shopStatusName", "营业中");
        bean.add("productImages", product.get("productImages").deepCopy());
        JsonArray stores = new JsonArray();
        for (JsonElement e : product.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject().deepCopy();
            sku.addProperty("productSno", num(product, "sno"));
            sku.addProperty("shopSno", num(product, "shopSno"));
            stores.add(sku);
        }
        bean.add("stores", stores);
        JsonArray related = new JsonArray();
        for (JsonObject p : store.products.where(p -> num(p, "shopSno") == num(product, "shopSno") && p != product)) {
            related.add(listBean(p));
        }
        bean.add("productList", related);
        return Reply.ok(bean);
    }

    private static JsonObject sku(JsonObject product, String label) {
        if (product == null) {
            return null;
        }
        for (JsonElement e : product.getAsJsonArray("skus")) {
            if (str(e.getAsJsonObject(), "sku").equals(label)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- cart

    private List<JsonObject> myCart(Request req) {
        return store.carts.where(c -> num(c, "userSno") == req.userSno());
    }

    private List<JsonObject> checked(Request req) {
        return store.carts.where(c -> num(c, "userSno") == req.userSno() && "1".equals(str(c, "isChecked")));
    }

    /** The one line of a "buy now" (not kept in the cart). */
    private List<JsonObject> buyNowLine(Request req) {
        JsonObject line = new JsonObject();
        line.addProperty("sno", 0);
        line.addProperty("productSno", req.num("productSno"));
        line.addProperty("sku", req.str("sku"));
        line.addProperty("qty", req.num("qty"));
        line.addProperty("isChecked", "1");
        List<JsonObject> lines = new ArrayList<>();
        lines.add(line);
        return lines;
    }

    private Reply cartAdd(Request req) {
        JsonObject product = store.products.get(req.num("productSno"));
        JsonObject sku = sku(product, req.str("sku"));
        if (sku == null) {
            return Reply.fail("请选择商品规格");
        }
        JsonObject line = store.carts.first(c -> num(c, "userSno") == req.userSno() && num(c, "productSno") == req.num("productSno") && str(c, "sku").equals(req.str("sku")));
        int qty = Math.max(1, req.num("qty")) + (line == null ? 0 : num(line, "qty"));
        if (qty > num(sku, "qty")) {
            return Reply.fail("商品数量超出库存，请修改数量");
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("userSno", req.userSno());
            line.addProperty("productSno", req.num("productSno"));
            line.addProperty("sku", req.str("sku"));
            store.carts.add(line);
        }
        line.addProperty("qty", qty);
        line.addProperty("isChecked", "1");
        store.record(req, "加入购物车：" + str(product, "productName") + " " + req.str("sku"));
        return Reply.ok("加入购物车成功", null);
    }

    private Reply cartUpdate(Request req) {
        for (String one : req.str("carSnos").split(",")) {
            JsonObject line = one.trim().isEmpty() ? null : store.carts.get((int) Double.parseDouble(one.trim()));
            if (line == null || num(line, "userSno") != req.userSno()) {
                continue;
            }
            if (req.has("qty")) {
                JsonObject sku = sku(store.products.get(num(line, "productSno")), str(line, "sku"));
                if (req.num("qty") < 1 || req.num("qty") > num(sku, "qty")) {
                    return Reply.fail("商品数量超出库存，请修改数量");
                }
                line.addProperty("qty", req.num("qty"));
            }
            if (req.has("isChecked")) {
                line.addProperty("isChecked", req.str("isChecked"));
            }
        }
        return Reply.ok(cartInfo(myCart(req), false, null));
    }

    private Reply cartDelete(Request req) {
        JsonObject line = store.carts.get(req.num("carSno"));
        if (line == null || num(line, "userSno") != req.userSno()) {
            return Reply.fail("商品不在购物车中");
        }
        store.carts.remove(num(line, "sno"));
        return Reply.ok("删除成功", null);
    }

    /**
     * Lines grouped by shop as the app's CartInfoBean. For the cart the totals are of the checked
     * lines; for a checkout preview (withFreight) each shop's freight is added and the default
     * address comes along.
     */
    private JsonObject cartInfo(List<JsonObject> lines, boolean withFreight, JsonObject address) {
        Map<Integer, JsonObject> shops = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject line : lines) {
            JsonObject product = store.products.get(num(line, "productSno"));
            JsonObject sku = sku(product, str(line, "sku"));
            if (sku == null) {
                continue;
            }
            int shopSno = num(product, "shopSno");
            JsonObject group = shops.get(shopSno);
            if (group == null) {
                JsonObject shop = store.shops.get(shopSno);
                group = pick(shop, "shopName", "freight", "moduletype");
                group.addProperty("shopSno", shopSno);
                group.addProperty("totalAmount", withFreight ? str(shop, "freight") : "0.00");
                group.add("carinfos", new JsonArray());
                shops.put(shopSno, group);
                if (withFreight) {
                    total = total.add(new BigDecimal(str(shop, "freight")));
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("sno", num(line, "sno"));
            item.addProperty("productSno", num(product, "sno"));
            item.addProperty("productName", str(product, "productName"));
            item.addProperty("productSku", str(sku, "sku"));
            item.addProperty("productPrice", str(sku, "price"));
            item.add("productImages", product.get("productImages").deepCopy());
            item.addProperty("qty", num(line, "qty"));
            item.addProperty("maxqty", num(sku, "qty"));
            item.addProperty("isChecked", str(line, "isChecked"));
            group.getAsJsonArray("carinfos").add(item);
            if ("1".equals(str(line, "isChecked"))) {
                BigDecimal amount = new BigDecimal(str(sku, "price")).multiply(new BigDecimal(num(line, "qty")));
                group.addProperty("totalAmount", money(new BigDecimal(str(group, "totalAmount")).add(amount)));
                total = total.add(amount);
            }
        }
        JsonObject info = new JsonObject();
        info.add("list", Store.array(new ArrayList<>(shops.values())));
        info.addProperty("totalAmount", money(total));
        info.add("address", address == null ? JsonNull.INSTANCE : address.deepCopy());
        return info;
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String sum(List<JsonObject> rows, String key) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject row : rows) {
            total = total.add(new BigDecimal(str(row, key)));
        }
        return money(total);
    }

    // ---- orders

    static void status(JsonObject order, String code) {
        order.addProperty("saleOrderStatus", code);
        order.addProperty("saleOrderStatusName", STATUS_NAMES.get(code));
    }

    /** One order per shop, all under one saleOrderId that the app pays at once. */
    private Reply createOrders(Request req, List<JsonObject> lines, boolean fromCart) {
        JsonObject address = store.addresses.get(req.num("addressSno"));
        if (address == null || num(address, "userSno") != req.userSno()) {
            return Reply.fail("请选择收货地址");
        }
        if (lines.isEmpty()) {
            return Reply.fail("请选择宝贝");
        }
        for (JsonObject line : lines) {
            JsonObject product = store.products.get(num(line, "productSno"));
            JsonObject sku = sku(product, str(line, "sku"));
            if (sku == null) {
                return Reply.fail("请选择商品规格");
            }
            if (num(line, "qty") < 1 || num(line, "qty") > num(sku, "qty")) {
                return Reply.fail(str(product, "productName") + "库存不足");
            }
        }
        String saleOrderId = "SO" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSeq);
        JsonObject info = cartInfo(lines, true, null);
        for (JsonElement e : info.getAsJsonArray("list")) {
            JsonObject group = e.getAsJsonObject();
            JsonObject shop = store.shops.get(num(group, "shopSno"));
            JsonObject order = new JsonObject();
            order.addProperty("shopSno", num(shop, "sno"));
            order.addProperty("userSno", req.userSno());
            order.addProperty("saleOrderId", saleOrderId);
            order.addProperty("shopName", str(shop, "shopName"));
            order.addProperty("shopIcon", str(shop, "shopIcon"));
            order.addProperty("shopMobile", str(shop, "mobile"));
            order.addProperty("moduletype", str(shop, "moduletype"));
            status(order, "1");
            order.addProperty("saleTrackStatus", "1");
            order.addProperty("saleTrackStatusName", "未发货");
            order.addProperty("payType", "");
            order.addProperty("payTypeName", "");
            order.addProperty("payStatus", "0");
            order.addProperty("payStatusName", "未支付");
            order.addProperty("payTime", "");
            order.addProperty("total", str(group, "totalAmount"));
            order.addProperty("freight", str(shop, "freight"));
            order.addProperty("trackingName", "");
            order.addProperty("trackingNum", "");
            order.addProperty("arriveTime", "");
            order.addProperty("revName", str(address, "name"));
            order.addProperty("revMobile", str(address, "mobile"));
            order.addProperty("revAddressAll", str(address, "addressAll"));
            order.addProperty("revAddressDetail", str(address, "addressDetail"));
            order.addProperty("remark", "");
            order.addProperty("createTime", now());
            order.addProperty("userName", str(req.user, "personName"));
            order.addProperty("userMobile", str(req.user, "mobile"));
            order.addProperty("userAvatar", str(req.user, "avatar"));
            JsonArray details = new JsonArray();
            for (JsonElement c : group.getAsJsonArray("carinfos")) {
                JsonObject item = c.getAsJsonObject();
                JsonObject detail = pick(item, "productSno", "productName", "productSku", "productPrice", "productImages");
                detail.addProperty("count", String.valueOf(num(item, "qty")));
                detail.addProperty("isRefund", "0");
                details.add(detail);
                JsonObject sku = sku(store.products.get(num(item, "productSno")), str(item, "productSku"));
                sku.addProperty("qty", num(sku, "qty") - num(item, "qty"));
            }
            order.add("saleOrderDetails", details);
            store.orders.add(order);
        }
        if (fromCart) {
            for (JsonObject line : lines) {
                store.carts.remove(num(line, "sno"));
            }
        }
        store.record(req, "提交订单：" + saleOrderId);
        JsonObject data = new JsonObject();
        data.addProperty("saleOrderId", saleOrderId);
        data.addProperty("totalAmount", str(info, "totalAmount"));
        return Reply.ok("下单成功", data);
    }

    private Reply orderList(Request req) {
        String status = req.str("orderStatus");
        String keyword = req.str("saleOrderId");
        return Reply.ok(page(newestFirst(store.orders.where(o -> num(o, "userSno") == req.userSno()
                && (status.isEmpty() || str(o, "saleOrderStatus").equals(status))
                && str(o, "saleOrderId").contains(keyword))), req.page(), req.limit()));
    }

    private JsonObject myOrder(Request req, String key) {
        JsonObject order = store.orders.get(req.num(key));
        return order == null || num(order, "userSno") != req.userSno() ? null : order;
    }

    private Reply orderDetail(Request req) {
        JsonObject order = myOrder(req, "saleOrderSno");
        return order == null ? Reply.fail("订单不存在") : Reply.ok(order.deepCopy());
    }

    private Reply orderCancel(Request req) {
        JsonObject order = myOrder(req, "saleOrderSno");
        if (order == null || !"1".equals(str(order, "saleOrderStatus"))) {
            return Reply.fail("该订单不能取消");
        }
        status(order, "14");
        for (JsonElement e : order.getAsJsonArray("saleOrderDetails")) {
            JsonObject detail = e.getAsJsonObject();
            JsonObject sku = sku(store.products.get(num(detail, "productSno")), str(detail, "productSku"));
            if (sku != null) {
                sku.addProperty("qty", num(sku, "qty") + num(detail, "count"));
            }
        }
        store.record(req, "取消订单：" + str(order, "saleOrderId"));
        return Reply.ok("订单已取消", null);
    }

    private Reply orderReceive(Request req) {
        JsonObject order = myOrder(req, "sno");
        if (order == null || !"12".equals(str(order, "saleOrderStatus"))) {
            return Reply.fail("该订单不能确认收货");
        }
        status(order, "13");
        order.addProperty("saleTrackStatus", "3");
        order.addProperty("saleTrackStatusName", "已签收");
        order.addProperty("arriveTime", now());
        store.record(req, "确认收货：" + str(order, "saleOrderId"));
        return Reply.ok("确认收货成功", null);
    }

    /** The shop's part: a paid order goes out ("12", awaiting receipt). */
    boolean ship(String saleOrderId) {
        boolean shipped = false;
        for (JsonObject order : store.orders.where(o -> str(o, "saleOrderId").equals(saleOrderId) && "11".equals(str(o, "saleOrderStatus")))) {
            status(order, "12");
            order.addProperty("saleTrackStatus", "2");
            order.addProperty("saleTrackStatusName", "已发货");
            if ("3".equals(str(order, "moduletype"))) {
                order.addProperty("trackingName", "顺丰速运");
                order.addProperty("trackingNum", "SF" + saleOrderId.substring(2));
            }
            store.message(num(order, "userSno"), "订单发货", "您的订单" + saleOrderId + "已发货");
            shipped = true;
        }
        return shipped;
    }

    private Reply refundList(Request req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject refund : newestFirst(store.refunds.where(x -> num(x, "userSno") == req.userSno() && str(x, "refundOrderId").contains(req.str("refundOrderId"))))) {
            JsonObject bean = refund.deepCopy();
            JsonObject shop = store.shops.get(num(refund, "shopSno"));
            bean.addProperty("shopName", str(shop, "shopName"));
            bean.addProperty("shopIcon", str(shop, "shopIcon"));
            list.add(bean);
        }
        return Reply.ok(page(list, req.page(), req.limit()));
    }

    // ---- addresses

    private JsonObject defaultAddress(Request req) {
        return store.addresses.first(a -> num(a, "userSno") == req.userSno() && "1".equals(str(a, "isDefault")));
    }

    private Reply addressList(Request req) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject first = defaultAddress(req);
        if (first != null) {
            list.add(first);
        }
        list.addAll(store.addresses.where(a -> num(a, "userSno") == req.userSno() && a != first));
        return Reply.ok(page(list, req.page(), req.limit()));
    }

    private Reply addressSave(Request req, JsonObject address) {
        boolean isDefault = "1".equals(req.str("isDefault"));
        if (isDefault) {
            for (JsonObject a : store.addresses.where(a -> num(a, "userSno") == req.userSno())) {
                a.addProperty("isDefault", "0");
            }
        }
        address.addProperty("userSno", req.userSno());
        for (String key : new String[]{"name", "mobile", "addressAll", "addressDetail", "sex", "postcode", "latitude", "longitude"}) {
            address.addProperty(key, req.str(key));
        }
        address.addProperty("isDefault", isDefault ? "1" : "0");
        if (!address.has("sno")) {
            store.addresses.add(address);
        }
        store.record(req, "保存收货地址：" + req.str("addressAll") + req.str("addressDetail"));
        return Reply.ok("保存成功", address.deepCopy());
    }

    private Reply addressUpdate(Request req) {
        JsonObject address = store.addresses.get(req.num("sno"));
        if (address == null || num(address, "userSno") != req.userSno()) {
            return Reply.fail("地址不存在");
        }
        return addressSave(req, address);
    }

    private Reply addressDelete(Request req) {
        JsonObject address = store.addresses.get(req.num("addressSno"));
        if (address == null || num(address, "userSno") != req.userSno()) {
            return Reply.fail("地址不存在");
        }
        store.addresses.remove(num(address, "sno"));
        store.record(req, "删除收货地址：" + str(address, "addressAll") + str(address, "addressDetail"));
        return Reply.ok("删除成功", null);
    }
}
