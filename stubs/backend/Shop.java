// Stand-in for the app's server: the micro-shop (its lists of buildings, videos, VR rooms and
// headlines with their order, its settings and counts) and the energy-task action records.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Content.str;
import static backend.Server.m;
import static backend.Server.page;
import static backend.Server.refuse;

/**
 * Registers the micro-shop and energy-task routes on the server as it is built. Each shop entry is
 * a map {id, userId, refId, sort, createTime} in the store's list for its kind (headlines, video,
 * vr, building). mine() filters a list to the caller and orders it by sort. add checks that the
 * referenced content exists, refuses a duplicate refId or a twenty-first entry, and appends with
 * sort one past the caller's count. The select routes join each entry with its content. Settings
 * are stored per user by code, and a code that Content does not know is refused. The task routes
 * only append action records.
 */
class Shop {

    private static final int LIMIT = 20;
    private final Server s;

    Shop(Server s) {
        this.s = s;
        s.route("shopHome/count", true, r -> m("shopHeadLinesCount", mine(r, "headlines").size(), "shopVrCount", mine(r, "vr").size(),
                "shopBuildingCount", mine(r, "building").size(), "shopVideoCount", mine(r, "video").size()));
        s.route("shopSetting/list", true, r -> settings(r));
        s.route("shopSetting/save", true, r -> {
            // The app sends the body as a bare array of {id, status, code}.
            JsonArray list = r.body != null && r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray();
            Map<String, Boolean> saved = s.st.shopSettings.computeIfAbsent(r.uid(), k -> new java.util.LinkedHashMap<>());
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                if (s.content.option("shopSetting", str(o, "code")).isEmpty()) {
                    throw refuse("未知的设置项：" + str(o, "code"));
                }
                saved.put(str(o, "code"), o.has("status") && o.get("status").getAsBoolean());
            }
            return m("dtoList", settings(r));
        });
        for (String kind : new String[]{"headlines", "video", "vr", "building"}) {
            String path = kind.equals("headlines") ? "shopHeadLines/" : kind.equals("video") ? "shopVideo/" : kind.equals("vr") ? "shopVr/" : "shopBuilding/";
            s.route(path + "add", true, r -> add(r, kind));
            s.route(path + "del", true, r -> {
                if (!s.st.shopList(kind).removeIf(x -> x.get("userId").equals(r.uid()) && x.get("id").equals(r.s("id")))) {
                    throw refuse("条目不存在");
                }
                return m();
            });
            s.route(path + "sort", true, r -> {
                Content.sort(mine(r, kind), r);
                return m();
            });
        }
        s.route("shopHeadLines/select", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : mine(r, "headlines")) {
                out.add(headline(s.content.headline((String) x.get("refId")), x));
            }
            return out;
        });
        s.route("shopVideo/select", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : mine(r, "video")) {
                out.add(video(find(s.content.videos(r, null), x.get("refId")), x));
            }
            return out;
        });
        s.route("shopVr/select", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : mine(r, "vr")) {
                Map<String, Object> v = find(vrs(r), x.get("refId"));
                v.put("id", Integer.parseInt((String) x.get("id")));
                v.put("sort", x.get("sort"));
                v.put("userId", r.uid());
                out.add(v);
            }
            return out;
        });
        s.route("shopBuilding/findBuilding", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : mine(r, "building")) {
                Map<String, Object> b = s.content.listView(s.content.building((String) x.get("refId"), true), r);
                Map<String, Object> v = m("id", Integer.parseInt((String) x.get("id")), "sort", x.get("sort"),
                        "buildingId", Integer.parseInt((String) x.get("refId")), "buildingTags", b.get("buildingTag"),
                        "cashPrizeRange", b.get("cashText"));
                for (String k : new String[]{"buildingName", "minBuildingArea", "maxBuildingArea", "avgPriceType", "newAvgPrice", "juli",
                        "banner", "zoneName", "deliveryStandard", "status", "houseCondition", "hasCommission", "appText", "hasCashPrize",
                        "cashText", "province", "city", "hasVideo", "hasVr", "buildingTypes"}) {
                    v.put(k, b.get(k));
                }
                v.put("zoneId", Integer.parseInt(str(b, "zoneId")));
                out.add(v);
            }
            return out;
        });
        s.route("shopHeadLines/getSelectHeadLinesList", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> h : s.content.headlines(null, null)) {
                if (String.valueOf(h.get("hlTitle")).contains(r.s("hlTitle"))) {
                    out.add(headline(h, null));
                }
            }
            return page(out, r);
        });
        s.route("shopVideo/getSelectVideoList", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> v : s.content.videos(r, null)) {
                if (String.valueOf(v.get("buildingName")).contains(r.s("buildingName"))) {
                    out.add(video(v, null));
                }
            }
            return page(out, r);
        });
        s.route("shopVr/getSelectVrList", true, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> v : vrs(r)) {
                if (String.valueOf(v.get("buildingName")).contains(r.s("buildingName"))) {
                    out.add(v);
                }
            }
            return page(out, r);
        });
        s.route("energyTaskActionRecord/add", true, r -> {
            Map<String, Object> rec = task(r, "click", r.s("buildingId"));
            return m("recordIds", List.of(rec.get("id")), "energyTaskStatus", r.has("energyTaskId"));
        });
        s.route("energyTaskActionRecord/shareBuildingActionSave", true, r -> {
            task(r, "shareBuilding", r.s("buildingId"));
            return m();
        });
        s.route("energyTaskActionRecord/shareHeadLinesActionSave", true, r -> {
            task(r, "shareHeadLines", r.s("headLinesId"));
            return m();
        });
        s.route("energyTaskBrowseBuildingRecord/add", true, r -> {
            task(r, "browse", r.s("buildingId"));
            return m();
        });
    }

    private List<Map<String, Object>> mine(Server.Req r, String kind) {
        List<Map<String, Object>> list = Store.where(s.st.shopList(kind), "userId", r.uid());
        list.sort(Comparator.comparingLong(x -> ((Number) x.get("sort")).longValue()));
        return list;
    }

    private List<Object> settings(Server.Req r) {
        Map<String, Boolean> saved = s.st.shopSettings.getOrDefault(r.uid(), Map.of());
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Boolean> e : saved.entrySet()) {
            out.add(m("code", e.getKey(), "id", e.getKey(), "status", e.getValue()));
        }
        return out;
    }

    /** Adds a building, video, VR room or headline to the user's shop; refuses one already there or past the limit. */
    private Object add(Server.Req r, String kind) {
        String ref = kind.equals("headlines") ? r.s("headLinesId") : kind.equals("video") ? r.s("videoId")
                : kind.equals("vr") ? r.s("layoutId") : r.s("buildingId");
        if (kind.equals("headlines")) {
            s.content.headline(ref);
        } else if (kind.equals("building")) {
            s.content.building(ref, true);
        } else {
            find(kind.equals("video") ? s.content.videos(r, null) : vrs(r), ref);
        }
        List<Map<String, Object>> mine = mine(r, kind);
        if (Store.first(mine, "refId", ref) != null) {
            throw refuse("已添加到微店，请勿重复添加");
        }
        if (mine.size() >= LIMIT) {
            throw refuse("微店最多添加" + LIMIT + "个");
        }
        s.st.shopList(kind).add(m("id", s.st.sid(), "userId", r.uid(), "refId", ref, "sort", mine.size() + 1L, "createTime", System.currentTimeMillis()));
        return m();
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, Object id) {
        for (Map<String, Object> x : list) {
            if (str(x, "id").equals(String.valueOf(id))) {
                return x;
            }
        }
        throw refuse("内容不存在或已下架");
    }

    private List<Map<String, Object>> vrs(Server.Req r) {
        return s.content.vrs(r, b -> true);
    }

    /** HeadLinesListBean of a headline, as a shop entry when x is given. */
    private static Map<String, Object> headline(Map<String, Object> h, Map<String, Object> x) {
        int id = Integer.parseInt(str(h, "id"));
        return m("id", x == null ? id : Integer.parseInt((String) x.get("id")), "createTime", h.get("createTime"), "hlBanner", h.get("hlBanner"),
                "hlTitle", h.get("hlTitle"), "headLinesId", id, "hlCategory", h.get("hlTypeStr"), "hlStatus", Integer.parseInt(str(h, "hlStatus")),
                "sort", x == null ? 0 : x.get("sort"), "hlUrl", h.get("hlUrl"));
    }

    /** VideoBuildingListBean of a video, as a shop entry when x is given. */
    private static Map<String, Object> video(Map<String, Object> v, Map<String, Object> x) {
        return m("id", x == null ? v.get("id") : Integer.parseInt((String) x.get("id")), "videoId", v.get("id"), "buildingId", v.get("buildingId"),
                "buildingName", v.get("buildingName"), "title", v.get("title"), "description", v.get("description"), "imgUrl", v.get("imgUrl"),
                "videoStatus", v.get("status"), "sort", x == null ? 0 : x.get("sort"), "buildingStatus", v.get("buildingStatus"));
    }

    private Map<String, Object> task(Server.Req r, String action, String ref) {
        Map<String, Object> rec = m("id", s.st.sid(), "userId", r.uid(), "energyTaskId", r.s("energyTaskId"), "action", action, "refId", ref,
                "time", System.currentTimeMillis());
        s.st.taskRecords.add(rec);
        return rec;
    }
}
