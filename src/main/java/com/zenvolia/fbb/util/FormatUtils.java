/*
 * Static, stateless helpers that turn raw values into text, resource ids and styled strings for
 * the UI: prices, distances, phone numbers, gender, status flags, file-type icons, guide images
 * and status colors. Several lookups branch on the language type from LanguageUtils or on options
 * read through LocalDataUtils, such as the special-order switch and the deal progress steps. The
 * span builders color or resize parts of report strings, locating each part by the positions of
 * spaces, a colon or the yuan unit. Image URL helpers pick a dp size from a flag, convert it to
 * pixels and append a size query built from string resources. The remaining helpers join list
 * items into text, find the option whose "min,max" range holds a given range, and sort report rows
 * by a chosen field in descending order.
 */
package com.zenvolia.fbb.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import androidx.core.content.ContextCompat;

import com.zenvolia.fbb.R;
import com.zenvolia.fbb.entity.local.AListToArrayString;
import com.zenvolia.fbb.entity.remote.BuildingListBean;
import com.zenvolia.fbb.entity.remote.Option;
import com.zenvolia.fbb.entity.remote.ShopBuildingListBean;
import com.zenvolia.fbb.entity.remote.SimpleReportBean;
import com.zenvolia.fbb.entity.remote.SimpleReportSecondBean;
import com.zenvolia.fbb.widget.customview.DealProcessView;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 格式化，美化等工具
 *
 * UI展示相关
 */
public class FormatUtils {
    /**
     * The default locale is used on purpose, so the decimal separator follows the device settings.
     */
    @SuppressLint("DefaultLocale")
    public static String formatPrice(Double price) {
        // A null price shows as zero rather than failing; otherwise the value is rounded to two
        // places, e.g. 3.456 becomes "3.46".
        if (price == null) {
            return "0.00";
        } else {
            return String.format("%.2f", price);
        }
    }

    /**
     * True only when the special-order switch is open and all three codes match exactly: flow type
     * 2, type 1 and submit 1. The switch is checked first, so the option list is read even when
     * the codes would fail.
     */
    public static boolean isSpecialOrderFlow(Context context,
                                             int flowType, int typeValue, int submitValue) {
        return isSpecialOrderOpen(context) && flowType == 2 && typeValue == 1 && submitValue == 1;
    }

    /**
     * Any flag other than 1, including negative values, maps to "0", so the result is always "0"
     * or "1".
     */
    public static String toFlagString(int flag) {
        switch (flag) {
            case 0:
                return "0";
            case 1:
                return "1";
            default:
                return "0";
        }
    }

    public static boolean isFlagOne(int flag) {
        return flag == 1;
    }

    /**
     * Statuses 1, 3 and 4 count as active and 2, 5 and 6 as terminal. The two sets do not overlap,
     * and 0 or any other value is neither.
     */
    public static boolean isActiveStatus(int status) {
        return 1 == status || 3 == status || 4 == status;
    }

    public static boolean isTerminalStatus(int status) {
        return 2 == status || 5 == status || 6 == status;
    }

    /**
     * Matching ignores case, so "png" and "jpg" already hit the JPG/PNG branch and get
     * ic_file_jpg. Of the next group only "gif" reaches ic_file_png. Excel types and any unknown
     * or null type share the generic ic_file icon.
     */
    public static int getFileIconRes(String type) {
        int resId;
        if ("xlsx".equalsIgnoreCase(type) || "xls".equalsIgnoreCase(type)) {
            resId = R.drawable.ic_file;
        } else if ("pdf".equalsIgnoreCase(type)) {
            resId = R.drawable.ic_file_pdf;
        } else if ("JPG".equalsIgnoreCase(type) || "PNG".equalsIgnoreCase(type) ||
                "jpeg".equalsIgnoreCase(type)) {
            resId = R.drawable.ic_file_jpg;
        } else if ("png".equalsIgnoreCase(type) || "jpg".equalsIgnoreCase(type) ||
                "gif".equalsIgnoreCase(type)) {
            resId = R.drawable.ic_file_png;
        } else if ("doc".equalsIgnoreCase(type) || "docx".equalsIgnoreCase(type)) {
            resId = R.drawable.ic_file_doc;
        } else if ("ppt".equalsIgnoreCase(type) || "pptx".equalsIgnoreCase(type)) {
            resId = R.drawable.ic_file_ppt;
        } else {
            resId = R.drawable.ic_file;
        }
        return resId;
    }

