// Stands in for the app's backend: account (SMS code, logins, passwords, logout), my profile and
// file uploads.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

final class AccountApi {

    private final Store store;
    private final Random random = new Random();

    AccountApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.open("api/uapp/user/sendsms", this::sendSms);
        r.open("api/uapp/user/smslogin", this::smsLogin);
        r.open("api/uapp/user/pwdlogin", this::pwdLogin);
        r.open("api/uapp/user/forgetpassword", this::forgetPassword);
        r.on("api/uapp/user/editpassword", this::editPassword);
        r.on("api/uapp/user/logout", this::logout);
        r.on("api/uapp/scoconsumerinfo/myinfo", req -> Reply.ok(req.user.deepCopy()));
        r.on("api/uapp/scoconsumerinfo/editmyinfo", this::editMyInfo);
        r.on("api/uapp/scoconsumerinfo/realname", this::realName);
        r.on("api/uapp/scoconsumerinfo/changephone", this::changePhone);
        r.on("api/uapp/scoconsumerinfo/changeemail", this::changeEmail);
        r.on("api/file/upload", this::upload);
        r.on("api/file/uploadmutil", this::uploadMulti);
    }

    private Reply sendSms(Request req) {
        if (!req.has("phone")) {
            return Reply.fail("请输入手机号码");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        // Nothing is sent: the code is only stored under the phone, where BackendServer.smsCode
        // reads it as the phone's owner would, and a new request replaces it.
        store.smsCodes.put(req.str("phone"), code);
        return Reply.ok("验证码已发送", null);
    }

    /** Takes the code sent to the phone; it can be used once. */
    private boolean takeCode(String phone, String code) {
        String sent = store.smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        store.smsCodes.remove(phone);
        return true;
    }

    private Reply smsLogin(Request req) {
        String phone = req.str("username");
        if (!takeCode(phone, req.str("smscode"))) {
            return Reply.fail("验证码错误");
        }
        JsonObject user = store.userByMobile(phone);
        if (user == null) {
            user = store.newUser(phone);
        }
        return loggedIn(req, user);
    }

    private Reply pwdLogin(Request req) {
        JsonObject user = store.userByMobile(req.str("username"));
        String password = user == null ? null : store.passwords.get(user.get("userSno").getAsInt());
        if (password == null || !password.equals(req.str("password"))) {
            return Reply.fail("用户名或密码错误");
        }
        return loggedIn(req, user);
    }

    private Reply loggedIn(Request req, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, user.get("userSno").getAsInt());
        req.user = user;
        store.record(req, "登录APP");
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("loginUser", user.deepCopy());
        return Reply.ok("登录成功", data);
    }

    private Reply forgetPassword(Request req) {
        String phone = req.str("phone");
        JsonObject user = store.userByMobile(phone);
        if (user == null) {
            return Reply.fail("该手机号未注册");
        }
        if (!takeCode(phone, req.str("smscode"))) {
            return Reply.fail("验证码错误");
        }
        if (!req.str("password").equals(req.str("qpassword"))) {
            return Reply.fail("两次密码输入不一致");
        }
        store.passwords.put(user.get("userSno").getAsInt(), req.str("password"));
        return Reply.ok("密码重置成功", null);
    }

    private Reply editPassword(Request req) {
        String old = store.passwords.get(req.userSno());
        if (old == null || !old.equals(req.str("opassword"))) {
            return Reply.fail("原密码错误");
        }
        if (!req.str("npassword").equals(req.str("qpassword"))) {
            return Reply.fail("两次密码输入不一致");
        }
        store.passwords.put(req.userSno(), req.str("npassword"));
        store.record(req, "修改登录密码");
        return Reply.ok("密码修改成功", null);
    }

    private Reply logout(Request req) {
        store.tokens.remove(req.token);
        return Reply.ok("退出成功", null);
    }

    private Reply editMyInfo(Request req) {
        JsonObject user = req.user;
        user.addProperty("avatar", req.str("avatar"));
        user.addProperty("personName", req.str("personname"));
        user.addProperty("gender", req.str("gender"));
        user.addProperty("birthday", req.str("birthday"));
        store.record(req, "修改个人资料");
        return Reply.ok("保存成功", user.deepCopy());
    }

    private Reply realName(Request req) {
        JsonObject user = req.user;
        user.addProperty("personName", req.str("personname"));
        user.addProperty("credentialType", req.str("credentialtype"));
        user.addProperty("credentialNumber", req.str("credentialnumber"));
        user.addProperty("isauthentication", "1");
        store.record(req, "提交实名认证");
        return Reply.ok("实名认证成功", user.deepCopy());
    }

    private Reply changePhone(Request req) {
        String phone = req.str("phone");
        if (phone.isEmpty()) {
            return Reply.fail("请输入手机号码");
        }
        JsonObject other = store.userByMobile(phone);
        if (other != null && other != req.user) {
            return Reply.fail("该手机号已被绑定");
        }
        if (!takeCode(phone, req.str("smscode"))) {
            return Reply.fail("验证码错误");
        }
        req.user.addProperty("mobile", phone);
        store.record(req, "更换手机号为" + phone);
        return Reply.ok("手机号修改成功", req.user.deepCopy());
    }

    private Reply changeEmail(Request req) {
        if (!req.has("email")) {
            return Reply.fail("请输入邮箱");
        }
        req.user.addProperty("email", req.str("email"));
        store.record(req, "绑定邮箱" + req.str("email"));
        return Reply.ok("邮箱绑定成功", req.user.deepCopy());
    }

    private Reply upload(Request req) {
        Request.Part part = null;
        for (Request.Part p : req.files) {
            if (part == null || "file".equals(p.name)) {
                part = p;
            }
        }
        if (part == null) {
            return Reply.fail("请选择文件");
        }
        JsonObject data = new JsonObject();
        data.addProperty("fileurl", store.saveFile(part.fileName, part.bytes));
        return Reply.ok("上传成功", data);
    }

    private Reply uploadMulti(Request req) {
        if (req.files.isEmpty()) {
            return Reply.fail("请选择文件");
        }
        JsonArray urls = new JsonArray();
        for (Request.Part p : req.files) {
            urls.add(store.saveFile(p.fileName, p.bytes));
        }
        JsonObject data = new JsonObject();
        data.add("fileurls", urls);
        return Reply.ok("上传成功", data);
    }
}
