// Stand-in for the app's server (see StubServer): start-up, account and "mine" paths of RequestUrlConfig and the settings' older paths
// (config, banners, campaign, version, captcha/SMS login, account removal, user info and profile, upload, sign-in,
// points, member club, extra info, feedback, push token), plus the files FILE_PUT keeps and the H5 pages.
package cn.vallevan.fscj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import static cn.vallevan.fscj.server.Store.str;

class AccountRoutes {

    private static final String M = "/changjia-mobile";
    private static final SecureRandom RANDOM = new SecureRandom();
    private final StubServer mServer;
    private final Store mStore;

    AccountRoutes(StubServer server, Store store) {
        mServer = server;
        mStore = store;
    }

    void register() {
        StubServer s = mServer;
        // start-up
        s.route(M + "/system/getSystemConfig", c -> mStore.values.get("systemConfig"));
        s.route(M + "/moduleCount/appCount", c -> count("clickCount", c.need("code")));
        s.route(M + "/advertisement/listBannerByLocationPlus", this::bannersPlus);
        s.route(M + "/advertisement/listBannerByLocation", c -> StubServer.array(banners(c.need("location"))));
        s.route(M + "/advertisement/censusBannerClickCount", c -> bannerClick(c));
        s.route(M + "/activity/saveBannerClick", c -> bannerClick(c));
        s.route(M + "/activity/findPatchBanner", c -> StubServer.page(banners("924"), c));
        s.route(M + "/activity/selectActivity", c -> mStore.values.get("activity924"));
        s.route(M + "/activity/getActivityConfigPlus", c -> mStore.values.get("activitiesConfig"));
        s.route(M + "/activity/findShopping", c -> StubServer.page(mStore.table("shopping924"), c));
        s.route(M + "/activity/saveShoppingClick", c -> count("shoppingClick", c.need("shoppingId")));
        // The seed publishes no newer build, so the answer carries no versionNum and the app sees no update until a
        // "version" value is put.
        s.route(M + "/advertisement/getNewVersion", c -> mStore.values.getOrDefault("version", new JsonObject()));
        // login
        s.route("/changjia-auth/oauth/captcha", c -> captcha());
        s.route("/changjia-auth/oauth/sms-login-code-v2-captcha", this::sendSms);
        s.route("/changjia-auth/oauth/token", this::login);
        s.auth(M + "/appuser/isLogin", c -> mStore.issueToken(c.me()));
        s.auth(M + "/appuser/loginByQrCode", c -> {
            // No web back office runs beside the stand-in, so no QR code can be matched to a waiting session.
            throw new StubServer.Fail(400, "二维码已失效，请刷新后重试");
        });
        s.auth(M + "/appuser/sendCheckCode-v2", this::sendCheckCode);
        s.auth(M + "/appuser/cancelAccount", this::cancelAccount);
        // user
        s.auth(M + "/appuser/getAppUserinfo", c -> userInfo(c.me()));
        s.auth(M + "/appuser/improvePersonalInformation", this::amendUser);
        s.auth(M + "/appuser/userHeadFrame", this::headFrames);
        s.auth(M + "/appuser/replaceHeadFrame", this::replaceHeadFrame);
        s.auth(M + "/appuser/pushToken", c -> {
            mStore.user(c.me()).addProperty("deviceToken", c.str("deviceToken"));
            return null;
        });
        s.auth("/changjia-resource/oss/endpoint/put-file", this::upload);
        s.route("/files/", c -> file(c.tail));
        // mine
        s.route(M + "/integral/findAppSignInInfo", this::signIn);
        s.auth(M + "/integral/findIntegral", c -> (double) Store.num(mStore.user(c.me()), "integral"));
        s.auth(M + "/userWallet/getWalletBalance", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("balance", str(mStore.user(c.me()), "balance"));
            return o;
        });
        s.route(M + "/appuser/members-right", c -> mStore.values.get("memberRights"));
        // Membership is looked up by phone; the seed has no member, so the answer is an empty data (ordinary user).
        s.auth(M + "/appuser/club-members-by-phone", c -> mStore.find("clubMembers", "phone", c.need("phone")));
        s.auth(M + "/appuser/getUserInfoMore", c -> mStore.find("userExtraInfo", "userId", c.me()));
        s.route(M + "/appuser/getHobbyList", c -> StubServer.array(mStore.table("hobbies")));
        s.route(M + "/appuser/getCarBrandList", c -> StubServer.array(mStore.table("carBrands")));
        s.auth(M + "/appuser/saveUserInfoMore", this::saveExtraInfo);
        s.auth(M + "/appuser/updateUserInfoMore", this::saveExtraInfo);
        s.auth(M + "/suggestion/saveSuggestion", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", mStore.nextId());
            o.addProperty("userId", c.me());
            o.addProperty("suggestionType", c.num("suggestionType", 0));
            o.addProperty("content", c.need("content"));
            o.addProperty("phone", c.str("phone"));
            o.addProperty("createTime", Store.now());
            mStore.table("feedback").add(o);
            return null;
        });
        // message centre: the user's messages of one type (10 system, 20 @me), newest first; reading marks one read
        s.auth(M + "/messages/listMessages", c -> StubServer.page(StubServer.reversed(messages(c)), c));
        s.auth(M + "/messages/markMessagesRead", c -> {
            ownMessage(c).addProperty("status", true);
            return null;
        });
        s.auth(M + "/messages/deleteMessages", c -> {
            mStore.table("messages").remove(ownMessage(c));
            return null;
        });
        // errands: the errand back office (HostConfig's commission host) takes each order's location; it answers
        // code 0, and without the errand page's Authorization it refuses
        s.route("/office/errand_order_front/upload_location", this::uploadLocation);
        // the older request layer of the settings screen: JSON {code, data}, the login token in a "token" header
        s.route("/admin/admin_auth/logout_v1", c -> {
            if (mStore.tokens.remove(String.valueOf(c.headers.get("token"))) == null) {
                throw new StubServer.Fail(401, "请先登录");
            }
            return null;
        });
        // no newer build is published: no data, until a "legacyVersion" value is put
        s.route("/admin/admin_public/get_version_v1", c -> mStore.values.get("legacyVersion"));
        // the statement asked for (data.content, e.g. APP_USER_KNOW) is an H5 page of the host
        s.route("/admin/admin_public/get_app_conf_v1", c -> mServer.getBaseUrl() + "/changjia/webapp/#/statement?content="
                + Store.str(c.params.get("data").getAsJsonObject(), "content"));
        // H5 pages of the host (the hash route stays in the WebView, so every page is the same shell)
        s.route("/changjia/webapp/", c -> page("畅驾"));
        s.route("/changjia/map/", c -> page("事件地图"));
        // Paths of the absolute URLs in RequestUrlConfig (other hosts), answered here only if the app is pointed at
        // this server for them: the privacy notice, the mall, the education platform and the maintenance switch.
        s.route("/changjia/notice/", c -> page("畅驾用户隐私政策"));
        s.route("/yst/shop/", c -> page("畅驾商城"));
        s.route("/prod/xjpt/h5/", c -> page("宣教平台"));
        s.route("/activity/dict/changjia/getInfoById", c -> mStore.values.get("maintenance"));
    }

    // ---------------------------------------------------------------- start-up

    private int count(String kind, String id) {
        JsonObject counts = (JsonObject) mStore.values.computeIfAbsent("counts", k -> new JsonObject());
        String key = kind + ":" + id;
        int n = counts.has(key) ? counts.get(key).getAsInt() + 1 : 1;
        counts.addProperty(key, n);
        return n;
    }

    private Object bannerClick(StubServer.Call c) {
        String id = c.need("bannerId");
        JsonObject banner = mStore.find("banners", "bannerId", id);
        if (banner != null) Store.add(banner, "clickCount", 1);
        return count("bannerClick", id);
    }

    private List<JsonObject> banners(String location) {
        return mStore.where("banners", "location", location);
    }

    private Object bannersPlus(StubServer.Call c) {
        JsonArray out = new JsonArray();
        for (String location : c.need("locations").split(",")) {
            JsonObject type = new JsonObject();
            type.addProperty("location", Integer.parseInt(location.trim()));
            type.add("bannerListVOList", StubServer.array(banners(location.trim())));
            out.add(type);
        }
        return out;
    }

    // ---------------------------------------------------------------- login

    /** GET_CAPTCHA: read as a bare SendSmsResult {key, image}; the drawn text goes to the log. */
    private Object captcha() {
        String key = UUID.randomUUID().toString();
        String text = String.format("%04d", RANDOM.nextInt(10000));
        mStore.captchas.put(key, text);
        StubServer.log("captcha " + key + " = " + text);
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("key", key);
        o.addProperty("image", "data:image/png;base64," + Base64.getEncoder().encodeToString(drawDigits(text)));
        return new StubServer.Raw("application/json; charset=utf-8",
                StubServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** SEND_SMS_WITH_CODE: phone, captcha key and captcha text; makes the phone's 6-digit code. */
    private Object sendSms(StubServer.Call c) {
        String phone = c.need("phone");
        String captcha = mStore.captchas.get(c.need("key"));
        if (captcha == null || !captcha.equals(c.str("code"))) throw new StubServer.Fail(400, "图形验证码错误");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        String key = UUID.randomUUID().toString();
        mStore.smsCodes.put(phone, code);
        mStore.smsKeys.put(key, phone);
        StubServer.log("SMS code for " + phone + ": " + code);
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        return o;
    }

    /** CODE_LOGIN (headers phone, Key, code) and JG_LOGIN (header jg_token); answers a bare LoginResult. */
    private Object login(StubServer.Call c) {
        if (c.header("jg_token") != null) {
            // The one-click login stand-in issues no operator token, so there is nothing this server could verify.
            throw new StubServer.Fail(400, "一键登录不可用，请使用短信验证码登录");
        }
        String phone = c.header("phone");
        String code = c.header("code");
        if (phone == null || code == null || !code.equals(mStore.smsCodes.get(phone))) {
            throw new StubServer.Fail(400, "短信验证码错误");
        }
        mStore.smsCodes.remove(phone);
        JsonObject user = mStore.find("users", "phone", phone);
        boolean isNew = user == null;
        if (isNew) {
            user = new JsonObject();
            user.addProperty("userId", mStore.nextId());
            user.addProperty("phone", phone);
            user.addProperty("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            user.addProperty("avatar", "");
            // fields the app dereferences without a check (AmendUserInfoActivity.updateHeadFrameCache,
            // UserInfoCacheManager.isShowSticky) come empty, not null
            user.addProperty("headFrameUrl", "");
            user.addProperty("identityIcoUrl", "");
            user.add("programIds", new JsonArray());
            user.addProperty("sex", "30");
            user.addProperty("integral", 0);
            user.addProperty("balance", "0.00");
            mStore.table("users").add(user);
        }
        String userId = str(user, "userId");
        JsonObject o = new JsonObject();
        o.addProperty("access_token", mStore.issueToken(userId));
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", 2592000);
        o.addProperty("scope", "all");
        o.addProperty("tenant_id", "000000");
        o.addProperty("user_name", phone);
        o.addProperty("account", phone);
        o.addProperty("nick_name", str(user, "nickname"));
        o.addProperty("user_id", userId);
        o.addProperty("real_name", isNew);
        o.addProperty("role_name", "app");
        o.addProperty("jti", UUID.randomUUID().toString());
        return new StubServer.Raw("application/json; charset=utf-8",
                StubServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** GET_SEND_CHECK_CODE: a 6-digit code for the logged-in user's own phone (printed to the log). */
    private Object sendCheckCode(StubServer.Call c) {
        String phone = str(mStore.user(c.me()), "phone");
        if (!phone.equals(c.str("phone"))) throw new StubServer.Fail(400, "手机号与当前账号不符");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        mStore.smsCodes.put(phone, code);
        StubServer.log("SMS code for " + phone + ": " + code);
        return null;
    }

    /** GET_REMOVE_ACCOUNT: with the code sent to the user's phone, the user and every token of it go. */
    private Object cancelAccount(StubServer.Call c) {
        String userId = c.me();
        JsonObject user = mStore.user(userId);
        String phone = str(user, "phone");
        if (!c.need("code").equals(mStore.smsCodes.get(phone))) throw new StubServer.Fail(400, "短信验证码错误");
        mStore.smsCodes.remove(phone);
        mStore.table("users").remove(user);
        mStore.tokens.values().removeIf(userId::equals);
        return null;
    }

    // ---------------------------------------------------------------- user

    JsonObject userInfo(String userId) {
        JsonObject user = mStore.user(userId).deepCopy();
        for (String internal : new String[]{"deviceToken", "topicIds", "subscriptions", "signDays", "lastSignDate"}) {
            user.remove(internal);
        }
        JsonArray sign = (JsonArray) mStore.values.get("signInIntegralList");
        user.addProperty("loginCount", Store.num(mStore.user(userId), "signDays"));
        user.add("signInIntegralList", sign);
        return user;
    }

    private Object amendUser(StubServer.Call c) {
        JsonObject user = mStore.user(c.me());
        if (c.str("nickname") != null) user.addProperty("nickname", c.str("nickname"));
        if (c.str("avatar") != null) user.addProperty("avatar", c.str("avatar"));
        if (c.str("sex") != null) user.addProperty("sex", c.str("sex"));
        return userInfo(c.me());
    }

    private Object headFrames(StubServer.Call c) {
        JsonObject user = mStore.user(c.me());
        JsonArray list = new JsonArray();
        JsonObject current = null;
        for (JsonObject frame : mStore.table("headFrames")) {
            JsonObject f = frame.deepCopy();
            boolean selected = f.get("headFrameId").getAsString().equals(str(user, "headFrameId"));
            f.addProperty("isSelect", selected);
            if (selected) current = f;
            list.add(f);
        }
        JsonObject o = new JsonObject();
        o.add("frameVO", current == null ? JsonNull.INSTANCE : current);
        o.add("frameList", list);
        return o;
    }

    private Object replaceHeadFrame(StubServer.Call c) {
        JsonObject frame = mStore.need("headFrames", "headFrameId", c.need("headFrameId"));
        JsonObject user = mStore.user(c.me());
        user.addProperty("headFrameId", str(frame, "headFrameId"));
        user.addProperty("headFrameUrl", str(frame, "headFrameUrl"));
        return null;
    }

    private Object upload(StubServer.Call c) {
        if (c.files.isEmpty()) throw new StubServer.Fail(400, "没有收到文件");
        String part = c.files.keySet().iterator().next();
        String original = c.fileNames.get(part);
        int dot = original.lastIndexOf('.');
        String name = "u" + mStore.nextId() + (dot >= 0 ? original.substring(dot) : "");
        mStore.files.put(name, c.files.get(part));
        JsonObject o = new JsonObject();
        o.addProperty("link", mStore.baseUrl + "/files/" + name);
        o.addProperty("name", name);
        o.addProperty("originalName", original);
        o.addProperty("domain", mStore.baseUrl);
        return o;
    }

    private Object file(String name) {
        byte[] bytes = mStore.files.get(name);
        if (bytes == null && name.startsWith("seed-") && name.endsWith(".png")) {
            bytes = solidPng(name.hashCode());
            mStore.files.put(name, bytes);
        }
        if (bytes == null && name.startsWith("seed-") && name.endsWith(".wav")) {
            bytes = silentWav();
            mStore.files.put(name, bytes);
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? "image/jpeg" : name.endsWith(".wav") ? "audio/wav" : name.endsWith(".mp4") ? "video/mp4"
                : "application/octet-stream";
        return new StubServer.Raw(type, bytes);
    }

    // ---------------------------------------------------------------- mine

    /** GET_USER_SIGN_INFO: the first query of a day signs the user in and extends or restarts the streak; a guest gets a streak of 0. */
    private Object signIn(StubServer.Call c) {
        JsonObject user = c.userId == null ? new JsonObject() : mStore.user(c.me());
        String today = Store.today();
        if (c.userId != null && !today.equals(str(user, "lastSignDate"))) {
            String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
            int days = yesterday.equals(str(user, "lastSignDate")) ? Store.num(user, "signDays") % 7 + 1 : 1;
            JsonArray rewards = (JsonArray) mStore.values.get("signInIntegralList");
            user.addProperty("signDays", days);
            user.addProperty("lastSignDate", today);
            Store.add(user, "integral", rewards.get(Math.min(days, rewards.size()) - 1).getAsInt());
        }
        JsonObject o = new JsonObject();
        o.addProperty("loginCount", Store.num(user, "signDays"));
        o.add("signInIntegralList", mStore.values.get("signInIntegralList"));
        return o;
    }

    private Object saveExtraInfo(StubServer.Call c) {
        JsonObject info = mStore.find("userExtraInfo", "userId", c.me());
        if (info == null) {
            info = new JsonObject();
            info.addProperty("userId", c.me());
            mStore.table("userExtraInfo").add(info);
        }
        for (String key : new String[]{"birthday", "haveCar", "carEnergyType", "carBrandId", "carBrandName",
                "carModelName", "provinceCode", "provinceName", "cityCode", "cityName", "areaCode", "areaName",
                "occupation", "hobbies"}) {
            JsonElement value = c.json(key);
            if (value != null) info.add(key, value);
        }
        return info;
    }

    private Object uploadLocation(StubServer.Call c) {
        JsonObject reply = new JsonObject();
        String auth = c.header("Authorization");
        if (auth == null || auth.isEmpty()) {
            reply.addProperty("code", 401);
            reply.addProperty("msg", "未登录");
        } else {
            JsonObject o = new JsonObject();
            o.addProperty("errandOrderNo", c.need("errandOrderNo"));
            o.addProperty("latitude", Double.parseDouble(c.need("latitude")));
            o.addProperty("longitude", Double.parseDouble(c.need("longitude")));
            o.addProperty("timestamp", c.need("timestamp"));
            mStore.table("errandLocations").add(o);
            reply.addProperty("code", 0);
            reply.addProperty("msg", "success");
        }
        return new StubServer.Raw("application/json; charset=utf-8",
                StubServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- drawing

    private JsonObject ownMessage(StubServer.Call c) {
        JsonObject o = mStore.need("messages", "messagesboxId", c.need("messagesboxId"));
        if (!c.me().equals(str(o, "receptionId"))) throw new StubServer.Fail(400, "数据不存在");
        return o;
    }

    private List<JsonObject> messages(StubServer.Call c) {
        List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonObject o : mStore.where("messages", "receptionId", c.me())) {
            if (Store.num(o, "type") == c.num("type", 10)) out.add(o);
        }
        return out;
    }

    private static StubServer.Raw page(String title) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>本地替身服务器的页面</p></body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111",
            "111001111001111", "101101111001001", "111100111001111", "111100111101111", "111001001001001",
            "111101111101111", "111101111001111"};

    /** The captcha text drawn with a 3x5 pixel font, so no system font is needed. */
    private static byte[] drawDigits(String text) {
        int scale = 6;
        BufferedImage image = new BufferedImage((text.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, 0xF2F2F2);
        }
        for (int i = 0; i < text.length(); i++) {
            String glyph = DIGITS[text.charAt(i) - '0'];
            for (int p = 0; p < 15; p++) {
                if (glyph.charAt(p) != '1') continue;
                int x0 = (1 + i * 4 + p % 3) * scale;
                int y0 = (1 + p / 3) * scale;
                for (int x = 0; x < scale; x++) {
                    for (int y = 0; y < scale; y++) image.setRGB(x0 + x, y0 + y, 0x1E3C78);
                }
            }
        }
        return png(image);
    }

    private static byte[] solidPng(int seed) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int color = 0x404040 | (seed & 0xBFBFBF);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) image.setRGB(x, y, color);
        }
        return png(image);
    }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One second of 8 kHz 8-bit mono silence. */
    private static byte[] silentWav() {
        int samples = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples, 4);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, 8000, 4);
        writeInt(out, 8000, 4);
        writeInt(out, 1, 2);
        writeInt(out, 8, 2);
        writeAscii(out, "data");
        writeInt(out, samples, 4);
        for (int i = 0; i < samples; i++) out.write(128);
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((value >> (8 * i)) & 0xFF);
    }
}
