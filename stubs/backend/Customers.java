// Stand-in for the app's server: customers, reminders (follow-ups), the customer-dynamics feed and
// the micro-shop's WeChat visitors (the visitors themselves come from data.json; remarks and read
// marks are kept per user).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Content.str;
import static backend.Server.m;
import static backend.Server.page;
import static backend.Server.refuse;

class Customers {

    private static final String[] DEMANDS = {"intentionLevel", "homePurpose", "propertyDemand", "lotDemand", "houseDemand"};
    private static final String[] DEMAND_JOBS = {"intentionLevel", "homePurpose", "propertyType", "lotDemand", "roomDemand"};
    private final Server s;

    Customers(Server s) {
        this.s = s;
        s.route("customer/findCustomerByUserId", true, r -> {
            Map<String, Object> owner = owner(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : Store.where(s.st.customers, "userId", owner.get("id"))) {
                out.add(view(c, "true".equals(r.s("isEncryptTel"))));
            }
            return m("customerList", out);
        });
        s.route("customer/findCustomerById", true, r -> {
            Map<String, Object> c = null;
            for (Map<String, Object> x : Store.where(s.st.customers, "userId", r.uid())) {
                if (str(x, "id").equals(r.s("customerId")) || x.get("clientTel").equals(r.s("clientTel"))) {
                    c = x;
                }
            }
            return m("existCustomer", c != null, "customerInfo", c == null ? null : view(c, false));
        });
        s.route("customer/createCustomer", true, r -> m("customerId", str(save(r), "id")));
        s.route("customer/deleteCustomer", true, r -> {
            Map<String, Object> c = mine(r, r.s("customerId"));
            s.st.customers.remove(c);
            s.st.reminders.removeIf(x -> x.get("customerId").equals(c.get("id")));
            return m();
        });
        s.route("customer/findFollowUp", true, r -> {
            Map<String, Object> c = mine(r, r.s("customerId"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : reminders(r, c)) {
                out.add(remind(x));
            }
            return page(out, r);
        });
        s.route("customer/saveFollowUp", true, r -> {
            Map<String, Object> c = mine(r, r.s("customerId"));
            if (r.s("followContent").isEmpty()) {
                throw refuse("请填写跟进内容");
            }
            if (!"rtqt".equals(r.s("remindType")) && !r.has("buildingId")) {
                throw refuse("请选择楼盘");
            }
            long time = r.l("remindTime", 0);
            if (time < System.currentTimeMillis()) {
                throw refuse("提醒时间不能早于当前时间");
            }
            if ("true".equals(r.s("advanceRemind")) && time - 30 * 60_000L < System.currentTimeMillis()) {
                throw refuse("距离提醒时间不足半小时");
            }
            Map<String, Object> x = r.has("id") ? Store.first(Store.where(s.st.reminders, "userId", r.uid()), "id", r.s("id")) : null;
            if (x == null) {
                x = m("id", s.st.sid(), "userId", r.uid(), "customerId", c.get("id"), "createTime", System.currentTimeMillis());
                s.st.reminders.add(x);
            }
            JsonObject b = r.has("buildingId") ? s.content.building(r.s("buildingId"), true) : null;
            x.put("remindType", r.s("remindType"));
            x.put("remindTime", time);
            x.put("advanceRemind", "true".equals(r.s("advanceRemind")));
            x.put("buildingId", r.s("buildingId"));
            x.put("buildingName", str(b, "buildingName"));
            x.put("followContent", r.s("followContent"));
            return m();
        });
        s.route("customer/deleteRemind", true, r -> {
            if (!s.st.reminders.removeIf(x -> x.get("userId").equals(r.uid()) && x.get("id").equals(r.s("remindId")))) {
                throw refuse("提醒不存在");
            }
            return m();
        });
        s.route("customer/findToDoFollowUp", true, r -> page(todo(r), r));
        s.route("customer/getCustomerTelEncryptById", true, r -> view(mine(r, r.s("customerId")), false));
        s.route("customerdynamics/pageList", true, r -> {
            List<Map<String, Object>> feed = feed(r);
            if (r.has("read")) {
                // The app sends read=false (unread only); the feed keeps "0"/"1".
                String read = "false".equals(r.s("read")) ? "0" : "true".equals(r.s("read")) ? "1" : r.s("read");
                feed.removeIf(d -> !read.equals(d.get("read")));
            }
            return page(feed, r);
        });
        s.route("customerdynamics/getNoReadInfo", true, r -> {
            int n = 0;
            Map<String, Object> last = null;
            for (Map<String, Object> d : feed(r)) {
                if ("0".equals(d.get("read"))) {
                    n++;
                    last = last == null ? d : last;
                }
            }
            return m("noReadCount", n, "noReadTip", last == null ? "" : last.get("clientName") + "：" + last.get("remark"));
        });
        s.route("customerdynamics/readCustomerDynamics", true, r -> {
            for (Map<String, Object> d : feed(r)) {
                if (!r.has("id") || str(d, "id").equals(r.s("id"))) {
                    d.put("read", "1");
                }
            }
            return m();
        });
        s.route("visitor/listPage", true, r -> {
            long from = r.l("startTime", 0), to = r.l("endTime", Long.MAX_VALUE);
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("visitors")) {
                Map<String, Object> v = visitor(r, e.getAsJsonObject());
                long last = (Long) v.get("lastVisitTime");
                if (last >= from && last <= to) {
                    out.add(v);
                }
            }
            out.sort(Comparator.comparingLong(v -> -(Long) v.get("lastVisitTime")));
            return page(out, r);
        });
        s.route("visitor/getById", true, r -> visitor(r, visitorData(r.has("id") ? r.s("id") : r.s("visitorId"))));
        s.route("visitor/remark", true, r -> {
            visitorData(r.s("visitorId"));
            note(r, r.s("visitorId")).put("remark", r.s("remark"));
            return m();
        });
        s.route("visitRecord/listPage", true, r -> page(records(r, r.s("visitorId"), r.s("type")), r));
        s.route("visitRecord/getVisitRecordList", true, r -> page(records(r, r.s("visitorId"), ""), r));
        s.route("visitRecord/readVisitRecord", true, r -> {
            visitorData(r.s("visitorId"));
            note(r, r.s("visitorId")).put("readTime", System.currentTimeMillis());
            return m();
        });
        s.route("visitRecord/getRecentWechatVisitorsInfo", true, r -> {
            Map<String, Object> latest = null;
            boolean unread = false;
            for (JsonElement e : s.data.getAsJsonArray("visitors")) {
                Map<String, Object> v = visitor(r, e.getAsJsonObject());
                unread |= (Boolean) v.get("hasNoRead");
                if (latest == null || (Long) v.get("lastVisitTime") > (Long) latest.get("lastVisitTime")) {
                    latest = v;
                }
            }
            return m("visitorsInfo", latest == null ? "" : latest.get("nickeName") + " 浏览了 " + latest.get("visitName"), "hasNoReadCount", unread);
        });
    }