    /**
     * This is the Drawable form of the icon lookup, but here every image type (jpg, jpeg, png,
     * gif) resolves to ic_file_jpg. A null or unknown type falls back to ic_file.
     */
    public static Drawable getFileIconDrawable(Context context, String type) {
        Drawable drawable;
        if ("xlsx".equalsIgnoreCase(type) || "xls".equalsIgnoreCase(type)) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_file);
        } else if ("pdf".equalsIgnoreCase(type)) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_file_pdf);
        } else if ("JPG".equalsIgnoreCase(type) || "PNG".equalsIgnoreCase(type)) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_file_jpg);
        } else if ("png".equalsIgnoreCase(type) || "jpeg".equalsIgnoreCase(type) || "jpg".equalsIgnoreCase(type) ||
                "gif".equalsIgnoreCase(type)) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_file_jpg);
        } else if ("doc".equalsIgnoreCase(type) || "docx".equalsIgnoreCase(type)) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_file_doc);
        } else if ("ppt".equalsIgnoreCase(type) || "pptx".equalsIgnoreCase(type)) {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_file_ppt);
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_file);
        }
        return drawable;
    }

    /**
     * Finds the option group whose value equals optionType and uses its child options as the step
     * labels.
     */
    public static void setupDealProgress(DealProcessView<Option> dealProcessView, List<Option> optionList,
                                         int optionType, int optionIndex) {
        Option option = LocalDataUtils.findOptionByValue(optionList, optionType);
        if (option != null) {
            dealProcessView.setProgressTextList(option.getList());
            // A positive index is compared as text against each child's option value. The loop
            // does not stop at a match, so the last matching step becomes current, and no match
            // leaves the progress unchanged.
            if (optionIndex > 0) {
                for (int i = 0; i < option.getList().size(); i++) {
                    if (((Option) option.getList().get(i)).getOptionValue().equals(optionIndex + "")) {
                        dealProcessView.setCurrentProgress(i);
                    }
                }
            } else {
                // With an index of zero or less, the first step is selected, but only if the group
                // has any steps.
                if (option.getList().size() > 0) {
                    dealProcessView.setCurrentProgress(0);
                }
            }
        }
    }

    /**
     * Appends the country-specific average-price text from LocalDataUtils directly after the
     * price, with no separator added.
     */
    public static String concatFormattedSuffix(Context context, String price, String countryCode) {
        return price + LocalDataUtils.getAvgPriceText(context, countryCode);
    }

    /**
     * Same pattern as above, but uses the average-price content text for the country.
     */
    public static String concatAreaSuffix(Context context, String price, String countryCode) {
        return price + LocalDataUtils.getAvgPriceContent(context, countryCode);
    }

    /**
     * Mainland numbers (code "86") and numbers without a code are shown bare; any other code is
     * prefixed with a dash, e.g. "1" and "5551234" give "1-5551234".
     */
    public static String formatPhoneNumber(String countryCode, String phone) {
        if ("86".equals(countryCode) || TextUtils.isEmpty(countryCode)) {
            return phone;
        }
        return countryCode + "-" + phone;
    }

    /**
     * Integer division drops the remainder: 1500 gives "1km" and 100000 gives "100km". Only values
     * above 100000 print ">100km", and 1000 or less prints in meters, so 1000 gives "1000m".
     */
    public static String formatDistance(long distance) {
        if (distance > 100000L) {
            return ">100km";
        } else if (distance > 1000L) {
            return (distance / 1000L) + "km";
        } else {
            return distance + "m";
        }
    }

    /**
     * Both spans run from index 0 up to and including the first character of the yuan unit string.
     * For "99元起" they cover "99元", making it 12dp and struck through.
     */
    public static SpannableStringBuilder strikeThroughYuan(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new AbsoluteSizeSpan(12, true), 0,
                text.indexOf(AppUtils.getContext().getString(R.string.unit_yuan)) + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StrikethroughSpan(), 0,
                text.indexOf(AppUtils.getContext().getString(R.string.unit_yuan)) + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static SpannableStringBuilder spanDealTotalAmount(Context context, String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // The colored range starts at the first space, which is included, and ends before the last
        // space. For "总额 12.5 万" it covers " 12.5". The text must contain a space, because an
        // index of -1 makes setSpan throw.
        int[] indexes = new int[]{text.indexOf(" "), text.lastIndexOf(" ")};
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.simple_report_deal_total_amount)),
                indexes[0], indexes[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static SpannableStringBuilder spanVisitDealRatio(Context context, String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        int[] indexes;
        // When a colon appears after the start of the text, coloring runs from the first space up
        // to the colon. Otherwise it runs from the first space to the end. Either way the text
        // needs a space.
        if (text.indexOf(":") > 0) {
            indexes = new int[]{text.indexOf(" "), text.indexOf(":")};
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.simple_report_visit_deal_ratio)),
                    indexes[0], indexes[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            indexes = new int[]{text.indexOf(" ")};
            ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.simple_report_visit_deal_ratio)),
                    indexes[0], text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    public static SpannableStringBuilder spanNewVisitCount(Context context, String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Uses the same first-space to last-space range rule as the deal total amount, with its
        // own color resource.
        int[] indexes = new int[]{text.indexOf(" "), text.lastIndexOf(" ")};
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.simple_report_new_visit_count)),
                indexes[0], indexes[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static SpannableStringBuilder spanNewVisitDealCount(Context context, String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Uses the same space-delimited range rule, colored for new-visit deals.
        int[] indexes = new int[]{text.indexOf(" "), text.lastIndexOf(" ")};
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.simple_report_new_visit_deal_count)),
                indexes[0], indexes[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static SpannableStringBuilder spanRevisitCount(Context context, String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Uses the same space-delimited range rule, colored for revisits.
        int[] indexes = new int[]{text.indexOf(" "), text.lastIndexOf(" ")};
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.simple_report_revisit_count)),
                indexes[0], indexes[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static SpannableStringBuilder spanRevisitDealCount(Context context, String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Uses the same space-delimited range rule, colored for revisit deals.
        int[] indexes = new int[]{text.indexOf(" "), text.lastIndexOf(" ")};
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.simple_report_revisit_deal_count)),
                indexes[0], indexes[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    public static boolean isSpecialOrderOpen(Context context) {
        // The switch is the first option stored under "openSpecialOrder"; only the exact value
        // "open" turns it on. An empty list means off.
        List<Option> options = LocalDataUtils.getOptions(context, "openSpecialOrder");
        if (options.size() > 0) {
            return "open".equals(options.get(0).getOptionValue());
        } else {
            return false;
        }
    }

    /**
     * 根据状态和语言类型，展示不同的图标
     */
    static public int getFormStatusIcon(Context context, int status) {
        // There is no break after language type 1. A status that finds no icon there falls into
        // the type 2 checks, which also cover only statuses 2 to 6.
        int type = LanguageUtils.getLanguageType(context);
        switch (type) {
            case 1: {
                if (status == 2) {
                    return R.drawable.ic_fbb_myform_closed_close;
                } else if (status == 3) {
                    return R.drawable.ic_fbb_myform_closed_overdue;
                } else if (status == 4) {
                    return R.drawable.ic_fbb_myform_closed_loss;
                } else if (status == 5) {
                    return R.drawable.ic_fbb_myform_tart;
                } else if (status == 6) {
                    return R.drawable.ic_fbb_myform_invalid;
                }
            }
            // 未匹配时继续检查第二组图标
            case 2: {
                if (status == 2) {
                    return R.drawable.ic_fbb_myform_closed_close_f;
                } else if (status == 3) {
                    return R.drawable.ic_fbb_myform_closed_overdue_f;
                } else if (status == 4) {
                    return R.drawable.ic_fbb_myform_closed_loss;
                } else if (status == 5) {
                    return R.drawable.ic_fbb_myform_tart_f;
                } else if (status == 6) {
                    return R.drawable.ic_fbb_myform_invalid_f;
                }
            }
        }
        // Returned for any status outside 2 to 6 and for any language type other than 1 or 2, so
        // callers receive 0 instead of a drawable id.
        return 0;
    }

    public static String getGenderText(Context context, String gender) {
        // Switching on a String throws NullPointerException for a null gender. Any value other
        // than "1" shows as male.
        switch (gender) {
            case "0":
                return context.getString(R.string.male);
            case "1":
                return context.getString(R.string.female);
            default:
                return context.getString(R.string.male);
        }
    }

    public static int parseGenderFlag(String genderValue) {
        // This is the numeric counterpart of the gender text: only "1" gives 1, and every other
        // value gives 0. A null value throws, as with any String switch.
        switch (genderValue) {
            case "0":
                return 0;
            case "1":
                return 1;
            default:
                return 0;
        }
    }

    public static int getGenderIcon(String gender) {
        int resId;
        // Unlike the text lookup, this one checks for null or empty first, so missing data gets
        // the male default icon instead of throwing.
        if (TextUtils.isEmpty(gender)) {
            resId = R.drawable.ic_my_defaulticon_man;
        } else {
            switch (gender) {
                case "0":
                    resId = R.drawable.ic_my_defaulticon_man;
                    break;
                case "1":
                    resId = R.drawable.ic_my_defaulticon_woman;
                    break;
                default:
                    resId = R.drawable.ic_my_defaulticon_man;
            }
        }
        return resId;
    }

    /**
     * The separator goes only between items, so an empty list yields "" and a single item has no
     * separator. Each item supplies its own text through getContent.
     */
    public static <T extends AListToArrayString> String joinContent(List<T> list, String split) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            AListToArrayString custFile = list.get(i);

            if (i != 0) {
                sb.append(split);
            }

            sb.append(custFile.getContent());
        }

        return sb.toString();
    }

    /**
     * Identical joining rule, but each item's text comes from getContentSpecial.
     */
    public static <T extends AListToArrayString> String joinContentSpecial(List<T> list, String split) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            AListToArrayString custFile = list.get(i);

            if (i != 0) {
                sb.append(split);
            }

            sb.append(custFile.getContentSpecial());
        }

        return sb.toString();
    }

    /**
     * Null or empty text is replaced by the localized "nothing" string, so the view never shows a
     * blank value.
     */
    public static String getStringOrNothing(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return context.getString(R.string.nothing);
        } else {
            return text;
        }
    }

    /**
     * The detail-size format resource is filled with the size and appended to the path as is, with
     * no check for an existing "?".
     */
    public static String appendPhotoDetailSize(Context context, String servicePath, int size) {
        return servicePath + String.format(context.getString(R.string.qiniu_photo_detail_size_plus),
                size);
    }

    /**
     * Always uses type 0, so the photo template is chosen, which accounts for a "?" already in the
     * path.
     */
    public static String appendSizeParam(Context context, String servicePath, int flagSize) {
        return appendImageSizeParam(context, servicePath, 0, flagSize);
    }

    /**
     * Uses flag 1, the 105x75 dp thumbnail size.
     */
    public static String appendSmallImageParam(Context context, String servicePath) {
        return appendImageSizeParam(context, servicePath, 0, 1);
    }

    public static String appendImageSizeParam(Context context, String servicePath, int type, int flagSize) {
        int width = 0, height = 0;
        // Sizes are in dp: 0 is 50x50, 1 is 105x75 and 3 is 335x190. Flag 2 and any other value
        // fall to the default 162x100. Each pair is converted to pixels for the device before it
        // goes into the URL.
        switch (flagSize) {
            case 0:
                width = 50;
                height = 50;
                break;
            case 1:
                width = 105;
                height = 75;
                break;
            case 3:
                width = 335;
                height = 190;
                break;
            default:
                width = 162;
                height = 100;
                break;
        }
        // Type 1 uses the video-photo template, which always appends the same suffix. Every other
        // type uses the photo template, which adapts to an existing query string.
        if (type == 1) {
            return appendSizeSuffix(context, servicePath, SizeUtils.dp2px(width), SizeUtils.dp2px(height));
        } else {
            return appendPhotoSizeParam(context, servicePath, SizeUtils.dp2px(width), SizeUtils.dp2px(height));
        }
    }

    private static String appendPhotoSizeParam(Context context, String servicePath, int widthPixel,
                                               int heightPixel) {

        // A path that already has a query string gets the template variant meant for a path that
        // has "?", so the size parameters extend the existing query.
        if (servicePath.contains("?")) {
            return servicePath + String.format(
                    context.getString(R.string.qiniu_photo_size_plus_not_question_mark), widthPixel,
                    heightPixel);
        } else {
            return servicePath + String.format(
                    context.getString(R.string.qiniu_photo_size_plus), widthPixel,
                    heightPixel);
        }
    }

    private static String appendSizeSuffix(Context context, String servicePath, int widthPixel, int heightPixel) {
        return servicePath + String.format(context.getString(R.string.qiniu_video_photo_size_plus), widthPixel,
                heightPixel);
    }

    /**
     * Only png, jpeg, jpg and gif count as images, in any case. A null extension gives false.
     */
    public static boolean isImageExtension(String extension) {
        return "png".equalsIgnoreCase(extension) || "jpeg".equalsIgnoreCase(extension)
                || "jpg".equalsIgnoreCase(extension) || "gif".equalsIgnoreCase(extension);
    }

    public static int getGuideImage(Context context, int position) {
        // guide_end is the fallback, so an unknown language type or a position outside 0 to 3
        // still shows the final guide page.
        int imageDrawableId = R.drawable.guide_end;
        int type = LanguageUtils.getLanguageType(context);
        switch (type) {
            case 1:
                switch (position) {
                    case 0:
                        imageDrawableId = R.drawable.guide_one;
                        break;
                    case 1:
                        imageDrawableId = R.drawable.guide_two;
                        break;
                    case 2:
                        imageDrawableId = R.drawable.guide_three;
                        break;
                    case 3:
                        imageDrawableId = R.drawable.guide_end;
                        break;
                }
                break;
            // Language type 2 uses the "_f" set of guide images for the same four positions.
            case 2:
                switch (position) {
                    case 0:
                        imageDrawableId = R.drawable.guide_one_f;
                        break;
                    case 1:
                        imageDrawableId = R.drawable.guide_two_f;
                        break;
                    case 2:
                        imageDrawableId = R.drawable.guide_three_f;
                        break;
                    case 3:
                        imageDrawableId = R.drawable.guide_end_f;
                        break;
                }
                break;
        }
        return imageDrawableId;
    }

    /**
     * Returns a color resource id, not a resolved color, so callers must still resolve it through
     * a Context. Statuses outside 0 to 4 get the default gray text color.
     */
    public static int getApplyStatusColor(int status) {
        int colorId;
        switch (status) {
            case 0:
                colorId = R.color.apply_status_audit;
                break;
            case 1:
                colorId = R.color.apply_status_pass;
                break;
            case 2:
                colorId = R.color.apply_status_invalid;
                break;
            case 3:
                colorId = R.color.apply_status_overdue;
                break;
            case 4:
                colorId = R.color.apply_status_confirm_commission;
                break;
            default:
                colorId = R.color.default_text_666666;
                break;
        }
        return colorId;
    }

    /**
     * Flags 1 to 8 each select a fixed page. Flags 3 to 8 end in "?" so callers can append query
     * parameters directly, and any other flag returns an empty string.
     */
    public static String getShareUrl(int flag) {
        switch (flag) {
            case 1:
                return "http://www.portal.example/" + "mobile-client/loan.html";
            case 2:
                return "http://www.portal.example/" + "mobile-client/userAgreement.html";
            case 3:
                return "https://wx.portal.example/" + "mobile-client/shareBuilding.shtml?";
            case 4:
                return "https://wx.portal.example/" + "mobile-client/shareMicroShop.html?";
            case 5:
                return "https://wx.portal.example/" + "mobile-client/sharePoster.html?";
            case 6:
                return "https://wx.portal.example/" + "mobile-client/shareWeShopCard.html?";
            case 7:
                return "https://wx.portal.example/" + "mobile-client/shareForward.html?";
            case 8:
                return "https://wx.portal.example/" + "mobile-client/shareVr.html?";
            default:
                return "";
        }
    }

    /**
     * 为url追加参数分隔符（"?"或"&"）
     */
    public static String appendQuerySeparator(String url) {
        // A null or empty url is returned as it is, which also protects the last-character lookup
        // below.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // A url with a query already gets "&", e.g. "a?b=1" becomes "a?b=1&". A trailing slash is
        // replaced, so "a/" becomes "a?", and anything else just gets "?".
        if (url.contains("?")) {
            return url + "&";
        }
        if ("/".equals(url.substring(url.length() - 1))) {
            return url.substring(0, url.length() - 1) + "?";
        }
        return url + "?";
    }

    public static int findOptionIndex(List<Option> options, String min, String max) {
        int optionIndex = 0;
        // Each option value is a "min,max" range, and either bound may be empty. When both inputs
        // are empty, the first option (index 0) is chosen.
        if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
            optionIndex = 0;
        } else {
            for (int i = 0; i < options.size(); i++) {
                Option option = options.get(i);
                // String.split drops trailing empty strings. So "200," yields one element,
                // open-ended upward, while ",100" keeps two elements, with an empty lower bound.
                String[] rangeArray = option.getOptionValue().split(",");
                if (rangeArray.length > 0) {
                    if (rangeArray.length > 1) {
                        // With only max given, the first two-part range whose upper bound is at
                        // least max wins. For example, max "80" matches ",100".
                        if (TextUtils.isEmpty(min)) {
                            if (!TextUtils.isEmpty(rangeArray[1])
                                    && Integer.parseInt(max) <= Integer.parseInt(rangeArray[1])) {
                                optionIndex = i;
                                break;
                            }
                        } else {
                            // With min given but no max, no two-part range can match; only
                            // one-part ranges are tried.
                            if (!TextUtils.isEmpty(max)) {
                                if (!TextUtils.isEmpty(rangeArray[0])) {
                                    // With both bounds given, the range must contain them. For
                                    // example, min "120" and max "180" match "100,200", but not
                                    // "0,100".
                                    if (Integer.parseInt(min) >= Integer.parseInt(rangeArray[0])) {
                                        if (!TextUtils.isEmpty(rangeArray[1])) {
                                            if (Integer.parseInt(max) <= Integer.parseInt(rangeArray[1])) {
                                                optionIndex = i;
                                                break;
                                            }
                                        } else {
                                            if (Integer.parseInt(min) >= Integer.parseInt(rangeArray[0])) {
                                                optionIndex = i;
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(rangeArray[1])) {
                                        if (Integer.parseInt(max) <= Integer.parseInt(rangeArray[1])) {
                                            optionIndex = i;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        // A one-part range such as "200," matches when min is at least its lower
                        // bound, e.g. min "250".
                        if (!TextUtils.isEmpty(rangeArray[0]) && !TextUtils.isEmpty(min)) {
                            if (Integer.parseInt(min) >= Integer.parseInt(rangeArray[0])) {
                                optionIndex = i;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Stays 0 when nothing matches. Non-numeric bounds or inputs make Integer.parseInt throw
        // NumberFormatException.
        return optionIndex;
    }

    public static <T> String joinItemNames(List<T> list) {
        StringBuilder sb = new StringBuilder();
        if (list.size() > 0) {
            // buildingList的处理
            if (list.get(0) instanceof BuildingListBean) {
                for (int i = 0; i < list.size(); i++) {
                    if (i != 0) {
                        sb.append(",");
                    }
                    sb.append(((BuildingListBean) list.get(i)).getBuildingName());
                }
            } else if (list.get(0) instanceof Option) {
                for (int i = 0; i < list.size(); i++) {
                    if (i != 0) {
                        sb.append(",");
                    }
                    sb.append(((Option) list.get(i)).getOptionValue());
                }
            }
        }

        return sb.toString();
    }

    /**
     * Joins the building type names with the given separator placed only between names.
     */
    public static String joinWithSeparator(List<ShopBuildingListBean.BuildingTypesBean> list, String split) {
        StringBuilder buildingTypeBean = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            ShopBuildingListBean.BuildingTypesBean custFile = list.get(i);

            if (i != 0) {
                buildingTypeBean.append(split);
            }

            buildingTypeBean.append(custFile.getBuildingTypeName());
        }
        return buildingTypeBean.toString();
    }

    public static String wrapAfterComma(String content) {
        StringBuilder str = new StringBuilder();
        if (!TextUtils.isEmpty(content)) {
            // Only the first full-width comma gets a line break after it: "a，b，c" becomes
            // "a，\nb，c". Text without that comma, or empty or null text, is returned unchanged.
            if (content.contains("，")) {
                int i = content.indexOf("，");
                str.append(content.substring(0, i + 1)).append("\n").append(content.substring(i + 1));
                content = str.toString();
            }
        }
        return content;
    }

    public static <T> void sortReportList(List<T> report, String mSelectedField) {
        // Sorts the list in place and in descending order. The second element is cast to the first
        // element's type, so the list is expected to hold one report type.
        Collections.sort(report, new Comparator<T>() {
            @Override
            public int compare(T firstReport, T secondReport) {
                if (firstReport instanceof SimpleReportBean) {
                    SimpleReportBean first = (SimpleReportBean) firstReport;
                    SimpleReportBean second = (SimpleReportBean) secondReport;
                    switch (mSelectedField) {
                        // Rows are ranked by deal count, then visit count, then total price. The
                        // price difference is truncated to an int, so totals that differ by less
                        // than 1 compare as equal.
                        case "dealCount":
                            if (first.getDealCount() == second.getDealCount()) {
                                if (second.getVisitCount() == first.getVisitCount()) {
                                    return new BigDecimal(second.getTotalPrice())
                                            .subtract(new BigDecimal(first.getTotalPrice())).intValue();
                                }
                                return second.getVisitCount() - first.getVisitCount();
                            }

                            return second.getDealCount() - first.getDealCount();
                        case "visitCount":
                            if (first.getVisitCount() == second.getVisitCount()) {
                                if (first.getDealCount() == second.getDealCount()) {
                                    return new BigDecimal(second.getTotalPrice())
                                            .subtract(new BigDecimal(first.getTotalPrice())).intValue();
                                }
                                return second.getDealCount() - first.getDealCount();
                            }
                            return second.getVisitCount() - first.getVisitCount();
                        // Price ties are broken by deal count, then by visit count. Here
                        // BigDecimal.compareTo is used, so any price difference decides the order.
                        case "totalPrice":
                            if (first.getTotalPrice() != second.getTotalPrice()) {
                                return new BigDecimal(second.getTotalPrice())
                                        .compareTo(new BigDecimal(first.getTotalPrice()));
                            }
                            if (first.getDealCount() == second.getDealCount()) {
                                return second.getVisitCount() - first.getVisitCount();
                            }
                            return second.getDealCount() - first.getDealCount();
                    }
                } else if (firstReport instanceof SimpleReportSecondBean) {
                    // The second report type uses exactly the same three orderings as
                    // SimpleReportBean above.
                    SimpleReportSecondBean first = (SimpleReportSecondBean) firstReport;
                    SimpleReportSecondBean second = (SimpleReportSecondBean) secondReport;
                    switch (mSelectedField) {
                        case "dealCount":
                            if (first.getDealCount() == second.getDealCount()) {
                                if (second.getVisitCount() == first.getVisitCount()) {
                                    return new BigDecimal(second.getTotalPrice())
                                            .subtract(new BigDecimal(first.getTotalPrice())).intValue();
                                }
                                return second.getVisitCount() - first.getVisitCount();
                            }

                            return second.getDealCount() - first.getDealCount();
                        case "visitCount":
                            if (first.getVisitCount() == second.getVisitCount()) {
                                if (first.getDealCount() == second.getDealCount()) {
                                    return new BigDecimal(second.getTotalPrice())
                                            .subtract(new BigDecimal(first.getTotalPrice())).intValue();
                                }
                                return second.getDealCount() - first.getDealCount();
                            }
                            return second.getVisitCount() - first.getVisitCount();
                        case "totalPrice":
                            if (first.getTotalPrice() != second.getTotalPrice()) {
                                return new BigDecimal(second.getTotalPrice())
                                        .compareTo(new BigDecimal(first.getTotalPrice()));
                            }
                            if (first.getDealCount() == second.getDealCount()) {
                                return second.getVisitCount() - first.getVisitCount();
                            }
                            return second.getDealCount() - first.getDealCount();
                    }
                }

                // Reached for an unknown field or another element type. It keeps such pairs equal,
                // so Collections.sort leaves their relative order unchanged.
                return 0;
            }
        });
    }

    public static SpannableStringBuilder applyDigitSizeSpans(Context context, String s) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(s);

        // Each ASCII digit gets its own 15sp span, converted to pixels. Other characters,
        // including full-width digits, keep the view's text size.
        for (int k = 0; k < s.length(); ++k) {
            char c = s.charAt(k);

            if (c >= '0' && c <= '9') {
                ssb.setSpan(new AbsoluteSizeSpan(SizeUtils.sp2px(15.0F)), k, k + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ssb;
    }

    public static SpannableStringBuilder spanDefaultText(Context context, int charNum, String str) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        // Colors charNum characters starting at index 4, which skips a fixed 4-character prefix.
        // The string must be at least 4 + charNum long, or setSpan throws.
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.default_text)),
                4, 4 + charNum, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }
}
