/*
 * Reads the app's local configuration and answers lookups against it. Sources are the
 * province/city/district tree in city.json, option lists and the phone rule list in params.json,
 * and the user's saved frequent cities in the spf_local_setting preferences. Each JSON file is
 * read from app storage when present there and from the bundled asset otherwise. Parsed results
 * stay in static fields: the city tree for the whole process, the frequent cities until
 * saveUsedCities clears them, and four option lists once first requested. A failed lookup gives an
 * empty string, an empty list or null.
 */
package com.zenvolia.fbb.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.local.CityCommon;
import com.zenvolia.fbb.entity.local.CityJson;
import com.zenvolia.fbb.entity.remote.FindCity;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.entity.remote.TelRuleListBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalDataUtils {

    /**
     * The full province tree, parsed once by getCityList and never reset.
     */
    private static List<CityCommon> cityList;//缓存的城市列表，永远缓存着
    /**
     * Frequent cities in their stored shape: provinces holding only the picked cities.
     * saveUsedCities sets this and usedCityList to null so that the next getUsedCities reads them
     * again.
     */
    private static List<CityCommon> usedCities;//常用城市
    /**
     * The flattened list of picked cities that getUsedCities returns.
     */
    private static List<CityCommon> usedCityList;//常用城市

    /**
     * This field and the three option caches below are filled on first use from their params.json
     * entries and never refreshed afterwards.
     */
    private static List<Option> avgPriceOptions;//平均单价类型
    private static List<Option> provisionalOptions;
    private static List<Option> operationOptions;
    private static List<Option> recordTypes;

    /**
     * Returns an empty string when nothing has been saved under this key.
     */
    public static String getLocalAppVersion(Context context) {
        SharedPreferences spf = context.getSharedPreferences("spf_local_setting", Context.MODE_PRIVATE);
        return spf.getString("localAppVersion", "");
    }

    /**
     * A city.json in the internal files directory takes precedence over the bundled asset of the
     * same name.
     */
    public static String readCityJson(Context context) {
        String path = context.getFilesDir() + File.separator + "city.json";
        //读取文件
        String cityListJson;
        if (FileUtils.isFileExist(path)) {
            cityListJson = FileUtils.readFile(path);
        } else {
            cityListJson = FileUtils.readAssetFile(context, "city.json");
        }
        return cityListJson;
    }

    public static List<CityCommon> getCityList(Context context) {
        if (cityList == null) {
            String cityListJson = readCityJson(context);
            // The file holds a bare JSON array, so it is wrapped as the provinceList field of an
            // object that Gson can map onto CityJson. For example, [ ... ] becomes
            // {"provinceList": [ ... ]}.
            String cityInfo = "{\"provinceList\": " + cityListJson + "}";
            Gson gson = new Gson();
            cityList = gson.fromJson(cityInfo, CityJson.class).getProvinceList();
        }
        // If the parsed JSON had no provinceList, an empty list is cached instead, so callers can
        // iterate without null checks. That empty list is then kept and the file is not read
        // again.
        if (cityList == null) {
            cityList = new ArrayList<>();
        }
        return cityList;
    }

    public static String getLocalStartPageAdList(Context context) {
        SharedPreferences spf = context.getSharedPreferences("spf_local_setting", Context.MODE_PRIVATE);
        return spf.getString("localStartPageAdList", "");
    }

    public static List<TelRuleListBean> getTelRuleList(Context context) {
        String telRule = readTelRuleJson(context);

        Gson gson = new Gson();
        // Gson returns null for an empty string, so the "" that readTelRuleJson returns on failure
        // ends up as an empty list.
        List<TelRuleListBean> telRuleList = gson.fromJson(telRule, new TypeToken<List<TelRuleListBean>>() {}.getType());
        return telRuleList != null ? telRuleList : new ArrayList<>();
    }

    public static String readTelRuleJson(Context context) {
        // If getExternalFilesDir returns null, the path starts with the text "null". The existence
        // check then fails and the asset copy is used.
        String path = context.getExternalFilesDir("json") + File.separator + "params.json";
        Logger.d((Object) ("文件存在：" + FileUtils.isFileExist(path)));

        String params;
        if (FileUtils.isFileExist(path)) {
            params = FileUtils.readFile(path);
        } else {
            params = FileUtils.readAssetFile(context, "params.json");
        }

        // getString returns the telRule entry as text, even when that entry is a JSON array. A
        // missing key or malformed JSON gives "".
        try {
            JSONObject jsonObject = new JSONObject(params);
            return jsonObject.getString("telRule");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds an entry that means "no restriction": an empty id, the localized unlimited label as
     * both names, and no children.
     */
    public static CityCommon createUnlimitedCity(Context context) {
        //不限
        CityCommon cityCommon = new CityCommon(new ArrayList<>());
        cityCommon.setAreaId("");
        cityCommon.setAreaName(context.getString(R.string.unlimited));
        cityCommon.setHkAreaName(context.getString(R.string.unlimited));
        return cityCommon;
    }

    /*获取用户常用城市*/
    public static List<CityCommon> getUsedCities(Context context) {
        // The saved value is a list of provinces, each holding only the cities the user picked. It
        // is flattened into a plain city list, and once read it is kept until a new selection is saved.
        if (usedCities == null) {
            SharedPreferences spf = context.getSharedPreferences("spf_local_setting", Context.MODE_PRIVATE);
            String usedCityStr = spf.getString("usedCity", "");
            Type listType = new TypeToken<List<CityCommon>>() {}.getType();
            Gson gson = new Gson();
            // The saved string defaults to "", for which Gson returns null; that case produces an
            // empty city list below.
            usedCities = gson.fromJson(usedCityStr, listType);
            if (usedCities != null) {
                // usedCityList is normally null at this point, because saveUsedCities clears it
                // together with usedCities.
                if (usedCityList == null) {
                    usedCityList = new ArrayList<>();
                }
                for (CityCommon item : usedCities) { //遍历省份
                    // Only the city level is kept and the province wrappers are dropped, so later
                    // lookups on this list match by city id alone.
                    usedCityList.addAll(item.getSonList());
                }
            } else {
                usedCityList = new ArrayList<>();
            }
        }
        return usedCityList;
    }

    /**
     * Walks province, then child, then grandchild. It compares the child level with proId and the
     * grandchild level with cityId, and returns that grandchild's sonList. For example, if a
     * province's child has id proId and that child has a child with id cityId, the list returned
     * is that last entry's sonList. Gives an empty list when no such pair exists.
     */
    public static List<CityCommon> getSubAreasByIds(Context context, String proId, String cityId) {
        List<CityCommon> cities = getCityList(context);
        for (int i = 0, size = cities.size(); i < size; i++) {
            //循环遍历省份
            CityCommon province = cities.get(i);
            for (int m = 0, cityCount = province.getSonList().size(); m < cityCount; m++) {
                //循环遍历市区
                CityCommon city = province.getSonList().get(m);
                if (city.getAreaId().equals(proId)) {
                    for (int n = 0; n < city.getSonList().size(); n++) {
                        CityCommon district = city.getSonList().get(n);
                        if (district.getAreaId().equals(cityId)) {
                            return district.getSonList();
                        }
                    }
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns the sonList of the first child of any province whose id equals proId. Province ids
     * themselves are not compared.
     */
    public static List<CityCommon> getSubAreasById(Context context, String proId) {
        List<CityCommon> cities = getCityList(context);
        for (int i = 0, size = cities.size(); i < size; i++) {
            //循环遍历省份
            CityCommon province = cities.get(i);
            for (int m = 0, cityCount = province.getSonList().size(); m < cityCount; m++) {
                //循环遍历市区
                CityCommon city = province.getSonList().get(m);
                if (city.getAreaId().equals(proId)) {
                    return city.getSonList();
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * All three ids must match along the path province, then sonList city, then cityZoneList
     * district. District names come from cityZoneList, not from sonList. The first match wins;
     * otherwise "" is returned.
     */
    public static String getAreaName(Context context, String proId, String cityId, String districtId) {
        List<CityCommon> zones = getCityList(context);
        for (int i = 0, size = zones.size(); i < size; i++) {
            //循环遍历省份
            CityCommon province = zones.get(i);
            if (province.getAreaId().equals(proId)) {
                for (int m = 0; m < province.getSonList().size(); m++) {
                    //循环遍历市区
                    CityCommon city = province.getSonList().get(m);
                    if (city.getAreaId().equals(cityId)) {
                        for (int n = 0; n < city.getCityZoneList().size(); n++) {
                            CityCommon area = city.getCityZoneList().get(n);
                            if (area.getAreaId().equals(districtId)) {
                                return area.getAreaName();
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Follows the same path as getAreaName but returns the district's picker text.
     */
    public static String getPickerAreaText(Context context, String proId, String cityId, String districtId) {
        List<CityCommon> zones = LocalDataUtils.getCityList(context);
        for (int i = 0, size = zones.size(); i < size; i++) {
            CityCommon province = zones.get(i);
            if (province.getAreaId().equals(proId)) {
                for (int m = 0; m < province.getSonList().size(); m++) {
                    CityCommon city = province.getSonList().get(m);
                    if (city.getAreaId().equals(cityId)) {
                        for (int n = 0; n < city.getCityZoneList().size(); n++) {
                            CityCommon district = city.getCityZoneList().get(n);
                            if (district.getAreaId().equals(districtId)) {
                                return district.getPickerViewText();
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /*通过用户缓存的常用区域，获取城市区域名称*/
    public static String getUsedAreaName(Context context, String proId, String cityId, String districtId) {
        // This local usedCities is the flattened city list from getUsedCities, not the static
        // field with the same name.
        List<CityCommon> usedCities = getUsedCities(context);
        if (usedCities.size() == 0) {//如果用户没有使用过常用城市
            return getAreaName(context, proId, cityId, districtId);
        }
        // proId plays no part in this search. Once the user has saved any frequent cities, a city
        // missing from them gives "" and the full tree is not consulted.
        for (int i = 0, size = usedCities.size(); i < size; i++) {
            CityCommon city = usedCities.get(i);
            if (city.getAreaId().equals(cityId)) {
                for (int n = 0; n < city.getCityZoneList().size(); n++) {
                    CityCommon zone = city.getCityZoneList().get(n);
                    if (zone.getAreaId().equals(districtId)) {
                        return zone.getAreaName();//通过区域id获取区域name
                    }
                }
            }
        }
        return "";
    }

    public static String getUsedAreaPickerText(Context context, String proId, String cityId, String districtId) {
        List<CityCommon> usedCities = getUsedCities(context);
        if (usedCities.size() == 0) {//如果用户没有使用过常用城市
            return getPickerAreaText(context, proId, cityId, districtId);
        }
        // Matches the same way as getUsedAreaName, including ignoring proId and returning "" for
        // cities that are not saved.
        for (int i = 0, size = usedCities.size(); i < size; i++) {
            CityCommon city = usedCities.get(i);
            if (city.getAreaId().equals(cityId)) {
                for (int n = 0; n < city.getCityZoneList().size(); n++) {
                    CityCommon district = city.getCityZoneList().get(n);
                    if (district.getAreaId().equals(districtId)) {
                        return district.getPickerViewText();
                    }
                }
            }
        }
        return "";
    }

    public static CityCommon findCityByAreaId(Context context, String areaId) {
        List<CityCommon> cities = new ArrayList<>(getCityList(context));
        List<CityCommon> sonCities = new ArrayList<>();
        // sonCities gathers the cities of every province seen so far. The earlier ones were
        // already checked without a match, so any match found here belongs to the current
        // province.
        for (int i = 0, size = cities.size(); i < size; i++) {
            CityCommon province = cities.get(i);
            sonCities.addAll(province.getSonList());
            for (int j = 0; j < sonCities.size(); j++) {
                CityCommon son = sonCities.get(j);
                if (son.getAreaId().equals(areaId)) {
                    // A new wrapper is built so the cached tree's lists stay unchanged. It carries
                    // the province's id, names, fatherId and content, with the matched city as its
                    // only child. The city object itself is the one from the tree.
                    CityCommon city = new CityCommon(new ArrayList<>());
                    city.setAreaId(province.getAreaId());
                    city.setAreaName(province.getAreaName());
                    city.setHkAreaName(province.getHkAreaName());
                    city.setFatherId(province.getFatherId());
                    city.setContent(province.getContent());
                    city.getSonList().clear();
                    city.getSonList().add(sonCities.get(j));
                    return city;
                }
            }
        }
        return null;
    }

    /**
     * The params entry is read as text and parsed a second time as an object. The jobName entry
     * inside it is then returned as text, for example the JSON array of an option list. A missing
     * key or malformed JSON gives "".
     */
    private static String readParam(Context context, String jobName) {
        String path = context.getExternalFilesDir("json") + File.separator + "params.json";
        Log.e("isExit", FileUtils.isFileExist(path) + "");

        String params;
        if (FileUtils.isFileExist(path)) {
            params = FileUtils.readFile(path);
        } else {
            params = FileUtils.readAssetFile(context, "params.json");
        }

        try {
            JSONObject jsonObject = new JSONObject(params);
            String paramStr = jsonObject.getString("params");
            jsonObject = new JSONObject(paramStr);
            return jsonObject.getString(jobName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads and parses params.json again on every call, with no caching. A null value matches
     * nothing and gives "".
     */
    public static String getOptionText(Context context, String jobName, String value) {
        List<Option> options = getOptions(context, jobName);
        for (int i = 0, size = options.size(); i < size; i++) {
            Option option = options.get(i);
            if (value != null && value.equals(option.getOptionValue())) {
                return option.getPickerViewText();
            }
        }
        return "";
    }

    public static List<Option> getOptions(Context context, String jobName) {
        String userJob = readParam(context, jobName);

        Gson gson = new Gson();
        // readParam's "" on failure makes Gson return null, which is turned into an empty list
        // here.
        List<Option> userJobList = gson.fromJson(userJob, new TypeToken<List<Option>>() {}.getType());
        return userJobList != null ? userJobList : new ArrayList<Option>();
    }

    /**
     * Compares value with each option's value and returns that option's content. A null value
     * never matches.
     */
    public static String getOptionContentByValue(List<Option> options, String value) {
        for (int i = 0, size = options.size(); i < size; i++) {
            Option option = options.get(i);
            if (value != null && value.equals(option.getOptionValue())) {
                return option.getOptionContent();
            }
        }
        return "";
    }

    public static String getOptionContent(Context context, String jobName, String value) {
        List<Option> options = getOptions(context, jobName);
        for (int i = 0, size = options.size(); i < size; i++) {
            Option option = options.get(i);
            if (value != null && value.equals(option.getOptionValue())) {
                return option.getOptionContent();
            }
        }
        return "";
    }

    /**
     * Each incoming city id is looked up in the tree, and ids that are not found are dropped.
     * Cities from the same province are merged under one province entry. For example, two cities
     * of province P become one P entry holding both, while a city of Q adds a second entry.
     */
    public static void saveUsedCities(Context context, List<FindCity.CityListBean> list) {
        List<CityCommon> newCityList = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            CityCommon cityCommon = findCityByAreaId(context, list.get(i).getCityID());
            if (cityCommon != null) {
                boolean exist = false;
                for (CityCommon item : newCityList) {
                    if (item.getAreaId().equals(cityCommon.getAreaId())) {
                        exist = true;
                        // Both sonLists here are fresh lists built by findCityByAreaId, so merging
                        // leaves the cached tree unchanged.
                        item.getSonList().addAll(cityCommon.getSonList());
                    }
                }
                if (!exist) {
                    newCityList.add(cityCommon);
                }
            }
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("spf_local_setting", Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String userJobJson = gson.toJson(newCityList);

        editor.putString("usedCity", userJobJson);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        // Clearing the caches below therefore makes the next getUsedCities in this process see the
        // new selection.
        editor.apply();
        usedCities = null;
        usedCityList = null;
    }

    /**
     * The options are loaded once into a cache. value is matched against option values and the
     * matching option's content is returned.
     */
    public static String getAvgPriceContent(Context context, String value) {
        if (avgPriceOptions == null) {
            avgPriceOptions = new ArrayList<>();
            avgPriceOptions.addAll(getOptions(context, "avg_price_type"));
        }
        return getOptionContentByValue(avgPriceOptions, value);
    }

    /**
     * content is compared with each option's value, not with its content, and the matching
     * option's picker text is returned.
     */
    public static String getAvgPriceText(Context context, String content) {
        if (avgPriceOptions == null) {
            avgPriceOptions = new ArrayList<>();
            avgPriceOptions.addAll(getOptions(context, "avg_price_type"));
        }
        return findPickerText(avgPriceOptions, content);
    }

    public static String findPickerText(List<Option> options, String content) {
        for (int i = 0, size = options.size(); i < size; i++) {
            Option option = options.get(i);
            if (content != null && content.equals(option.getOptionValue())) {
                return option.getPickerViewText();
            }
        }
        return "";
    }

    /**
     * The int is turned into text for matching, so 3 is compared as "3".
     */
    public static String getRecordTypeText(Context context, int recordType) {
        if (recordTypes == null) {
            recordTypes = new ArrayList<>();
            recordTypes.addAll(getOptions(context, "recordType"));
        }
        return findPickerText(recordTypes, String.valueOf(recordType));
    }

    public static String getOperationText(Context context, int operation) {
        if (operationOptions == null) {
            operationOptions = new ArrayList<>();
            operationOptions.addAll(getOptions(context, "operation"));
        }
        return findPickerText(operationOptions, String.valueOf(operation));
    }

    public static String getProvisionalText(Context context, int provisional) {
        if (provisionalOptions == null) {
            provisionalOptions = new ArrayList<>();
            provisionalOptions.addAll(getOptions(context, "provisional"));
        }
        // Unlike findPickerText, getPickerTextByValue has no null check, but String.valueOf never
        // returns null here.
        return getPickerTextByValue(context, provisionalOptions, String.valueOf(provisional));
    }

    /**
     * The context argument is not used by the three-argument overload, so null is passed.
     */
    public static String getPickerTextByValue(List<Option> options, String value) { return getPickerTextByValue(null, options, value); }

    /**
     * value must not be null, because it is the receiver of equals. The first option whose value
     * matches supplies the picker text.
     */
    public static String getPickerTextByValue(Context context, List<Option> options, String value) {
        for (int i = 0, size = options.size(); i < size; i++) {
            Option option = options.get(i);
            if (value.equals(option.getOptionValue())) {
                return option.getPickerViewText();
            }
        }
        return "";
    }

    /**
     * Each item's value field is itself parsed as JSON into an Option, so it must hold a
     * serialized Option. The first parsed Option whose own value equals the int as text is
     * returned, or null if none matches.
     */
    public static Option findOptionByValue(List<Option> options, int value) {
        Gson gson = new Gson();
        Option option;
        for (Option item : options) {
            option = gson.fromJson(item.getOptionValue(), Option.class);
            if (option.getOptionValue().equals(String.valueOf(value))) {
                return option;
            }
        }
        return null;
    }

    /**
     * Finds the parent option through findOptionByValue, then the child in the parent's list whose
     * value equals childValue as text. Returns "" when either the parent or the child is missing.
     */
    public static String getSubOptionText(List<Option> configOptions, int parentValue, int childValue) {
        Option parentOption = findOptionByValue(configOptions, parentValue);
        if (parentOption != null) {
            for (Option o : parentOption.getList()) {
                if (o.getOptionValue().equals(String.valueOf(childValue))) {
                    return o.getPickerViewText();
                }
            }
        }
        return "";
    }
}
