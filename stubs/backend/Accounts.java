// Stand-in for the app's server: accounts (SMS-code login that registers new numbers, password
// login, WeChat login and binding, tokens), SMS codes (printed to the log in place of the SMS
// service), profile, company binding, real-name applications, feedback, devices and upload tokens.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static backend.Server.m;
import static backend.Server.refuse;

class Accounts {

    private static final long DAY = 24L * 3600 * 1000;
    private final Server s;

    Accounts(Server s) {
        this.s = s;
        s.route("encryptSmsCode", false, this::nonce);
        s.route("smsVerificationCode", false, this::sendSms);
        s.route("smsVerificationCodeByParam", true, this::sendSms);
        s.route("getSmsVerificationCode", false, r -> issue("86", r.s("loginName")));
        s.route("system/checkPhoneNum", false, r -> m("isPhone", validPhone(r.s("countryNum"), r.s("phoneNum"))));
        s.route("checkUser", false, r -> m("isExist", s.st.userByTel(r.s("loginName")) != null));
        s.route("checkAgentLoginStatus", false, r -> {
            Map<String, Object> u = s.st.userByTel(r.s("loginName"));
            return m("isRegister", u != null, "isSetPassword", u != null && u.get("password") != null);
        });
        s.route("verificationCodeLogin", false, r -> {
            checkCode(r.s("phone"), r.s("validateCode"));
            Map<String, Object> u = s.st.userByTel(r.s("phone"));
            boolean created = u == null;
            if (created) {
                u = newUser(r.s("areaCode"), r.s("phone"));
            }
            Map<String, Object> acc = login(u, r);
            acc.put("autoRegister", created);
            return acc;
        });
        s.route("login", false, r -> {
            Map<String, Object> u = s.st.userByTel(r.s("loginName"));
            if (u == null || u.get("password") == null || !u.get("password").equals(r.s("password"))) {
                throw refuse("账号或密码错误");
            }
            return login(u, r);
        });
        s.route("register", false, r -> {
            if (s.st.userByTel(r.s("loginName")) != null) {
                throw refuse("该手机号已注册");
            }
            checkPassword(r.s("password"));
            checkCode(r.s("loginName"), r.s("validateCode"));
            Map<String, Object> u = newUser(r.has("areaCode") ? r.s("areaCode") : "86", r.s("loginName"));
            u.put("password", r.s("password"));
            return login(u, r);
        });
        s.route("forgetPassword", false, r -> {
            Map<String, Object> u = s.st.userByTel(r.s("loginName"));
            if (u == null) {
                throw refuse("用户不存在");
            }
            checkPassword(r.s("password"));
            checkCode(r.s("loginName"), r.s("validateCode"));
            u.put("password", r.s("password"));
            return login(u, r);
        });
        s.route("getUserInfoByCode", false, r -> {
            String openId = wechatId(r.s("code"));
            for (Map<String, Object> u : s.st.users.values()) {
                if (openId.equals(u.get("openId"))) {
                    Map<String, Object> acc = login(u, r);
                    acc.put("relateId", 1);
                    return acc;
                }
            }
            String related = s.st.sid();
            s.st.wechatCodes.put(related, openId);
            return m("relateId", -1, "relatedUserId", related, "bindPhone", false);
        });
        s.route("bindPhone", false, r -> {
            String openId = s.st.wechatCodes.get(r.s("relatedUserId"));
            if (openId == null) {
                throw refuse("微信授权已失效，请重新登录");
            }
            checkCode(r.s("phone"), r.s("validateCode"));
            Map<String, Object> u = s.st.userByTel(r.s("phone"));
            boolean created = u == null;
            if (created) {
                u = newUser(r.s("areaCode"), r.s("phone"));
            } else if (u.get("openId") != null) {
                // Answered, not refused: the app shows errMessage when bindPhone is true.
                return m("relateId", -1, "relatedUserId", r.s("relatedUserId"), "bindPhone", true,
                        "errMessage", "该手机号已绑定其他微信，请更换手机号");
            }
            s.st.wechatCodes.remove(r.s("relatedUserId"));
            u.put("openId", openId);
            u.put("wechatName", "微信用户" + openId.substring(Math.max(0, openId.length() - 4)));
            Map<String, Object> acc = login(u, r);
            acc.put("autoRegister", created);
            return acc;
        });
        s.route("findUserInfo", true, r -> account(r.user, r));
        s.route("updateUserInfo", true, r -> {
            Map<String, Object> auth = auth(r.user);
            if (r.p.containsKey("userName") && auth != null && ((Number) auth.get("approvalStatus")).intValue() == 2
                    && !r.s("userName").equals(auth.get("name")) && !r.s("userName").equals(r.user.get("userName"))) {
                throw refuse("实名认证通过后不能修改姓名");
            }
            for (String k : new String[]{"logo", "sex", "signature", "userName", "wechatQrCodePic"}) {
                if (r.p.containsKey(k)) {
                    r.user.put(k, r.key(k));
                }
            }
            r.user.put("hasWechatQrCodePic", !String.valueOf(r.user.get("wechatQrCodePic")).isEmpty());
            return account(r.user, r);
        });
        s.route("modifyPassword", true, r -> {
            if (r.user.get("password") != null && !r.user.get("password").equals(r.s("oldPwd"))) {
                throw refuse("原密码不正确");
            }
            if (r.s("newPwd").equals(r.s("oldPwd"))) {
                throw refuse("新密码不能与原密码相同");
            }
            checkPassword(r.s("newPwd"));
            r.user.put("password", r.s("newPwd"));
            return account(r.user, r);
        });
        s.route("newForgetPassword", true, r -> {
            checkPassword(r.s("password"));
            checkCode((String) r.user.get("tel"), r.s("validateCode"));
            r.user.put("password", r.s("password"));
            return m();
        });
        s.route("checkIsSetPassword", true, r -> m("isSetPassword", r.user.get("password") != null));
        s.route("setPasswordWithNoPassword", true, r -> {
            if (r.user.get("password") != null) {
                throw refuse("已设置过密码");
            }
            checkPassword(r.s("password"));
            r.user.put("password", r.s("password"));
            return m();
        });
        s.route("changeTel", true, r -> {
            Map<String, Object> other = s.st.userByTel(r.s("tel"));
            if (other == r.user) {
                throw refuse("新手机号与当前手机号相同");
            } else if (other != null) {
                throw refuse("该手机号已被绑定");
            }
            checkCode(r.s("tel"), r.s("validateCode"));
            r.user.put("areaCode", r.s("areaCode"));
            r.user.put("tel", r.s("tel"));
            return account(r.user, r);
        });
        s.route("checkCompany", true, r -> m("companyInfo", m("comName", company(r.s("comNumber")).get("comName").getAsString())));
        s.route("bindCompany", true, r -> {
            JsonObject c = company(r.s("comNumber"));
            if (r.s("userName").isEmpty()) {
                throw refuse("请输入真实姓名");
            }
            boolean first = true;
            for (Map<String, Object> u : s.st.users.values()) {
                first &= !c.get("id").getAsString().equals(u.get("companyId"));
            }
            JsonObject store = c.getAsJsonArray("stores").get(0).getAsJsonObject();
            r.user.put("userName", r.s("userName"));
            r.user.put("companyId", c.get("id").getAsString());
            r.user.put("companyName", c.get("comName").getAsString());
            r.user.put("storeId", store.get("id").getAsString());
            r.user.put("storeName", store.get("storeName").getAsString());
            r.user.put("storeNum", store.get("storeNum").getAsString());
            r.user.put("userStatus", "1");
            r.user.put("companyCharge", first);
            r.user.put("storeCharge", first);
            return account(r.user, r);
        });
        s.route("unbindCompany", true, r -> {
            Map<String, Object> u = r.has("userId") ? s.st.users.get(r.s("userId")) : r.user;
            if (u == null) {
                throw refuse("用户不存在");
            }
            if (u != r.user && !(Boolean.TRUE.equals(r.user.get("companyCharge")) && r.user.get("companyId").equals(u.get("companyId")))) {
                throw refuse("只有公司负责人可以解绑员工");
            }
            for (String k : new String[]{"companyId", "companyName", "storeId", "storeName", "storeNum"}) {
                u.put(k, "");
            }
            u.put("userStatus", "0");
            u.put("companyCharge", false);
            u.put("storeCharge", false);
            if (u != r.user && "true".equals(r.s("isDeleteToken"))) {
                s.st.tokens.values().removeIf(id -> id.equals(u.get("id")));
            }
            return account(r.user, r);
        });
        s.route("hasBindWx", true, r -> {
            boolean bound = r.user.get("openId") != null;
            return m("flag", bound, "info", bound ? m("wechatUser", m("nickName", r.user.get("wechatName"),
                    "avatarUrl", r.url("wx_" + r.user.get("openId") + ".png"))) : null);
        });
        s.route("bindWXAgent", true, r -> {
            String openId = wechatId(r.s("code"));
            for (Map<String, Object> u : s.st.users.values()) {
                if (openId.equals(u.get("openId")) && u != r.user) {
                    throw refuse("该微信已绑定其他账号");
                }
            }
            r.user.put("openId", openId);
            r.user.put("wechatName", "微信用户" + openId.substring(Math.max(0, openId.length() - 4)));
            return m();
        });
        s.route("userRealNameAuth/add", true, r -> {
            String type = r.s("credentialsType");
            String number = r.s("number").toUpperCase();
            if (r.s("name").isEmpty() || number.isEmpty()) {
                throw refuse("请填写姓名和证件号码");
            }
            Map<String, Object> auth = m("name", r.s("name"), "credentialsType", type, "number", number,
                    "frontImgUri", r.key("frontImgUri"), "backImgUri", r.key("backImgUri"), "approvalStatus", 2, "approvalRemark", "");
            String problem = null;
            if ("1".equals(type) && !idCardValid(number)) {
                problem = "身份证号码校验不通过";
            } else if (!"1".equals(type) && (!s.st.uploads.containsKey(r.key("frontImgUri")) || !s.st.uploads.containsKey(r.key("backImgUri")))) {
                problem = "证件照片未上传成功";
            }
            if (problem != null) {
                auth.put("approvalStatus", 3);
                auth.put("approvalRemark", problem);
            }
            r.user.put("auth", auth);
            return m();
        });
        s.route("userRealNameAuth/getAuthInfo", true, r -> {
            Map<String, Object> auth = auth(r.user);
            if (auth == null) {
                return m("approvalStatus", 0);
            }
            Map<String, Object> view = new java.util.LinkedHashMap<>(auth);
            view.put("frontImgUri", r.url((String) auth.get("frontImgUri")));
            view.put("backImgUri", r.url((String) auth.get("backImgUri")));
            return view;
        });
        s.route("logOff", true, r -> {
            checkCode((String) r.user.get("tel"), r.s("smsCode"));
            if (((Number) r.user.get("balance")).doubleValue() > 0) {
                throw refuse("钱包还有余额，请先提现");
            }
            s.st.users.remove(r.uid());
            s.st.tokens.values().removeIf(id -> id.equals(r.uid()));
            return m();
        });
        s.route("feedback/saveFeedBack", true, r -> {
            if (r.s("fbContent").isEmpty()) {
                throw refuse("请填写反馈内容");
            }
            s.st.feedback.add(m("id", s.st.id(), "userId", r.uid(), "fbType", r.s("fbType"), "fbContent", r.s("fbContent"),
                    "createTime", System.currentTimeMillis()));
            return m();
        });
        s.route("system/bindUserEquipment", false, r -> {
            Map<String, Object> e = m("userId", r.s("userId"), "isLogin", r.s("isLogin"), "channelId", r.s("channelId"),
                    "imei", r.s("imei"), "appVersion", r.s("appVersion"), "phoneModel", r.s("phoneModel"),
                    "city", r.s("lbs.city"), "time", System.currentTimeMillis());
            s.st.equipment.put(r.has("channelId") ? r.s("channelId") : r.s("imei"), e);
            return m();
        });
        s.route("config/updateLanguage", false, r -> {
            if (r.user != null) {
                r.user.put("language", r.s("languageType"));
            }
            Map<String, Object> e = s.st.equipment.get(r.s("channelId"));
            if (e != null) {
                e.put("languageType", r.s("languageType"));
            }
            return m();
        });
        s.route("userLog/add", false, r -> {
            s.st.logs.add(m("userId", r.uid(), "type", r.s("type"), "obj", r.s("obj"), "note", r.s("note"),
                    "relatedId", r.s("relatedId"), "remark", r.s("remark"), "time", System.currentTimeMillis()));
            return m();
        });
        s.route("system/getUpToken", true, r -> {
            // Qiniu's token form "access:sign:policy"; the policy also names this server as the upload host.
            String policy = s.gson.toJson(m("scope", "fbb", "deadline", System.currentTimeMillis() / 1000 + 3600, "upHost", r.base));
            // Unlike a real Qiniu upload token, whose middle part is an HMAC-SHA1 of the encoded
            // policy made with a secret key, this token has fixed text first and a generated token
            // in the middle, so no Qiniu endpoint would accept it.
            String token = "standin:" + s.st.token() + ":" + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            s.st.upTokens.put(token, System.currentTimeMillis() + 3600_000L);
            return m("upToken", token);
        });
    }

