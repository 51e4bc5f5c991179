// Stand-in for the app's server: the state it keeps in memory (accounts, codes, customers, orders,
// favourites, shop lists, wallet, uploads). Entities are plain maps whose keys are the JSON field
// names of the app's beans.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Store {

    final Random random = new Random();
    private long seq = 100000;

    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Long> tokenExpiry = new HashMap<>();
    /** Sms code by phone number: {code, expires}. */
    final Map<String, Object[]> smsCodes = new HashMap<>();
    /** Signed nonces from encryptSmsCode that allow one SMS each. */
    final Map<String, Long> smsNonces = new HashMap<>();
    /** Codes from WeChat's login stand-in: code -> openid. */
    final Map<String, String> wechatCodes = new HashMap<>();
    final Map<String, Long> upTokens = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> uploadTypes = new HashMap<>();

    final List<Map<String, Object>> customers = new ArrayList<>();
    final List<Map<String, Object>> reminders = new ArrayList<>();
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** Follow-up notes and status changes of orders (FindCustomerDynamics.ListBean). */
    final List<Map<String, Object>> orderRecords = new ArrayList<>();
    /** The customer-dynamics feed (CustomerDynamicsBean) with its read flag. */
    final List<Map<String, Object>> dynamics = new ArrayList<>();
    final List<Map<String, Object>> messages = new ArrayList<>();
    final List<Map<String, Object>> collects = new ArrayList<>();
    final List<Map<String, Object>> infoCollects = new ArrayList<>();
    /** Micro-shop lists: kind (building, video, vr, headlines) -> entries {id, userId, refId, sort}. */
    final Map<String, List<Map<String, Object>>> shop = new HashMap<>();
    final Map<String, Map<String, Boolean>> shopSettings = new HashMap<>();
    final List<Map<String, Object>> transactions = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> logs = new ArrayList<>();
    final List<Map<String, Object>> taskRecords = new ArrayList<>();
    final Map<String, Map<String, Object>> equipment = new HashMap<>();
    /** Goods rewards (type 2) and lottery cards (type 3) given on arrivals. */
    final List<Map<String, Object>> rewards = new ArrayList<>();
    /** The legacy applications (orderRecordApply) with their audit result. */
    final List<Map<String, Object>> applies = new ArrayList<>();
    /** The app version offered when a test set one (Server.setAppVersion). */
    Map<String, Object> appVersion;
    /** Per user and visitor: remark and the time the visitor's records were read. */
    final Map<String, Map<String, Object>> visitorNotes = new HashMap<>();

    long id() {
        return ++seq;
    }

    String sid() {
        return String.valueOf(id());
    }

    String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    Map<String, Object> userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null || tokenExpiry.getOrDefault(token, 0L) < System.currentTimeMillis() ? null : users.get(id);
    }

    Map<String, Object> userByTel(String tel) {
        for (Map<String, Object> u : users.values()) {
            if (tel.equals(u.get("tel"))) {
                return u;
            }
        }
        return null;
    }

    List<Map<String, Object>> shopList(String kind) {
        return shop.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    static List<Map<String, Object>> where(List<Map<String, Object>> list, String key, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : list) {
            if (String.valueOf(value).equals(String.valueOf(x.get(key)))) {
                out.add(x);
            }
        }
        return out;
    }

    static Map<String, Object> first(List<Map<String, Object>> list, String key, Object value) {
        List<Map<String, Object>> found = where(list, key, value);
        return found.isEmpty() ? null : found.get(0);
    }
}
