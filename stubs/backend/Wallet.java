// Stand-in for the app's server: the wallet (balance, records, monthly statistics, withdrawals to
// WeChat within the limits of data.json) and the rewards paid by the orders.
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Content.str;
import static backend.Server.m;
import static backend.Server.page;
import static backend.Server.refuse;

/**
 * Registers the wallet routes, and keeps each user's balance in the user map's "balance".
 * Transactions sit in the store's list, and mine() returns the caller's newest first. withdraw
 * requires a bound WeChat, an approved real-name check, an amount within the per-transfer limits
 * of withdrawLimit, and enough balance. It then checks today's withdrawals (type-2 records since
 * local midnight) against the daily count and sum before it deducts the amount and records it.
 * credit and reward are static helpers that add income records and goods or lottery rewards.
 * myReward opens a lottery card once its order has dealTime or drawDays have passed.
 */
class Wallet {

    private static final long DAY = 24L * 3600 * 1000;
    private final Server s;

    Wallet(Server s) {
        this.s = s;
        s.route("moneybagTransactions/moneyBag", true, r -> balance(r.user));
        s.route("moneybagTransactions/todayPayInfo", true, r -> {
            Map<String, Object> limit = s.plain(s.data.get("withdrawLimit"));
            double paid = 0;
            int times = 0;
            for (Map<String, Object> t : today(r)) {
                paid += ((Number) t.get("money")).doubleValue();
                times++;
            }
            limit.put("times", times);
            limit.put("todayPaidMoney", paid);
            limit.put("totalAmount", balance(r.user));
            return limit;
        });
        s.route("moneybagTransactions/transfers", true, this::withdraw);
        s.route("moneybagTransactions/myMoneyBagRecord", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : mine(r)) {
                out.add(m("id", t.get("id"), "type", t.get("type"), "money", t.get("money"), "remark", t.get("remark"), "time", t.get("time")));
            }
            return page(out, r);
        });
        s.route("moneybagTransactions/myMoneyBagRecordStatistics", true, r -> {
            Map<String, Map<String, Object>> months = new LinkedHashMap<>();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM");
            for (Map<String, Object> t : mine(r)) {
                String month = f.format(new Date((Long) t.get("time")));
                Map<String, Object> st = months.computeIfAbsent(month, k -> m("date", k, "withdraw", 0.0, "time", t.get("time"), "income", 0.0));
                String key = ((Number) t.get("type")).intValue() == 2 ? "withdraw" : "income";
                st.put(key, (Double) st.get(key) + ((Number) t.get("money")).doubleValue());
            }
            return new ArrayList<>(months.values());
        });
        s.route("moneybagTransactions/getDetail", true, r -> {
            for (Map<String, Object> t : mine(r)) {
                if (t.get("id").equals(r.s("id"))) {
                    // moneybagTransactionsId names the related transaction of a refund (type 3); none here.
                    return new LinkedHashMap<>(t);
                }
            }
            throw refuse("交易记录不存在");
        });
        s.route("platformActivityReward/myReward", true, r -> {
            List<Object> out = new ArrayList<>();
            if (r.i("type", 1) == 1) {
                for (Map<String, Object> t : mine(r)) {
                    Map<String, Object> o = t.get("orderId") == null ? null : s.st.orders.get(t.get("orderId"));
                    if (o != null) {
                        out.add(m("id", t.get("id"), "receiveUserId", Long.parseLong(r.uid()), "receiveUserName", r.user.get("userName"),
                                "grantTime", t.get("time"), "clientName", o.get("clientName"), "clientId", o.get("clientId"), "type", 1,
                                "rewardMoney", t.get("money"), "rewardNum", "R" + t.get("id"), "receiveStatus", 1, "winPrize", "1",
                                "openReward", true, "platformActivityName", "", "buildingName", o.get("buildingName"),
                                "buildingId", Long.parseLong(str(o, "buildingId")), "rewardContent", t.get("remark"),
                                "rule", s.content.building(str(o, "buildingId"), true).get("rewardPolicy").getAsString()));
                    }
                }
            }
            long now = System.currentTimeMillis();
            List<Map<String, Object>> given = Store.where(Store.where(s.st.rewards, "userId", r.uid()), "type", r.i("type", 1));
            for (int i = given.size() - 1; i >= 0; i--) {
                Map<String, Object> w = given.get(i);
                Map<String, Object> o = s.st.orders.get(w.get("orderId"));
                // A lottery card is drawn when its order is dealt (won) or drawDays after it was given (lost).
                boolean dealt = o != null && o.containsKey("dealTime");
                boolean open = (int) w.get("type") == 2 || dealt || (Long) w.get("grantTime") + ((Number) w.get("drawDays")).longValue() * DAY < now;
                String win = !open ? "-1" : dealt || (int) w.get("type") == 2 ? "1" : "-2";
                if ((int) w.get("type") == 3 && "true".equals(r.s("hasWinPrize")) && !"1".equals(win)) {
                    continue;
                }
                out.add(m("id", w.get("id"), "receiveUserId", Long.parseLong(r.uid()), "receiveUserName", r.user.get("userName"),
                        "grantTime", w.get("grantTime"), "clientName", w.get("clientName"), "clientId", w.get("clientId"), "type", w.get("type"),
                        "rewardMoney", 0.0, "rewardNum", "R" + w.get("id"), "receiveStatus", "-2".equals(win) ? 4 : 2, "winPrize", win,
                        "openReward", open, "platformActivityName", w.get("activity"), "buildingName", w.get("buildingName"),
                        "buildingId", Long.parseLong(str(w, "buildingId")), "rewardContent", w.get("content"), "rule", w.get("rule")));
            }
            return page(out, r);
        });
    }

    static double balance(Map<String, Object> u) {
        return ((Number) u.get("balance")).doubleValue();
    }

    /** Pays money into the user's wallet, as an income record (type 1). */
    static void credit(Server s, String userId, double money, String remark, String orderId) {
        Map<String, Object> u = s.st.users.get(userId);
        if (u == null) {
            return;
        }
        u.put("balance", balance(u) + money);
        s.st.transactions.add(m("id", s.st.sid(), "userId", userId, "type", 1, "money", money, "remark", remark, "orderId", orderId,
                "num", "T" + System.currentTimeMillis(), "payer", s.data.get("payer").getAsString(), "receiver", u.get("userName"),
                "time", System.currentTimeMillis()));
    }

    /** Gives the order's agent a goods reward (type 2) or a lottery card of the running activity (type 3). */
    static void reward(Server s, Map<String, Object> o, int type, String content, String activity, String rule, long drawDays) {
        s.st.rewards.add(m("id", s.st.sid(), "userId", o.get("userId"), "type", type, "orderId", o.get("orderId"), "clientId", o.get("clientId"),
                "clientName", o.get("clientName"), "buildingId", o.get("buildingId"), "buildingName", o.get("buildingName"), "content", content,
                "activity", activity, "rule", rule, "drawDays", drawDays, "grantTime", System.currentTimeMillis()));
    }

    private List<Map<String, Object>> mine(Server.Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> all = Store.where(s.st.transactions, "userId", r.uid());
        for (int i = all.size() - 1; i >= 0; i--) {
            out.add(all.get(i));
        }
        return out;
    }

    private List<Map<String, Object>> today(Server.Req r) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        long start = c.getTimeInMillis();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : mine(r)) {
            if (((Number) t.get("type")).intValue() == 2 && (Long) t.get("time") >= start) {
                out.add(t);
            }
        }
        return out;
    }

    /** A withdrawal to the bound WeChat: refused without WeChat or real name, outside the limits or above the balance. */
    private Object withdraw(Server.Req r) {
        double amount = r.d("amount");
        JsonObject limit = s.data.getAsJsonObject("withdrawLimit");
        Map<String, Object> auth = Accounts.auth(r.user);
        if (r.user.get("openId") == null) {
            throw refuse("请先绑定微信");
        }
        if (auth == null || ((Number) auth.get("approvalStatus")).intValue() != 2) {
            throw refuse("实名认证通过后才能提现");
        }
        if (amount <= 0 || amount < limit.get("onceLimitMinAmount").getAsDouble()) {
            throw refuse("单笔提现金额不能少于" + limit.get("onceLimitMinAmount").getAsDouble() + "元");
        }
        if (amount > limit.get("onceLimitMaxAmount").getAsDouble()) {
            throw refuse("单笔提现金额不能超过" + limit.get("onceLimitMaxAmount").getAsDouble() + "元");
        }
        if (amount > balance(r.user)) {
            throw refuse("余额不足");
        }
        double paid = 0;
        for (Map<String, Object> t : today(r)) {
            paid += ((Number) t.get("money")).doubleValue();
        }
        if (today(r).size() >= limit.get("dayLimitTimes").getAsInt()) {
            throw refuse("今日提现次数已用完");
        }
        if (paid + amount > limit.get("dayLimitMaxAmount").getAsDouble()) {
            throw refuse("超过今日提现额度");
        }
        r.user.put("balance", balance(r.user) - amount);
        s.st.transactions.add(m("id", s.st.sid(), "userId", r.uid(), "type", 2, "money", amount, "remark", "提现到微信", "orderId", "",
                "num", "W" + System.currentTimeMillis(), "payer", s.data.get("payer").getAsString(), "receiver", r.user.get("wechatName"),
                "time", System.currentTimeMillis()));
        return m();
    }
}