    private Object nonce(Server.Req r) {
        if (!r.has("tel")) {
            throw refuse("请输入手机号");
        }
        String code = Long.toString(Math.abs(s.st.random.nextLong()), 36);
        s.st.smsNonces.put(sign(code), System.currentTimeMillis() + 300_000L);
        return m("code", code);
    }

    private Object sendSms(Server.Req r) {
        Long until = s.st.smsNonces.remove(r.s("code"));
        if (until == null || until < System.currentTimeMillis()) {
            throw refuse("请求已失效，请重新获取验证码");
        }
        return issue(r.s("areaCode"), r.s("loginName"));
    }

    /** Generates a code for the phone, logged in place of the SMS; at most one a minute. */
    private Object issue(String area, String phone) {
        if (!validPhone(area, phone)) {
            throw refuse("请输入正确的手机号");
        }
        Object[] last = s.st.smsCodes.get(phone);
        if (last != null && (Long) last[1] - 240_000L > System.currentTimeMillis()) {
            throw refuse("验证码已发送，请一分钟后再试");
        }
        String code = String.format("%06d", s.st.random.nextInt(1_000_000));
        s.st.smsCodes.put(phone, new Object[]{code, System.currentTimeMillis() + 300_000L});
        System.out.println("SMS to +" + area + " " + phone + ": " + code);
        return m();
    }