    /** The user whose customers are asked for: oneself, or a colleague for the company's head. */
    private Map<String, Object> owner(Server.Req r) {
        Map<String, Object> u = r.has("userId") ? s.st.users.get(r.s("userId")) : r.user;
        if (u == null || u != r.user && !(Boolean.TRUE.equals(r.user.get("companyCharge")) && Accounts.colleagues(s, r.user).contains(u))) {
            throw refuse("无权查看该经纪人的客户");
        }
        return u;
    }

    /** The user's reminders still to come whose customer exists, soonest first, with the customer's name and number. */
    List<Map<String, Object>> todo(Server.Req r) {
        List<Map<String, Object>> todo = new ArrayList<>();
        for (Map<String, Object> x : Store.where(s.st.reminders, "userId", r.uid())) {
            Map<String, Object> c = Store.first(s.st.customers, "id", x.get("customerId"));
            if ((Long) x.get("remindTime") >= System.currentTimeMillis() && c != null) {
                Map<String, Object> v = remind(x);
                v.put("remindTypeStr", s.content.option("remindType", str(x, "remindType")));
                for (String k : new String[]{"clientName", "clientGender", "clientTelType", "clientTel"}) {
                    v.put(k, c.get(k));
                }
                todo.add(v);
            }
        }
        todo.sort(Comparator.comparingLong(v -> (Long) v.get("remindTime")));
        return todo;
    }

    private Map<String, Object> mine(Server.Req r, String id) {
        for (Map<String, Object> c : Store.where(s.st.customers, "userId", r.uid())) {
            if (str(c, "id").equals(id)) {
                return c;
            }
        }
        throw refuse("客户不存在");
    }

    /** Creates the customer, or edits it when clientId is given; refuses an empty name or a number already used. */
    Map<String, Object> save(Server.Req r) {
        Map<String, Object> c = r.has("clientId") ? mine(r, r.s("clientId")) : null;
        if (r.s("clientName").isEmpty()) {
            throw refuse("客户姓名不能为空");
        }
        if (r.s("clientTel").isEmpty()) {
            throw refuse("请输入客户手机号");
        }
        for (Map<String, Object> x : Store.where(s.st.customers, "userId", r.uid())) {
            if (x != c && x.get("clientTel").equals(r.s("clientTel")) && x.get("clientTelType").equals(r.s("clientTelType"))) {
                throw refuse("该手机号码已存在");
            }
        }
        if (c == null) {
            c = m("id", s.st.id(), "userId", r.uid(), "createTime", System.currentTimeMillis());
            s.st.customers.add(c);
        }
        for (String k : new String[]{"clientName", "clientGender", "clientTelType", "clientTel", "remark", "intentionLevel", "homePurpose",
                "propertyDemand", "lotDemand", "houseDemand", "minArea", "maxArea", "minPrice", "maxPrice"}) {
            c.put(k, r.s(k));
        }
        return c;
    }

