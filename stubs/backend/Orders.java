// Stand-in for the app's server: orders made by reports (one per customer and building), their
// status, arrival QR codes, follow-up records and dynamics, the legacy messages, the boss's views
// (company orders, staff, stores) and the reports and statistics, all counted from the orders held.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Content.str;
import static backend.Server.m;
import static backend.Server.page;
import static backend.Server.refuse;

class Orders {

    private static final long HOUR = 3600_000L;
    /** How long an arrival QR code stays valid from its issue (the app names no span). */
    private static final long QR_VALID = HOUR / 2;
    /** The legacy application names by type, from 2 (visit) to 5 (signing). */
    private static final String[] APPLIES = {"到访申请", "预付申请", "认购申请", "签约申请"};
    private final Server s;

    Orders(Server s) {
        this.s = s;
        s.route("order/batchReportClientOrder", true, this::report);
        s.route("order/reportClientOrder", true, this::report);
        s.route("order/orderManager", true, r -> page(list(r, filter(r, orders(r, Store.where(all(), "userId", r.uid())))), r));
        s.route("order/findMyOrder", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : Store.where(all(), "userId", r.uid())) {
                Map<String, Object> v = myOrder(o, r);
                if (!r.has("orderStatus") || r.s("orderStatus").equals(str(v, "orderStatus"))) {
                    out.add(v);
                }
            }
            return page(out, r);
        });
        s.route("order/findQRCodeList", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : orders(r, Store.where(all(), "userId", r.uid()))) {
                if (((Number) o.get("recordType")).intValue() == 1 && ((Number) o.get("reportOperation")).intValue() == 1) {
                    out.add(myOrder(o, r));
                }
            }
            return page(out, r);
        });
        s.route("order/findMyApply", true, r -> {
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> mine = Store.where(s.st.applies, "userId", r.uid());
            for (int i = mine.size() - 1; i >= 0; i--) {
                Map<String, Object> a = mine.get(i);
                if ((!r.has("recordType") || r.s("recordType").equals(str(a, "recordType")))
                        && (!r.has("isPass") || r.s("isPass").equals(str(a, "isPass")))) {
                    Map<String, Object> o = s.st.orders.get(a.get("orderId"));
                    Map<String, Object> v = myOrder(o, r);
                    int status = ((Number) o.get("orderStatus")).intValue();
                    v.put("recordId", a.get("recordId"));
                    v.put("recordType", a.get("recordType"));
                    v.put("recordTypeStr", APPLIES[(Integer) a.get("recordType") - 2]);
                    v.put("isPass", a.get("isPass"));
                    v.put("isPassStr", "审核通过");
                    v.put("approveTime", a.get("approveTime"));
                    v.put("createTime", a.get("createTime"));
                    v.put("orderStatus", status <= 4 ? status : 1);
                    v.put("clientGenderStr", gender(o));
                    v.put("agentCompany", o.get("companyName"));
                    out.add(v);
                }
            }
            return page(out, r);
        });
        s.route("order/findOrderAndMsgCount", true, r -> {
            List<Map<String, Object>> mine = orders(r, Store.where(all(), "userId", r.uid()));
            int todo = Store.where(mine, "orderStatus", 3).size() + s.customers.todo(r).size();
            boolean unread = !Store.where(Store.where(s.st.messages, "userId", r.uid()), "isRead", "0").isEmpty();
            return m("toDoCount", String.valueOf(todo), "orderCount", String.valueOf(mine.size()), "msgCount", unread);
        });
        s.route("order/findOrderDetail", true, r -> {
            Map<String, Object> o = order(r);
            return m("orderDetail", detail(o), "orderRecordPics", pics(o, r));
        });
        s.route("order/getOrderLastInfo", true, r -> {
            Map<String, Object> o = order(r);
            List<Map<String, Object>> recs = Store.where(s.st.orderRecords, "orderId", o.get("orderId"));
            Map<String, Object> head = new LinkedHashMap<>(detail(o));
            head.put("clientId", o.get("clientId"));
            head.put("agentId", o.get("userId"));
            head.put("agentName", o.get("userName"));
            head.put("orderStatusStr", statusText(o));
            return m("detailHeadInfo", head, "detailRecord", recs.isEmpty() ? null : record(recs.get(recs.size() - 1)), "orderRecordPics", pics(o, r));
        });
        s.route("order/findResident", true, r -> m("residentList", s.plain(s.content.building(r.s("buildingId"), true).get("residents"))));
        s.route("order/findReportFormat", true, r -> {
            Map<String, Object> o = order(r);
            return m("reportFormatInfo", "【报备】" + o.get("buildingName") + "\n客户：" + o.get("clientName") + "（" + gender(o) + "）\n电话：+"
                    + o.get("clientTelType") + " " + o.get("clientTel") + "\n到访时间：" + format((Long) o.get("planArriveTime"))
                    + "\n经纪人：" + o.get("userName") + " " + r.user.get("tel") + "\n公司：" + r.user.get("companyName") + " " + r.user.get("storeName"));
        });
        s.route("order/orderRecordApply", true, this::apply);
        s.route("order/checkAgentCompanyCancellation", false, r -> {
            JsonObject c = r.user == null ? null : company(String.valueOf(r.user.get("companyId")));
            return m("isCancellation", c != null && c.get("cancelled").getAsBoolean());
        });
        s.route("thirdOrder/getQRCode", true, r -> {
            Map<String, Object> o = order(r);
            if (((Number) o.get("recordType")).intValue() != 1 || ((Number) o.get("reportOperation")).intValue() != 1) {
                throw refuse("该订单当前不能生成到访二维码");
            }
            long now = System.currentTimeMillis();
            return m("qrCode", "data:image/png;base64," + Server.base64(Server.grid(o.get("orderId") + ":" + now / 60000)), "date", now + QR_VALID);
        });
        s.route("thirdOrder/arrive", true, r -> {
            arrive(order(r), "客户已到访");
            return m();
        });
        s.route("thirdOrder/phoneCompletion", true, r -> {
            Map<String, Object> o = order(r);
            String masked = (String) o.get("clientTel"), phone = r.s("phone");
            boolean ok = phone.length() == masked.length() && phone.matches("\\d+");
            for (int i = 0; ok && i < masked.length(); i++) {
                ok = masked.charAt(i) == '*' || masked.charAt(i) == phone.charAt(i);
            }
            if (!ok) {
                return m("success", false);
            }
            o.put("clientTel", phone);
            return m("success", true);
        });
        s.route("customerdynamics/saveFollow", true, r -> {
            Map<String, Object> o = order(r);
            if (r.s("remark").isEmpty()) {
                throw refuse("请填写跟进内容");
            }
            Map<String, Object> rec = r.has("id") ? Store.first(Store.where(s.st.orderRecords, "orderId", o.get("orderId")), "id", r.s("id")) : null;
            if (rec == null) {
                rec = addRecord(o, 2, "");
            }
            rec.put("remark", r.s("remark"));
            return m();
        });
        s.route("customerdynamics/findCustomerDynamicsByAgent", true, r -> {
            List<Map<String, Object>> recs = Store.where(s.st.orderRecords, "orderId", order(r).get("orderId"));
            List<Object> out = new ArrayList<>();
            for (int i = recs.size() - 1; i >= 0; i--) {
                out.add(record(recs.get(i)));
            }
            return page(out, r);
        });
        s.route("customer/customerOrderList", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : orders(r, Store.where(all(), "userId", r.uid()))) {
                if (str(o, "clientId").equals(r.s("customerId")) && (!r.has("orderId") || r.s("orderId").equals(o.get("orderId")))) {
                    out.add(row(o));
                }
            }
            return out;
        });
        s.route("order/findMsgMainInfo", true, r -> {
            List<Object> out = new ArrayList<>();
            for (int type = 1; type <= 2; type++) {
                List<Map<String, Object>> msgs = Store.where(Store.where(s.st.messages, "userId", r.uid()), "msgType", type);
                int unread = Store.where(msgs, "isRead", "0").size();
                Map<String, Object> last = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
                out.add(m("msgType", type, "msgContent", last == null ? "" : last.get("msgContent"),
                        "sendTime", last == null ? 0L : last.get("sendTime"), "totalCount", unread));
            }
            return m("msgList", out);
        });
        s.route("message/findMessageList", true, r -> {
            List<Map<String, Object>> msgs = Store.where(Store.where(s.st.messages, "userId", r.uid()), "msgType", r.s("msgType"));
            List<Object> out = new ArrayList<>();
            for (int i = msgs.size() - 1; i >= 0; i--) {
                out.add(msgs.get(i));
            }
            return page(out, r);
        });
        s.route("message/readMessage", true, r -> {
            message(r).put("isRead", "1");
            return m();
        });
        s.route("message/readAllMessage", true, r -> {
            for (Map<String, Object> msg : Store.where(s.st.messages, "userId", r.uid())) {
                if (!r.has("msgType") || r.s("msgType").equals(str(msg, "msgType"))) {
                    msg.put("isRead", "1");
                }
            }
            return m();
        });
        s.route("message/delMessage", true, r -> {
            s.st.messages.remove(message(r));
            return m();
        });
        s.route("order/findCompanyUser", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : Accounts.colleagues(s, head(r))) {
                if (!r.has("storeId") || r.s("storeId").equals(u.get("storeId"))) {
                    out.add(m("id", u.get("id"), "userName", u.get("userName")));
                }
            }
            return m("userList", out);
        });
        s.route("order/findCompanyOrder", true, r -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : filter(r, orders(r, scope(head(r))))) {
                if ((!r.has("storeId") || r.s("storeId").equals(o.get("storeId"))) && (!r.has("userId") || r.s("userId").equals(o.get("userId")))) {
                    mine.add(o);
                }
            }
            return page(list(r, mine), r);
        });
        s.route("store/findStoreListByCompanyId", true, r -> {
            JsonObject c = company(String.valueOf(head(r).get("companyId")));
            return page(c == null ? new ArrayList<>() : s.plain(c.get("stores")), r);
        });
        s.route("getStaffList", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : Accounts.colleagues(s, head(r))) {
                if (Boolean.TRUE.equals(r.user.get("companyCharge")) || r.user.get("storeId").equals(u.get("storeId"))) {
                    out.add(m("agentId", u.get("id"), "userName", u.get("userName"), "areaCode", u.get("areaCode"), "tel", u.get("tel"),
                            "sex", u.get("sex"), "storeId", u.get("storeId"), "storeName", u.get("storeName"), "sortLetters", "#", "viewType", 0));
                }
            }
            return out;
        });
        s.route("report/clientDailyReport", true, r -> {
            List<Map<String, Object>> scope = orders(r, scope(r.user));
            Map<String, Object> out = new LinkedHashMap<>();
            long now = System.currentTimeMillis();
            out.put("today", sum("today", "今日", scope, dayStart(0), now));
            out.put("thisWeek", sum("thisWeek", "本周", scope, weekStart(0), now));
            out.put("lastWeek", sum("lastWeek", "上周", scope, weekStart(-1), weekStart(0)));
            out.put("thisMonth", sum("thisMonth", "本月", scope, Content.monthStart(), now));
            out.put("lastMonth", sum("lastMonth", "上月", scope, monthStart(-1), Content.monthStart()));
            out.put("thisYear", sum("thisYear", "今年", scope, yearStart(), now));
            return out;
        });
        s.route("report/clientFirstDailyInfo", true, r -> {
            List<Map<String, Object>> scope = orders(r, scope(r.user));
            long from = r.l("beginTime", 0), to = r.l("endTime", System.currentTimeMillis());
            List<Object> groups = new ArrayList<>();
            for (Map.Entry<String, String> g : groups(scope, r.s("reportType"), true).entrySet()) {
                groups.add(sum(g.getKey(), g.getValue(), inGroup(scope, r.s("reportType"), g.getKey(), null), from, to));
            }
            return m("headReport", sum("", "合计", scope, from, to), "list", groups);
        });
        s.route("report/clientSecondDaily", true, r -> {
            List<Map<String, Object>> first = inGroup(orders(r, scope(r.user)), r.s("reportType"), r.s("findId"), null);
            long from = r.l("beginTime", 0), to = r.l("endTime", System.currentTimeMillis());
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map.Entry<String, String> g : groups(first, r.s("reportType"), false).entrySet()) {
                Map<String, Object> b = sum(g.getKey(), g.getValue(), inGroup(first, r.s("reportType"), null, g.getKey()), from, to);
                b.remove("expanded");
                b.remove("subItems");
                out.add(b);
            }
            String key = r.s("sortType").matches("dealCount|totalPrice") ? r.s("sortType") : "visitCount";
            out.sort(Comparator.comparingDouble(b -> -((Number) b.get(key)).doubleValue()));
            return out;
        });
        s.route("report/findClientReportOrderList", true, r -> {
            long from = r.l("startTime", 0), to = r.l("endTime", System.currentTimeMillis());
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> o : inGroup(orders(r, scope(r.user)), r.s("reportType"), r.has("firstId") ? r.s("firstId") : null,
                    r.has("secondId") ? r.s("secondId") : null)) {
                if (in(o.get("realArriveTime"), from, to) || in(o.get("dealTime"), from, to)) {
                    found.add(o);
                }
            }
            return page(list(r, found), r);
        });
    }

    private List<Map<String, Object>> all() {
        return new ArrayList<>(s.st.orders.values());
    }

    /** The orders, with reports whose visit time passed three days ago without an arrival marked overdue. */
    private List<Map<String, Object>> orders(Server.Req r, List<Map<String, Object>> list) {
        for (Map<String, Object> o : list) {
            if (((Number) o.get("recordType")).intValue() == 1 && ((Number) o.get("reportOperation")).intValue() == 1
                    && (Long) o.get("planArriveTime") + 72 * HOUR < System.currentTimeMillis()) {
                o.put("reportOperation", 3);
                o.put("recordOperation", 3);
                o.put("orderStatus", 3);
                o.put("lastRecordTypeUpdateDate", System.currentTimeMillis());
                addRecord(o, 1, "超过到访时间未到访，报备已逾期");
            }
        }
        list.sort(Comparator.comparingLong(o -> -(Long) o.get("lastRecordTypeUpdateDate")));
        return list;
    }

    private Map<String, Object> order(Server.Req r) {
        Map<String, Object> o = s.st.orders.get(r.s("orderId"));
        if (o == null || !o.get("userId").equals(r.uid()) && !scope(r.user).contains(o)) {
            throw refuse("订单不存在");
        }
        orders(r, new ArrayList<>(List.of(o)));
        return o;
    }

    /** The orders a user may count: the company's for its head, the store's for a store head, else one's own. */
    private List<Map<String, Object>> scope(Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : s.st.orders.values()) {
            boolean company = Boolean.TRUE.equals(u.get("companyCharge")) && !"".equals(u.get("companyId")) && u.get("companyId").equals(o.get("companyId"));
            boolean store = Boolean.TRUE.equals(u.get("storeCharge")) && !"".equals(u.get("storeId")) && u.get("storeId").equals(o.get("storeId"));
            if (company || store || o.get("userId").equals(u.get("id"))) {
                out.add(o);
            }
        }
        return out;
    }

    private Map<String, Object> head(Server.Req r) {
        if (!Boolean.TRUE.equals(r.user.get("companyCharge")) && !Boolean.TRUE.equals(r.user.get("storeCharge"))) {
            throw refuse("仅公司或门店负责人可以查看");
        }
        return r.user;
    }

    private JsonObject company(String id) {
        for (JsonElement e : s.data.getAsJsonArray("companies")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private List<Map<String, Object>> filter(Server.Req r, List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        long from = r.l("startTime", 0), to = r.l("endTime", Long.MAX_VALUE);
        String info = r.s("clientInfo");
        for (Map<String, Object> o : list) {
            if ((!r.has("recordType") || r.s("recordType").equals(str(o, "recordType")))
                    && (!r.has("operation") || r.s("operation").equals(str(o, "recordOperation")))
                    && in(o.get("reportTime"), from, to)
                    && (info.isEmpty() || ((String) o.get("clientName")).contains(info) || ((String) o.get("clientTel")).contains(info))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Two numbers are the same when they agree at every digit neither of them masks with '*'. */
    static boolean sameTel(String a, String b) {
        boolean same = a.length() == b.length() && !a.isEmpty();
        for (int i = 0; same && i < a.length(); i++) {
            same = a.charAt(i) == b.charAt(i) || a.charAt(i) == '*' || b.charAt(i) == '*';
        }
        return same;
    }

    private static boolean in(Object time, long from, long to) {
        return time instanceof Long && (Long) time > 0 && (Long) time >= from && (Long) time <= to;
    }

    private List<Object> list(Server.Req r, List<Map<String, Object>> orders) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            out.add(row(o));
        }
        return out;
    }

    /** OrderListBean of an order (findMyOrder). */
    private Map<String, Object> myOrder(Map<String, Object> o, Server.Req r) {
        Map<String, Object> v = row(o);
        v.put("agentName", o.get("userName"));
        v.put("createTime", o.get("reportTime"));
        v.put("clientTelStr", o.get("clientTel"));
        v.put("recordTypeStr", s.content.option("recordType", str(o, "recordType")));
        v.put("banner", r.url(str(s.content.building(str(o, "buildingId"), true), "banner")));
        int status = ((Number) o.get("orderStatus")).intValue();
        v.put("orderStatus", status == 1 ? 0 : status == 5 ? 1 : status); // the old screens: 0 in progress, 1 dealt
        v.put("isPass", 1); // each step is audited at once
        v.put("isPassStr", "审核通过");
        v.put("approveTime", o.get("lastRecordTypeUpdateDate"));
        return v;
    }

    /** CompanyOrderListBean / CustomerOrderBean of an order. */
    private static Map<String, Object> row(Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : new String[]{"orderId", "clientId", "clientName", "clientTel", "clientTelType", "clientGender", "buildingId",
                "buildingName", "userId", "userName", "recordType", "recordOperation", "lastRecordTypeUpdateDate", "orderStatus", "payType",
                "realArriveTime", "provisionalTime", "isThirdBuildingOrder"}) {
            v.put(k, o.get(k));
        }
        v.put("clientId", String.valueOf(o.get("clientId")));
        return v;
    }

    private Object report(Server.Req r) {
        if (!"1".equals(r.user.get("userStatus"))) {
            throw refuse("请先绑定经纪公司");
        }
        JsonObject company = company(String.valueOf(r.user.get("companyId")));
        if (company != null && company.get("cancelled").getAsBoolean()) {
            throw refuse("当前绑定的门店已注销");
        }
        JsonObject body = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
        List<Map<String, Object>> clients = body.has("clientForms") ? s.plain(body.get("clientForms")) : new ArrayList<>();
        List<Map<String, Object>> builds = body.has("buildingForms") ? s.plain(body.get("buildingForms")) : new ArrayList<>();
        if (clients.isEmpty() || builds.isEmpty()) {
            throw refuse("请选择客户和楼盘");
        }
        List<Object> ok = new ArrayList<>(), errors = new ArrayList<>(), ids = new ArrayList<>();
        for (Map<String, Object> c : clients) {
            Map<String, Object> customer = customer(r, c);
            customer.put("arrivalNumber", str(c, "arrivalNumber"));
            for (Map<String, Object> bf : builds) {
                JsonObject b = s.content.building(str(bf, "buildingId"), true);
                long plan = bf.get("planArriveTime") == null ? 0 : ((Number) bf.get("planArriveTime")).longValue();
                String tel = str(c, "clientTel");
                String error = null;
                if (!"bssj".equals(str(b, "status"))) {
                    error = b.get("buildingName").getAsString() + "暂未开放报备";
                } else if (plan < System.currentTimeMillis()) {
                    error = "预计到访时间已过";
                } else if (b.get("needFullPhone").getAsBoolean() && tel.contains("*")) {
                    error = b.get("buildingName").getAsString() + "需要全号报备";
                } else {
                    for (Map<String, Object> o : orders(r, all())) {
                        if (o.get("buildingId").equals(str(b, "id")) && sameTel((String) o.get("clientTel"), tel)
                                && !Content.str(o, "orderStatus").matches("[236]")) {
                            error = "该客户已在" + o.get("buildingName") + "被报备";
                        }
                    }
                }
                Map<String, Object> bean = m("id", customer.get("id"), "clientId", customer.get("id"), "clientName", str(c, "clientName"),
                        "clientTel", tel, "clientTelType", str(c, "clientTelType"), "clientGender", str(c, "clientGender"));
                if (error != null) {
                    bean.put("errorReason", error);
                    errors.add(bean);
                    continue;
                }
                Map<String, Object> o = create(r, customer, c, b, plan, str(body, "remark"));
                ids.add(o.get("orderId"));
                if (!ok.contains(bean)) {
                    ok.add(bean);
                }
            }
        }
        boolean task = !str(body, "energyTaskId").isEmpty() && !ids.isEmpty();
        if (task) {
            s.st.taskRecords.add(m("userId", r.uid(), "energyTaskId", str(body, "energyTaskId"), "action", "report", "time", System.currentTimeMillis()));
        }
        return m("energyTaskStatus", task, "energyTaskTips", task ? "报备任务已完成" : "", "customerList", ok, "errorReportList", errors, "orderIds", ids);
    }

    /** The user's customer for a report row: by id, else by number, else a new one. */
    private Map<String, Object> customer(Server.Req r, Map<String, Object> c) {
        for (Map<String, Object> x : Store.where(s.st.customers, "userId", r.uid())) {
            if (str(x, "id").equals(str(c, "clientId")) || sameTel((String) x.get("clientTel"), str(c, "clientTel"))) {
                return x;
            }
        }
        Map<String, Object> x = m("id", s.st.id(), "userId", r.uid(), "createTime", System.currentTimeMillis());
        for (String k : new String[]{"clientName", "clientGender", "clientTelType", "clientTel"}) {
            x.put(k, str(c, k));
        }
        for (String k : new String[]{"remark", "intentionLevel", "homePurpose", "propertyDemand", "lotDemand", "houseDemand", "minArea",
                "maxArea", "minPrice", "maxPrice"}) {
            x.put(k, "");
        }
        s.st.customers.add(x);
        return x;
    }

    private Map<String, Object> create(Server.Req r, Map<String, Object> customer, Map<String, Object> c, JsonObject b, long plan, String remark) {
        long now = System.currentTimeMillis();
        String id = "FBB" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + s.st.id();
        Map<String, Object> resident = s.plain(b.getAsJsonArray("residents").get(0));
        Map<String, Object> o = m("orderId", id, "clientId", customer.get("id"), "clientName", str(c, "clientName"), "clientTel", str(c, "clientTel"),
                "clientTelType", str(c, "clientTelType"), "clientGender", str(c, "clientGender"), "arrivalNumber", str(c, "arrivalNumber"),
                "buildingId", str(b, "id"), "buildingName", str(b, "buildingName"), "userId", r.uid(), "userName", r.user.get("userName"),
                "userTel", r.user.get("tel"), "companyId", r.user.get("companyId"), "storeId", r.user.get("storeId"),
                "storeName", r.user.get("storeName"), "recordType", 1, "recordOperation", 1, "reportOperation", 1, "orderStatus", 1, "payType", 0,
                "reportTime", now, "planArriveTime", plan, "realArriveTime", 0L, "provisionalTime", 0L, "lastRecordTypeUpdateDate", now,
                "isThirdBuildingOrder", b.get("thirdParty").getAsBoolean() ? 2 : 1, "reportRemark", remark,
                "reportApproveUserId", resident.get("userId"), "reportApproveUserName", resident.get("userName"),
                "reportApproveUserTel", resident.get("tel"), "reportApproveTime", now, "reportApproveContent", "报备有效，请按时带客户到访",
                "pics", new LinkedHashMap<String, Object>());
        s.st.orders.put(id, o);
        addRecord(o, 1, "报备成功，预计" + format(plan) + "到访");
        return o;
    }

    /** A record on the order's timeline, also the customer-dynamics feed entry and a message to the agent. */
    private Map<String, Object> addRecord(Map<String, Object> o, int dynamicsType, String remark) {
        long now = System.currentTimeMillis();
        Map<String, Object> rec = m("id", s.st.sid(), "orderId", o.get("orderId"), "dynamicsType", dynamicsType, "userId", o.get("userId"),
                "userName", o.get("userName"), "remark", remark, "createTime", now, "recordType", o.get("recordType"));
        s.st.orderRecords.add(rec);
        if (dynamicsType == 1) {
            s.st.dynamics.add(m("id", s.st.id(), "buildingId", Long.parseLong(str(o, "buildingId")), "buildingName", o.get("buildingName"),
                    "clientId", o.get("clientId"), "clientName", o.get("clientName"), "clientGender", Integer.parseInt("0" + str(o, "clientGender")),
                    "userId", o.get("userId"), "userName", o.get("userName"), "remark", remark, "residentUserId", o.get("reportApproveUserId"),
                    "residentUserName", o.get("reportApproveUserName"), "residentUserTel", o.get("reportApproveUserTel"), "createTime", now,
                    "orderId", o.get("orderId"), "read", "0"));
            s.st.messages.add(m("msgRecordId", s.st.sid(), "userId", o.get("userId"), "msgType", 2, "orderId", o.get("orderId"),
                    "recordType", o.get("recordType"), "msgTitle", o.get("buildingName") + " · " + o.get("clientName"), "msgContent", remark,
                    "sendTime", now, "isRead", "0"));
        }
        return rec;
    }

    private static Map<String, Object> record(Map<String, Object> rec) {
        Map<String, Object> v = new LinkedHashMap<>(rec);
        v.put("returnVisitTime", 0L);
        v.put("returnVisitNumber", 0);
        v.put("followType", "");
        v.put("dynamicsType", 2); // the order's events fill the follow-up row's fields too (订单动态 and its time)
        v.put("followTypeStr", ((Number) rec.get("dynamicsType")).intValue() == 2 ? "经纪人跟进" : "订单动态");
        v.put("followTypeTime", rec.get("createTime"));
        v.put("reasonStr", "");
        return v;
    }

    private Map<String, Object> message(Server.Req r) {
        Map<String, Object> msg = Store.first(Store.where(s.st.messages, "userId", r.uid()), "msgRecordId", r.s("msgRecordId"));
        if (msg == null) {
            throw refuse("消息不存在");
        }
        return msg;
    }

    /** The customer came: the order turns to a visit, and a building with an arrival prize pays it into the wallet. */
    private void arrive(Map<String, Object> o, String remark) {
        if (((Number) o.get("recordType")).intValue() != 1 || ((Number) o.get("reportOperation")).intValue() != 1) {
            throw refuse("该订单当前不能确认到访");
        }
        long now = System.currentTimeMillis();
        o.put("recordType", 2);
        o.put("recordOperation", 1);
        o.put("realArriveTime", now);
        o.put("lastRecordTypeUpdateDate", now);
        addRecord(o, 1, remark);
        JsonObject b = s.content.building(str(o, "buildingId"), true);
        double prize = b.get("cashPrize").getAsDouble();
        if (prize > 0) {
            Wallet.credit(s, (String) o.get("userId"), prize, "到访奖励-" + o.get("buildingName"), (String) o.get("orderId"));
        }
        if (b.has("gift")) {
            Wallet.reward(s, o, 2, str(b, "gift"), "", str(b, "rewardPolicy"), 0);
        }
        JsonObject lottery = s.data.getAsJsonObject("lottery");
        if (lottery.get("beginTime").getAsLong() <= now && now <= lottery.get("endTime").getAsLong()) {
            Wallet.reward(s, o, 3, str(lottery, "prize"), str(lottery, "name"), str(lottery, "rule"), lottery.get("drawDays").getAsLong());
        }
    }

    /**
     * The legacy applications, audited at once: 2 visit, 3 pre-pay (the order turns to a provisional booking, recordType 4),
     * 4 subscription and 5 signing (a deal, recordType 3 with operation 11 or 12; the commission is paid on the first).
     */
    private Object apply(Server.Req r) {
        Map<String, Object> o = order(r);
        int type = r.i("recordType", 0);
        long now = System.currentTimeMillis();
        @SuppressWarnings("unchecked")
        Map<String, Object> pics = (Map<String, Object>) o.get("pics");
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (e.getKey().startsWith("orderRecordPicture.")) {
                pics.put(e.getKey().substring(19), e.getValue());
            }
        }
        if (type == 2) {
            arrive(o, r.has("remark") ? r.s("remark") : "到访申请已提交");
            o.put("realArriveTime", r.l("realArriveTime", now));
            applied(r, o, type, now);
            return m();
        }
        if (type < 3 || type > 5 || ((Number) o.get("recordType")).intValue() < 2) {
            throw refuse("订单当前状态不能提交该申请");
        }
        for (String k : new String[]{"bookRoom", "bookNumber", "remark"}) {
            o.put(k, r.s(k));
        }
        o.put("bookTime", r.l("bookTime", now));
        o.put("bookDepositMoney", r.i("bookDepositMoney", 0));
        o.put("lastRecordTypeUpdateDate", now);
        if (type == 3) {
            o.put("recordType", 4);
            o.put("recordOperation", 13);
            o.put("provisionalTime", r.l("bookTime", now));
            addRecord(o, 1, "已临定 " + r.s("bookRoom"));
        } else {
            double money = r.has("bookMoney") ? r.d("bookMoney") : 0;
            boolean first = !o.containsKey("dealTime");
            o.put("recordType", 3);
            o.put("recordOperation", type == 4 ? 11 : 12);
            o.put("payType", 1);
            o.put("dealTime", now);
            o.put("dealMoney", money);
            o.put("orderStatus", 5);
            double commission = s.content.building(str(o, "buildingId"), true).get("commission").getAsDouble();
            o.put("commission", commission);
            addRecord(o, 1, (type == 4 ? "已认购 " : "已签约 ") + r.s("bookRoom") + "，成交金额" + money + "元");
            if (commission > 0 && first) {
                Wallet.credit(s, (String) o.get("userId"), commission, "成交佣金-" + o.get("buildingName"), (String) o.get("orderId"));
            }
        }
        applied(r, o, type, now);
        return m();
    }

    /** Files an application for findMyApply. */
    private void applied(Server.Req r, Map<String, Object> o, int type, long now) {
        s.st.applies.add(m("recordId", s.st.sid(), "orderId", o.get("orderId"), "userId", r.uid(), "recordType", type, "isPass", 1,
                "createTime", now, "approveTime", now));
    }

    /** FindOrderDetailNew.OrderDetailBean. */
    private Map<String, Object> detail(Map<String, Object> o) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[]{"arrivalNumber", "bookNumber", "bookRoom", "buildingId", "buildingName", "clientGender", "clientName",
                "clientTel", "clientTelType", "isThirdBuildingOrder", "orderId", "orderStatus", "payType", "planArriveTime", "realArriveTime",
                "provisionalTime", "reportApproveContent", "reportApproveTime", "reportApproveUserId", "reportApproveUserName",
                "reportApproveUserTel", "reportOperation", "reportRemark", "reportTime", "userName", "userTel"}) {
            d.put(k, o.get(k));
        }
        d.put("userId", Long.parseLong(str(o, "userId")));
        d.put("currentRecordType", o.get("recordType"));
        d.put("currentRecordOperation", o.get("recordOperation"));
        d.put("isHidePhone", ((String) o.get("clientTel")).contains("*") ? 1 : 0);
        d.put("bookTime", o.getOrDefault("bookTime", 0L));
        d.put("bookDepositMoney", o.getOrDefault("bookDepositMoney", 0));
        d.put("contractPrice", o.getOrDefault("dealMoney", 0.0));
        d.put("totalPrice", str(o, "dealMoney"));
        d.put("dealRemark", str(o, "remark"));
        d.put("arrvieApproveComment", ((Number) o.get("recordType")).intValue() >= 2 ? "客户已到访" : "");
        d.put("projectDevId", Integer.parseInt(str(o, "reportApproveUserId")));
        d.put("projectDevName", o.get("reportApproveUserName"));
        d.put("projectDevTel", o.get("reportApproveUserTel"));
        d.put("provisionalUserName", ((Number) o.get("recordType")).intValue() == 4 ? o.get("reportApproveUserName") : "");
        return d;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> pics(Map<String, Object> o, Server.Req r) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) o.get("pics")).entrySet()) {
            List<String> urls = new ArrayList<>();
            for (String key : String.valueOf(e.getValue()).split(",")) {
                if (!key.isEmpty()) {
                    urls.add(r.url(key));
                }
            }
            out.put(e.getKey(), String.join(",", urls));
        }
        out.put("orderId", o.get("orderId"));
        return out;
    }

    private static String gender(Map<String, Object> o) {
        return "1".equals(o.get("clientGender")) ? "女士" : "先生";
    }

    private String statusText(Map<String, Object> o) {
        return s.content.option("recordType", str(o, "recordType"));
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    // ---- statistics ----

    /** Group ids and names of the first level (1 building, 2 store, 3 agent) or the second (agent, or building under an agent). */
    private static Map<String, String> groups(List<Map<String, Object>> orders, String type, boolean first) {
        String[] key = key(type, first);
        Map<String, String> out = new LinkedHashMap<>();
        for (Map<String, Object> o : orders) {
            out.put(String.valueOf(o.get(key[0])), String.valueOf(o.get(key[1])));
        }
        return out;
    }

    private static String[] key(String type, boolean first) {
        if (first) {
            return "2".equals(type) ? new String[]{"storeId", "storeName"} : "3".equals(type) ? new String[]{"userId", "userName"}
                    : new String[]{"buildingId", "buildingName"};
        }
        return "3".equals(type) ? new String[]{"buildingId", "buildingName"} : new String[]{"userId", "userName"};
    }

    private static List<Map<String, Object>> inGroup(List<Map<String, Object>> orders, String type, String firstId, String secondId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            if ((firstId == null || firstId.equals(String.valueOf(o.get(key(type, true)[0]))))
                    && (secondId == null || secondId.equals(String.valueOf(o.get(key(type, false)[0]))))) {
                out.add(o);
            }
        }
        return out;
    }

    /** SimpleReportBean: visits and deals in [from, to], the rate between them, deal money and commission. */
    private static Map<String, Object> sum(String id, String name, List<Map<String, Object>> orders, long from, long to) {
        int visits = 0, deals = 0;
        double money = 0, commission = 0;
        for (Map<String, Object> o : orders) {
            visits += in(o.get("realArriveTime"), from, to) ? 1 : 0;
            if (in(o.get("dealTime"), from, to)) {
                deals++;
                money += ((Number) o.get("dealMoney")).doubleValue();
                commission += ((Number) o.get("commission")).doubleValue();
            }
        }
        String rate = visits == 0 ? "0%" : String.format("%.1f%%", deals * 100.0 / visits);
        return m("showId", id, "showName", name, "visitCount", visits, "dealCount", deals, "transferRate", rate, "totalPrice", money,
                "payCommission", commission, "expanded", false);
    }

    private static long dayStart(int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    private static long weekStart(int weeks) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(0));
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back + 7 * weeks);
        return c.getTimeInMillis();
    }

    private static long monthStart(int months) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Content.monthStart());
        c.add(Calendar.MONTH, months);
        return c.getTimeInMillis();
    }

    private static long yearStart() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Content.monthStart());
        c.set(Calendar.MONTH, Calendar.JANUARY);
        return c.getTimeInMillis();
    }
}