    private void checkCode(String phone, String code) {
        Object[] sent = s.st.smsCodes.get(phone);
        if (code.isEmpty()) {
            throw refuse("请输入验证码");
        }
        if (sent == null || (Long) sent[1] < System.currentTimeMillis()) {
            throw refuse("验证码已过期，请重新获取");
        }
        if (!sent[0].equals(code)) {
            throw refuse("验证码错误");
        }
        s.st.smsCodes.remove(phone);
    }

    private static void checkPassword(String p) {
        if (p.length() < 6 || p.length() > 16) {
            throw refuse("密码长度为6-16位");
        }
    }

    /** The app's Md5Utils.sign: md5 of the first five characters, the text and "fbb", as hex without leading zeros. */
    static String sign(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest((text.substring(0, 5) + text + "fbb").getBytes());
            return new java.math.BigInteger(1, d).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean validPhone(String area, String phone) {
        switch (area.replace("+", "")) {
            case "86":
                return phone.matches("1[3-9]\\d{9}");
            case "852":
                return phone.matches("[4-9]\\d{7}");
            case "853":
                return phone.matches("6\\d{7}");
            case "886":
                return phone.matches("09\\d{8}");
            default:
                return phone.matches("\\d{5,15}");
        }
    }

    /** The WeChat account behind a login code from the WeChat stand-in: the code itself up to a '.' (a one-time suffix). */
    private static String wechatId(String code) {
        if (code.isEmpty()) {
            throw refuse("微信授权失败");
        }
        return code.contains(".") ? code.substring(0, code.indexOf('.')) : code;
    }

    static boolean idCardValid(String n) {
        if (!n.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (n.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == n.charAt(17);
    }

    private JsonObject company(String number) {
        for (var e : s.data.getAsJsonArray("companies")) {
            if (e.getAsJsonObject().get("comNumber").getAsString().equalsIgnoreCase(number)) {
                return e.getAsJsonObject();
            }
        }
        throw refuse("经纪公司编号不存在");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> auth(Map<String, Object> u) {
        return (Map<String, Object>) u.get("auth");
    }

    private Map<String, Object> newUser(String area, String tel) {
        if (!validPhone(area, tel)) {
            throw refuse("请输入正确的手机号");
        }
        String id = s.st.sid();
        Map<String, Object> u = m("id", id, "userStatus", "0", "userName", "经纪人" + tel.substring(tel.length() - 4), "logo", "",
                "sex", "1", "signature", "", "areaCode", area, "tel", tel, "cityName", "珠海市", "companyId", "", "companyName", "",
                "storeId", "", "storeName", "", "storeNum", "", "enableCommission", true, "storeCharge", false, "companyCharge", false,
                "hasWechatQrCodePic", false, "wechatQrCodePic", "", "balance", 0.0, "createTime", System.currentTimeMillis());
        s.st.users.put(id, u);
        return u;
    }

    /** Issues a new token for the user, ending the sessions signed in elsewhere, and answers the AccountBean. */
    private Map<String, Object> login(Map<String, Object> u, Server.Req r) {
        String token = s.st.token();
        s.st.tokens.values().removeIf(id -> id.equals(u.get("id")));
        s.st.tokens.put(token, (String) u.get("id"));
        s.st.tokenExpiry.put(token, System.currentTimeMillis() + 30 * DAY);
        u.put("tokenId", token);
        return account(u, r);
    }

    /** AccountBean {userInfo, tokenOverdueTime, ...}; userInfo is the user without the server's own keys. */
    Map<String, Object> account(Map<String, Object> u, Server.Req r) {
        Map<String, Object> info = new java.util.LinkedHashMap<>();
        List<String> hidden = List.of("password", "balance", "auth", "openId", "wechatName", "createTime", "language");
        for (Map.Entry<String, Object> e : u.entrySet()) {
            if (!hidden.contains(e.getKey())) {
                info.put(e.getKey(), e.getValue());
            }
        }
        if (r.user == u || r.user == null) {
            info.put("tokenId", r.user == u ? r.s("tokenId") : u.get("tokenId"));
        }
        info.put("logo", r.url((String) u.get("logo")));
        info.put("wechatQrCodePic", r.url((String) u.get("wechatQrCodePic")));
        return m("userInfo", info, "tokenOverdueTime", s.st.tokenExpiry.getOrDefault(info.get("tokenId"), 0L), "relateId", 1,
                "relatedUserId", u.get("id"), "bindPhone", false, "autoRegister", false);
    }

    static List<Map<String, Object>> colleagues(Server s, Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Iterator<Map<String, Object>> it = s.st.users.values().iterator(); it.hasNext(); ) {
            Map<String, Object> o = it.next();
            if (!"".equals(u.get("companyId")) && u.get("companyId").equals(o.get("companyId"))) {
                out.add(o);
            }
        }
        return out;
    }
}