    /** CustomerListBean; the tel is masked in the middle when asked to encrypt. */
    Map<String, Object> view(Map<String, Object> c, boolean encrypt) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        v.remove("userId");
        v.remove("createTime");
        String tel = (String) c.get("clientTel");
        String masked = tel.length() > 7 ? tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4) : tel;
        v.put("clientTel", encrypt ? masked : tel);
        v.put("clientTelStr", "+" + c.get("clientTelType") + " " + masked);
        String name = (String) c.get("clientName");
        v.put("sortLetters", !name.isEmpty() && Character.isLetter(name.charAt(0)) && name.charAt(0) < 128
                ? name.substring(0, 1).toUpperCase() : "#");
        Content content = s.content;
        for (int i = 0; i < DEMANDS.length; i++) {
            v.put(DEMANDS[i] + "Str", content.option(DEMAND_JOBS[i], str(c, DEMANDS[i])));
        }
        v.put("arrivalNumber", str(c, "arrivalNumber").isEmpty() ? "1" : str(c, "arrivalNumber"));
        v.put("viewType", 0);
        return v;
    }

    private List<Map<String, Object>> reminders(Server.Req r, Map<String, Object> c) {
        List<Map<String, Object>> out = Store.where(Store.where(s.st.reminders, "userId", r.uid()), "customerId", c.get("id"));
        out.sort(Comparator.comparingLong(x -> -(Long) x.get("remindTime")));
        return out;
    }

    private static Map<String, Object> remind(Map<String, Object> x) {
        Map<String, Object> v = new LinkedHashMap<>(x);
        v.remove("userId");
        v.put("pushed", (Long) x.get("remindTime") < System.currentTimeMillis());
        return v;
    }

    /**
     * The dynamics of one's own orders when userId is not sent; of the agent userId names; or, with userId
     * sent empty ("all agents"), of every agent the user sees, narrowed to storeId when given. A company's
     * head sees the company's agents, a store's head the store's, anyone else only oneself.
     */
    private List<Map<String, Object>> feed(Server.Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : s.st.dynamics) {
            Map<String, Object> agent = s.st.users.get(d.get("userId"));
            boolean seen = agent == r.user || agent != null && Accounts.colleagues(s, r.user).contains(agent)
                    && (Boolean.TRUE.equals(r.user.get("companyCharge"))
                    || Boolean.TRUE.equals(r.user.get("storeCharge")) && r.user.get("storeId").equals(agent.get("storeId")));
            boolean asked = r.has("userId") ? r.s("userId").equals(d.get("userId"))
                    : r.p.containsKey("userId") ? !r.has("storeId") || agent != null && r.s("storeId").equals(agent.get("storeId"))
                    : agent == r.user;
            if (seen && asked) {
                out.add(d);
            }
        }
        out.sort(Comparator.comparingLong(d -> -(Long) d.get("createTime")));
        return out;
    }

    private JsonObject visitorData(String id) {
        for (JsonElement e : s.data.getAsJsonArray("visitors")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw refuse("访客不存在");
    }

    private Map<String, Object> note(Server.Req r, String visitorId) {
        return s.st.visitorNotes.computeIfAbsent(r.uid() + ":" + visitorId, k -> m("remark", "", "readTime", 0L));
    }

    /** WechatVisitRecord of a visitor, newest first; the data gives how many minutes ago each visit began. */
    private List<Map<String, Object>> records(Server.Req r, String visitorId, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : visitorData(visitorId).getAsJsonArray("records")) {
            JsonObject x = e.getAsJsonObject();
            if (!type.isEmpty() && !type.equals(str(x, "type"))) {
                continue;
            }
            long time = System.currentTimeMillis() - x.get("minutesAgo").getAsLong() * 60_000L;
            out.add(m("visitTime", time, "leaveTime", time + x.get("length").getAsLong() * 1000, "length", x.get("length").getAsInt(),
                    "type", x.get("type").getAsInt(), "relationId", x.get("relationId").getAsInt(), "visitName", str(x, "visitName"),
                    "otherTitle", str(x, "otherTitle"), "visitBanner", r.url(str(x, "visitBanner"))));
        }
        out.sort(Comparator.comparingLong(x -> -(Long) x.get("visitTime")));
        return out;
    }

    private Map<String, Object> visitor(Server.Req r, JsonObject v) {
        List<Map<String, Object>> recs = records(r, str(v, "id"), "");
        Map<String, Object> last = recs.get(0);
        Map<String, Object> note = note(r, str(v, "id"));
        return m("id", str(v, "id"), "nickeName", str(v, "nickeName"), "headImg", r.url("visitor_" + str(v, "id") + ".png"),
                "remark", note.get("remark"), "lastVisitTime", last.get("visitTime"), "visitName", last.get("visitName"),
                "count", recs.size(), "hasNoRead", (Long) last.get("visitTime") > (Long) note.get("readTime"));
    }
}
