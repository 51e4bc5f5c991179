// Stand-in for the app's server: what the app only reads, from data.json (cities, buildings with
// pictures, house types, files, videos, contacts, telephone display rules, headlines, ads, the
// data-version list), joined with the user's favourites and the orders held.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Server.m;
import static backend.Server.page;
import static backend.Server.refuse;

class Content {

    private final Server s;

    Content(Server s) {
        this.s = s;
        s.route("dataversion/findDataVersion", false, r -> {
            List<Object> versions = new ArrayList<>();
            for (String key : s.data.getAsJsonObject("jsonFiles").keySet()) {
                String md5 = Server.md5(s.jsonFile(key, r.base));
                versions.add(m("dataKey", key, "version", md5.substring(0, 8), "downloadUrl", r.base + Server.FILES + "json/" + key + ".json",
                        "md5Code", md5));
            }
            Map<String, Object> app = s.appVersion();
            app.putIfAbsent("url", r.base + Server.FILES + "app/fbb-" + app.get("versionName") + ".apk");
            app.put("md5Code", Server.md5(s.apk()));
            return m("appVersion", app, "startPageAdList", s.urls(s.plain(s.data.get("startPageAds")), r), "dataVersion", versions);
        });
        s.route("homepage/findCity", false, r -> m("cityList", cityList(null)));
        s.route("homepage/findDefaultCity", false, r -> {
            String name = r.has("city") ? r.s("city") : r.s("country");
            List<Object> found = cityList(name);
            return m("hasData", !found.isEmpty(), "cityList", found.isEmpty() ? cityList(null) : found);
        });
        s.route("homepage/getHomePage", false, r -> {
            String city = city(r);
            List<Map<String, Object>> heads = headlines(city, null);
            List<Map<String, Object>> hot = buildings(r, b -> city.equals(str(b, "cityId")));
            Map<String, Integer> reported = new LinkedHashMap<>();
            long month = monthStart();
            for (Map<String, Object> o : s.st.orders.values()) {
                if ((Long) o.get("reportTime") >= month) {
                    reported.merge((String) o.get("buildingId"), 1, Integer::sum);
                }
            }
            hot.sort(Comparator.comparingInt((Map<String, Object> b) -> -reported.getOrDefault(b.get("id"), 0))
                    .thenComparing(b -> "1".equals(b.get("isHot")) ? 0 : 1));
            return m("adList", s.urls(s.plain(s.data.get("homeAds")), r), "activityList", s.urls(s.plain(s.data.get("activities")), r),
                    "coverHeadLines", heads.isEmpty() ? null : heads.get(0), "newHeadlines", heads.subList(0, Math.min(3, heads.size())),
                    "currentMonthChief", hot.subList(0, Math.min(5, hot.size())));
        });
        s.route("sys/select", false, r -> s.urls(s.plain(s.data.get("functions")), r));
        s.route("blacklist/user/validationIllUser", false, r -> m("flag", r.user != null && s.data.getAsJsonArray("blacklist")
                .contains(new com.google.gson.JsonPrimitive(String.valueOf(r.user.get("tel"))))));
        s.route("homepage/myShop", true, r -> m());
        s.route("homepage/findHotBuildingList", false, r -> page(nearFirst(buildings(r, b -> city(r).equals(str(b, "cityId"))
                && "1".equals(str(b, "isHot")))), r));
        s.route("building/findBuildingList", false, r -> page(nearFirst(buildings(r, b -> matches(b, r))), r));
        s.route("building/findBuildingByCandidate", false, r -> {
            String key = r.has("keyWord") ? r.s("keyWord") : r.s("buildingName");
            return m("page", page(buildings(r, b -> (!r.has("cityId") || r.s("cityId").equals(str(b, "cityId"))) && status(b, r)
                    && !key.isEmpty() && (str(b, "buildingName") + str(b, "fullName") + str(b, "zoneName")).contains(key)), r));
        });
        s.route("building/findBuildingByIds", false, r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement id : ids(r)) {
                JsonObject b = building(id.getAsString(), false);
                if (b != null) {
                    out.add(listView(b, r));
                }
            }
            return out;
        });
        s.route("building/buildingDetail", false, this::detail);
        s.route("building/mediaByBuildingId", false, r -> media(building(r.s("buildingId"), true), r));
        s.route("buildingVideo/listByBuildingId", false, r -> page(videos(r, r.s("buildingId")), r));
        s.route("buildingVideo/detail", false, r -> {
            for (Map<String, Object> v : videos(r, null)) {
                if (String.valueOf(v.get("id")).equals(r.s("id"))) {
                    v.put("count", String.valueOf(Store.where(s.st.logs, "relatedId", r.s("id")).size()));
                    return v;
                }
            }
            throw refuse("视频不存在");
        });
        s.route("buildingVideo/videoForHotBuilding", false, r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : videos(r, null)) {
                JsonObject b = building(String.valueOf(v.get("buildingId")), true);
                if ("1".equals(str(b, "isHot")) && city(r).equals(str(b, "cityId")) && !"bsxj".equals(str(b, "status"))) {
                    out.add(v);
                }
            }
            return out;
        });
        s.route("building/getHomeVR", false, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> v : vrs(r, b -> city(r).equals(str(b, "cityId")) && !"bsxj".equals(str(b, "status")))) {
                out.add(m("buildingName", v.get("buildingName"), "buildingId", v.get("buildingId"), "layoutId", v.get("layoutId"),
                        "title", v.get("title"), "vrPic", v.get("vrPic"), "vrUrl", v.get("vrUrl")));
            }
            return out;
        });
        s.route("building/getRandomHotBuilding", false, r -> {
            List<Map<String, Object>> hot = buildings(r, b -> city(r).equals(str(b, "cityId")) && "1".equals(str(b, "isHot"))
                    && !r.s("buildingId").equals(str(b, "id")));
            return m("buildingInfo", hot.isEmpty() ? null : hot.get(s.st.random.nextInt(hot.size())));
        });
        s.route("building/findEnergyTaskHotBuildingId", true, r -> {
            List<Map<String, Object>> hot = buildings(r, b -> city(r).equals(str(b, "cityId")) && "1".equals(str(b, "isHot")));
            if (hot.isEmpty()) {
                throw refuse("当前城市没有热门楼盘");
            }
            return m("buildingId", hot.get(s.st.random.nextInt(hot.size())).get("id"));
        });
        s.route("telDisplayRule/listByBuildingId", false, r -> telRules(building(r.s("buildingId"), true)));
        s.route("telDisplayRule/listByBuildingIds", false, r -> {
            List<Object> out = new ArrayList<>();
            for (JsonElement id : ids(r)) {
                out.add(m("list", telRules(building(id.getAsString(), true))));
            }
            return out;
        });
        s.route("headlines/findHeadLines", false, r -> page(headlines(city(r), "1"), r));
        s.route("headlines/findActivity", false, r -> page(headlines(city(r), "2"), r));
        s.route("headlinesCollect/isCollect", true, r -> {
            Map<String, Object> c = infoCollect(r, r.s("headlinesId"));
            return m("collectId", c == null ? 0 : c.get("collectId"));
        });
        s.route("headlinesCollect/collectheadlines", true, r -> {
            headline(r.s("headlinesId"));
            Map<String, Object> c = infoCollect(r, r.s("headlinesId"));
            if (c == null) {
                c = m("collectId", s.st.id(), "userId", r.uid(), "headlinesId", r.s("headlinesId"), "collectTime", System.currentTimeMillis());
                s.st.infoCollects.add(c);
            }
            return m("collectId", c.get("collectId"));
        });
        s.route("headlinesCollect/cancelCollect", true, r -> {
            if (!s.st.infoCollects.removeIf(c -> c.get("userId").equals(r.uid()) && String.valueOf(c.get("collectId")).equals(r.s("collectId")))) {
                throw refuse("收藏不存在");
            }
            return m();
        });
        s.route("headlinesCollect/listPageByUserId", true, r -> {
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> mine = Store.where(s.st.infoCollects, "userId", r.uid());
            for (int i = mine.size() - 1; i >= 0; i--) {
                Map<String, Object> c = mine.get(i);
                Map<String, Object> h = headline((String) c.get("headlinesId"));
                if (r.has("type") && !r.s("type").equals(str(h, "hlType"))) {
                    continue;
                }
                out.add(m("headlinesId", h.get("id"), "url", h.get("url"), "collectId", c.get("collectId"), "collectTime", c.get("collectTime"),
                        "releaseTime", h.get("createTime"), "type", Integer.parseInt(str(h, "hlType")), "languageType", r.i("languageType", 1),
                        "title", h.get("hlTitle"), "hlIntroduction", h.get("hlIntroduction"), "hlBanner", h.get("hlBanner")));
            }
            return page(out, r);
        });
        s.route("collect/collectBuilding", true, r -> {
            building(r.s("buildingId"), true);
            Map<String, Object> c = collect(r, r.s("buildingId"));
            if (c == null) {
                c = m("id", s.st.sid(), "userId", r.uid(), "buildingId", r.s("buildingId"), "sort", s.st.id());
                s.st.collects.add(c);
            }
            return m("collectId", c.get("id"));
        });
        s.route("collect/cancelCollect", true, r -> {
            if (!s.st.collects.removeIf(c -> c.get("userId").equals(r.uid()) && c.get("id").equals(r.s("collectId")))) {
                throw refuse("收藏不存在");
            }
            return m();
        });
        s.route("collect/collectSort", true, r -> {
            sort(Store.where(s.st.collects, "userId", r.uid()), r);
            return m();
        });
        s.route("collect/findcollectBuilding", true, r -> page(collected(r), r));
        s.route("collect/getMyCollectBuildingList", true, r -> page(collected(r), r));
    }

    interface Filter {
        boolean ok(JsonObject b);
    }

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    static String str(Map<String, Object> o, String k) {
        Object v = o.get(k);
        return v == null ? "" : v instanceof Number && ((Number) v).doubleValue() == ((Number) v).longValue()
                ? String.valueOf(((Number) v).longValue()) : String.valueOf(v);
    }

    String city(Server.Req r) {
        return r.has("city") ? r.s("city") : r.has("cityId") ? r.s("cityId") : "440400";
    }

    /** The cities of the city file (the second level of its provinces), or those whose name matches. */
    private List<Object> cityList(String name) {
        List<Object> out = new ArrayList<>();
        for (JsonElement p : s.data.getAsJsonObject("jsonFiles").getAsJsonArray("city")) {
            for (JsonElement e : p.getAsJsonObject().getAsJsonArray("sonList")) {
                JsonObject c = e.getAsJsonObject();
                String n = str(c, "areaName");
                if (name == null || !name.isEmpty() && (name.contains(n.replace("市", "")) || n.contains(name))) {
                    out.add(m("cityID", str(c, "areaId"), "cityBrief", n));
                }
            }
        }
        return out;
    }

    JsonObject building(String id, boolean required) {
        for (JsonElement e : s.data.getAsJsonArray("buildings")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        if (required) {
            throw refuse("楼盘不存在或已下架");
        }
        return null;
    }

    private JsonArray ids(Server.Req r) {
        return r.body != null && r.body.isJsonArray() ? r.body.getAsJsonArray() : new JsonArray();
    }

    /** The buildings listed to the public: those the filter takes, leaving out the ones taken off (bsxj). */
    List<Map<String, Object>> buildings(Server.Req r, Filter f) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("buildings")) {
            if (f.ok(e.getAsJsonObject()) && !"bsxj".equals(str(e.getAsJsonObject(), "status"))) {
                out.add(listView(e.getAsJsonObject(), r));
            }
        }
        return out;
    }

    private static List<Map<String, Object>> nearFirst(List<Map<String, Object>> list) {
        list.sort(Comparator.comparingLong(b -> str(b, "juli").isEmpty() ? 0 : Long.parseLong(str(b, "juli"))));
        return list;
    }

    private boolean status(JsonObject b, Server.Req r) {
        return !r.has("statusStr") || Arrays.asList(r.s("statusStr").split(",")).contains(str(b, "status"));
    }

    private boolean matches(JsonObject b, Server.Req r) {
        double price = Double.parseDouble(str(b, "avgPrice"));
        double minArea = Double.parseDouble(str(b, "minBuildingArea"));
        double maxArea = Double.parseDouble(str(b, "maxBuildingArea"));
        String feature = r.s("buildingFeatureSelection");
        String key = r.has("keyWord") ? r.s("keyWord") : r.s("buildingName");
        return (!r.has("city") || r.s("city").equals(str(b, "cityId")))
                && (!r.has("districtId") || r.s("districtId").equals(str(b, "districtId")))
                && (!r.has("zoneId") || r.s("zoneId").equals(str(b, "zoneId")))
                && (!r.has("buildingType") || Arrays.asList(str(b, "buildingType").split(",")).contains(r.s("buildingType")))
                && (!r.has("minPrice") || price >= r.l("minPrice", 0)) && (!r.has("maxPrice") || price <= r.l("maxPrice", 0))
                && (!r.has("minArea") || maxArea >= r.l("minArea", 0)) && (!r.has("maxArea") || minArea <= r.l("maxArea", 0))
                && (!r.has("deliveryStandard") || Arrays.asList(r.s("deliveryStandard").split(",")).contains(str(b, "deliveryStandard")))
                && (!r.has("houseCondition") || Arrays.asList(r.s("houseCondition").split(",")).contains(str(b, "houseCondition")))
                && (!feature.contains("vrBuilding") || hasVr(b)) && (!feature.contains("videoBuilding") || b.getAsJsonArray("videos").size() > 0)
                && (!feature.contains("latestUpBuilding") || b.get("createTime").getAsLong() > newest() - 90L * 24 * 3600 * 1000)
                && (key.isEmpty() || (str(b, "buildingName") + str(b, "fullName")).contains(key)) && status(b, r);
    }

    /** The data's own "now": the newest building's time, so that the latest ones stay latest whatever the clock says. */
    private long newest() {
        long newest = 0;
        for (JsonElement e : s.data.getAsJsonArray("buildings")) {
            newest = Math.max(newest, e.getAsJsonObject().get("createTime").getAsLong());
        }
        return newest;
    }

    private static boolean hasVr(JsonObject b) {
        for (JsonElement l : b.getAsJsonArray("layouts")) {
            if (l.getAsJsonObject().has("vr")) {
                return true;
            }
        }
        return false;
    }

    /** BuildingListBean of a data.json building, with the user's favourite and the distance from lat/lng. */
    Map<String, Object> listView(JsonObject b, Server.Req r) {
        Map<String, Object> v = new LinkedHashMap<>();
        for (String k : new String[]{"id", "buildingName", "buildingType", "status", "deliveryStandard", "isHot", "minBuildingArea",
                "maxBuildingArea", "avgPrice", "avgPriceType", "appText", "cashText", "buildingTag", "preferentialInfo", "generalScore",
                "zoneName", "zoneId", "houseCondition"}) {
            v.put(k, str(b, k));
        }
        v.put("newAvgPrice", str(b, "avgPrice"));
        v.put("isSelected", "0");
        Map<String, Object> c = r.user == null ? null : collect(r, str(b, "id"));
        v.put("isCollect", c == null ? "" : c.get("id"));
        v.put("juli", distance(b, r));
        v.put("banner", r.url(str(b, "banner")));
        v.put("createTime", str(b, "createTime"));
        v.put("province", province(str(b, "cityId")));
        v.put("city", str(b, "cityId"));
        v.put("country", str(b, "districtName"));
        v.put("hasCashPrize", b.get("cashPrize").getAsDouble() > 0);
        v.put("hasCommission", b.get("commission").getAsDouble() > 0);
        v.put("sort", str(b, "id"));
        v.put("hasVideo", b.getAsJsonArray("videos").size() > 0);
        v.put("needFullPhone", b.get("needFullPhone").getAsBoolean());
        v.put("hasVr", hasVr(b));
        v.put("vrUrl", hasVr(b) ? r.base + Server.FILES + "vr_" + str(b, "id") + ".html" : "");
        v.put("buildingTypes", types(b));
        return v;
    }

    private List<Object> types(JsonObject b) {
        List<Object> out = new ArrayList<>();
        for (String t : str(b, "buildingType").split(",")) {
            out.add(m("id", Integer.parseInt(t), "buildingType", t, "buildingTypeName", option("propertyType", t)));
        }
        return out;
    }

    /** An option's text from the params file (the same the app reads). */
    String option(String job, String value) {
        for (JsonElement e : s.data.getAsJsonObject("jsonFiles").getAsJsonObject("params").getAsJsonObject("params").getAsJsonArray(job)) {
            if (str(e.getAsJsonObject(), "optionValue").equals(value)) {
                return str(e.getAsJsonObject(), "optionContent");
            }
        }
        return "";
    }

    /** The areaId of the province the city belongs to in the city file. */
    private String province(String cityId) {
        for (JsonElement p : s.data.getAsJsonObject("jsonFiles").getAsJsonArray("city")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("sonList")) {
                if (cityId.equals(str(c.getAsJsonObject(), "areaId"))) {
                    return str(p.getAsJsonObject(), "areaId");
                }
            }
        }
        return "";
    }

    private static String distance(JsonObject b, Server.Req r) {
        if (!r.has("lat") || !r.has("lng")) {
            return "";
        }
        try {
            double la1 = Math.toRadians(Double.parseDouble(r.s("lat"))), la2 = Math.toRadians(b.get("lat").getAsDouble());
            double dl = Math.toRadians(b.get("lng").getAsDouble() - Double.parseDouble(r.s("lng")));
            double c = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dl);
            return String.valueOf(Math.round(6371000 * Math.acos(Math.min(1, c))));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private Object detail(Server.Req r) {
        JsonObject b = building(r.s("buildingId"), true);
        Map<String, Object> list = listView(b, r);
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[]{"id", "buildingName", "status", "banner", "zoneName", "newAvgPrice", "avgPriceType", "buildingTypes",
                "buildingTag", "deliveryStandard", "houseCondition", "preferentialInfo", "isCollect", "hasCommission", "hasCashPrize",
                "appText", "cashText", "needFullPhone"}) {
            d.put(k, list.get(k));
        }
        for (String k : new String[]{"fullName", "lat", "lng", "rewardPolicy", "commissionStandard", "otherInstruction", "introduction",
                "section", "supporting", "traffic"}) {
            d.put(k, str(b, k));
        }
        d.put("advanceReportTime", b.get("advanceReportTime").getAsInt());
        d.put("advanceReportTimeUnit", b.get("advanceReportTimeUnit").getAsInt());
        long reported = Store.where(new ArrayList<>(s.st.orders.values()), "buildingId", str(b, "id")).size();
        d.put("bindingDynamic", "近期已有" + reported + "组客户报备");
        List<Object> layouts = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("layouts")) {
            JsonObject l = e.getAsJsonObject();
            layouts.add(m("id", str(l, "id"), "buildingId", str(b, "id"), "title", str(l, "title"), "subtitle", str(l, "subtitle"),
                    "referencePrice", str(l, "referencePrice"), "buildingAreaRange", str(l, "buildingAreaRange"),
                    "introduction", str(l, "introduction"), "apartmentPic", r.url("l" + str(l, "id") + "_plan.png"),
                    "modelRoomPic", r.url("l" + str(l, "id") + "_room.png"), "hasVr", l.has("vr"),
                    "vrPic", l.has("vr") ? r.url("l" + str(l, "id") + "_vr.png") : "",
                    "vrUrl", l.has("vr") ? r.base + Server.FILES + "vr_" + str(b, "id") + ".html" : ""));
        }
        Map<String, Object> files = m("manual", new ArrayList<>(), "unitPrice", new ArrayList<>(), "arrange", new ArrayList<>(),
                "dealBook", new ArrayList<>());
        for (JsonElement e : b.getAsJsonArray("files")) {
            Map<String, Object> f = s.plain(e);
            f.put("buildingId", str(b, "id"));
            f.put("uri", r.url(str(f, "uri")));
            f.put("time", b.get("createTime").getAsLong());
            f.put("createTime", b.get("createTime").getAsLong());
            f.put("createUserName", "案场管理员");
            @SuppressWarnings("unchecked")
            List<Object> kind = (List<Object>) files.get(str(f, "type"));
            if (kind != null) {
                kind.add(f);
            }
        }
        List<Map<String, Object>> near = nearFirst(buildings(r, o -> str(o, "cityId").equals(str(b, "cityId")) && o != b));
        return m("buildingDetail", d, "picsBean", media(b, r), "layoutList", layouts, "contactsList", s.plain(b.get("contacts")),
                "nearList", near.subList(0, Math.min(4, near.size())), "publicFileList", Arrays.asList(m("manual", files.get("manual")),
                        m("unitPrice", files.get("unitPrice")), m("arrange", files.get("arrange")), m("dealBook", files.get("dealBook"))),
                "buildingNoteHtmlUrl", r.base + Server.FILES + "note_" + str(b, "id") + ".html");
    }

    /** PicsBean: banner, house types with their pictures, VR rooms and detail pictures. */
    private Object media(JsonObject b, Server.Req r) {
        List<Object> apartments = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("layouts")) {
            JsonObject l = e.getAsJsonObject();
            apartments.add(m("subTitle", str(l, "subtitle"), "subtitle", str(l, "subtitle"), "decorationEffect", str(b, "deliveryStandard"),
                    "title", str(l, "title"), "buildingAreaRange", str(l, "buildingAreaRange"), "layoutId", l.get("id").getAsInt(),
                    "introduction", str(l, "introduction"), "apartmentPic", List.of(r.url("l" + str(l, "id") + "_plan.png")),
                    "modelRoomPic", List.of(r.url("l" + str(l, "id") + "_room.png"), r.url("l" + str(l, "id") + "_room2.png"))));
        }
        List<Object> detail = new ArrayList<>();
        for (int i = 1; i <= b.get("pictures").getAsInt(); i++) {
            detail.add(r.url("b" + str(b, "id") + "_" + i + ".png"));
        }
        return m("banner", r.url(str(b, "banner")), "apartmentPics", apartments, "vr", vrs(r, o -> o == b), "detailPic", detail);
    }

    List<Map<String, Object>> vrs(Server.Req r, Filter f) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("buildings")) {
            JsonObject b = e.getAsJsonObject();
            if (!f.ok(b)) {
                continue;
            }
            for (JsonElement le : b.getAsJsonArray("layouts")) {
                JsonObject l = le.getAsJsonObject();
                if (l.has("vr")) {
                    out.add(m("id", l.get("id").getAsInt(), "buildingId", b.get("id").getAsInt(), "buildingName", str(b, "buildingName"),
                            "buildingStatus", str(b, "status"), "layoutId", l.get("id").getAsInt(), "title", str(l, "vr"),
                            "subtitle", str(l, "subtitle"), "introduction", str(l, "introduction"), "buildingAreaRange",
                            str(l, "buildingAreaRange"), "hasVr", true, "layoutStatus", l.has("layoutStatus") ? l.get("layoutStatus").getAsInt() : 2,
                            "vrPic", r.url("l" + str(l, "id") + "_vr.png"), "vrUrl", r.base + Server.FILES + "vr_" + str(b, "id") + ".html"));
                }
            }
        }
        return out;
    }

    /** SwitchVideoBean of the building's videos (all buildings when buildingId is null). */
    List<Map<String, Object>> videos(Server.Req r, String buildingId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("buildings")) {
            JsonObject b = e.getAsJsonObject();
            if (buildingId != null && !buildingId.equals(str(b, "id"))) {
                continue;
            }
            for (JsonElement ve : b.getAsJsonArray("videos")) {
                JsonObject v = ve.getAsJsonObject();
                out.add(m("id", v.get("id").getAsInt(), "buildingId", b.get("id").getAsInt(), "buildingName", str(b, "buildingName"),
                        "title", str(v, "title"), "imgUrl", r.url("v" + str(v, "id") + ".png"), "videoUrl", r.url("v" + str(v, "id") + ".mp4"),
                        "description", str(v, "description"), "status", !v.has("status") || v.get("status").getAsBoolean(),
                        "createTime", b.get("createTime").getAsLong(),
                        "count", "0", "hasVr", hasVr(b), "vrUrl", hasVr(b) ? r.base + Server.FILES + "vr_" + str(b, "id") + ".html" : "",
                        "buildingStatus", str(b, "status")));
            }
        }
        return out;
    }

    private List<Object> telRules(JsonObject b) {
        List<Object> out = new ArrayList<>();
        for (JsonElement id : b.getAsJsonArray("telRules")) {
            out.add(s.plain(s.data.getAsJsonObject("telRules").get(id.getAsString())));
        }
        return out;
    }

    /** HeadLineBean of the city's headlines of a type (all types when null), newest first; removed ones only for all cities (null). */
    List<Map<String, Object>> headlines(String city, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("headlines")) {
            JsonObject h = e.getAsJsonObject();
            if ((city == null || (str(h, "lbsId").isEmpty() || city.equals(str(h, "lbsId"))) && !h.has("hlStatus"))
                    && (type == null || type.equals(str(h, "hlType")))) {
                out.add(headline(str(h, "id")));
            }
        }
        out.sort(Comparator.comparingLong(h -> -((Number) h.get("createTime")).longValue()));
        return out;
    }

    Map<String, Object> headline(String id) {
        for (JsonElement e : s.data.getAsJsonArray("headlines")) {
            JsonObject h = e.getAsJsonObject();
            if (str(h, "id").equals(id)) {
                Map<String, Object> v = s.plain(h);
                v.put("url", "{base}" + Server.FILES + "hl_" + id + ".html");
                v.put("hlBanner", "{base}" + Server.FILES + str(h, "hlBanner"));
                v.put("hlUrl", v.get("url"));
                v.put("hlStatus", h.has("hlStatus") ? str(h, "hlStatus") : "1");
                v.put("hlStatusStr", h.has("hlStatus") ? "已下架" : "已发布");
                v.put("hlTypeStr", "1".equals(str(h, "hlType")) ? "资讯" : "活动");
                v.put("timedPush", false);
                v.put("edHTML", "<p>" + str(h, "edText") + "</p>");
                return v;
            }
        }
        throw refuse("资讯不存在或已下架");
    }

    private Map<String, Object> infoCollect(Server.Req r, String headlinesId) {
        for (Map<String, Object> c : Store.where(s.st.infoCollects, "userId", r.uid())) {
            if (c.get("headlinesId").equals(headlinesId)) {
                return c;
            }
        }
        return null;
    }

    Map<String, Object> collect(Server.Req r, String buildingId) {
        for (Map<String, Object> c : Store.where(s.st.collects, "userId", r.uid())) {
            if (c.get("buildingId").equals(buildingId)) {
                return c;
            }
        }
        return null;
    }

    private List<Map<String, Object>> collected(Server.Req r) {
        List<Map<String, Object>> mine = Store.where(s.st.collects, "userId", r.uid());
        mine.sort(Comparator.comparingLong(c -> -((Number) c.get("sort")).longValue()));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : mine) {
            JsonObject b = building((String) c.get("buildingId"), false);
            // A favourite taken off (bsxj) stays listed, whatever statusStr asks, so the app can tell it was removed.
            if (b != null && (status(b, r) || "bsxj".equals(str(b, "status")))) {
                Map<String, Object> v = listView(b, r);
                v.put("sort", String.valueOf(c.get("sort")));
                out.add(v);
            }
        }
        return out;
    }

    /** Drag sorting: the entry with id moves to the place of the entry whose sort is newSort. */
    static void sort(List<Map<String, Object>> list, Server.Req r) {
        Map<String, Object> moved = Store.first(list, "id", r.s("id"));
        if (moved == null) {
            throw refuse("条目不存在");
        }
        long from = ((Number) moved.get("sort")).longValue(), to = r.l("newSort", from);
        for (Map<String, Object> x : list) {
            long v = ((Number) x.get("sort")).longValue();
            if (from < to && v > from && v <= to) {
                x.put("sort", v - 1);
            } else if (from > to && v >= to && v < from) {
                x.put("sort", v + 1);
            }
        }
        moved.put("sort", to);
    }

    static long monthStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
