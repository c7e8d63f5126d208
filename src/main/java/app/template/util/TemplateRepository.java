/*
 * Static helpers that keep TemplateData rows in the LitePal database and parse the JSON feeds for
 * banners and templates. importBackstageTemplates turns a category payload into rows through
 * saveTemplate. loadHotTemplates copies existing rows named in an asset into the "热门" category, so
 * it finds rows only after the other categories have been stored. findByCategory reads rows back
 * and chains later categories through appendTemplates. The two banner parsers return a one-element
 * list holding a BannerData of parallel lists, or null.
 */
package app.template.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.bean.PopularBean;
import com.vr9.cv62.tvl.template.bean.BannerData;
import com.vr9.cv62.tvl.template.bean.BannerItemData;
import com.vr9.cv62.tvl.template.bean.TemplateBackstageData;
import com.vr9.cv62.tvl.template.bean.TemplateData;

import app.core.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class TemplateRepository {

    /**
     * Both arrays hold the same entries; findByCategory relies on the order of CATEGORY_NAMES to
     * decide which categories follow a given one.
     */
    public static final String[] CATEGORIES = {
            "热门", "清新少女", "杂志大片", "复古文艺", "暗调", "Ootd", "Y2k辣妹", "氛围感", "韩综画报"
    };

    public static final String[] CATEGORY_NAMES = {
            "热门", "清新少女", "杂志大片", "复古文艺", "暗调", "Ootd", "Y2k辣妹", "氛围感", "韩综画报"
    };

    public static List<TemplateData> findByCategory(String category) {

        // The counter ends one past the matching entry, so the append loop starts at the next
        // category; an unknown name runs it to the array length and nothing is appended.
        int index = 0;
        for (String name : CATEGORY_NAMES) {
            index += 1;
            if (name.equals(category)) {
                break;
            }
        }
        // Rows of the requested category come first, in the order LitePal returns them.
        List<TemplateData> result = LitePal.where("classes = ?", category).find(TemplateData.class);
        // "热门" gets only its own rows, since its copies already duplicate templates from the other
        // categories.
        if (category.equals("热门")) {
            return result;
        }

        // Other categories also list the templates of every category after them
        while (index < CATEGORY_NAMES.length) {
            // E.g. "杂志大片" sits at position 2, the counter stops at 3, and rows from "复古文艺" through
            // "韩综画报" are appended in array order.
            appendTemplates(result, LitePal.where("classes = ?", CATEGORY_NAMES[index]).find(TemplateData.class));
            index++;
        }

        return result;
    }

    public static void loadHotTemplates(Context context) {
        String json = AppUtils.readAsset(context, "templateHot.json");
        List<PopularBean> beans = new Gson().fromJson(json, new TypeToken<List<PopularBean>>() {
        }.getType());
        // Saving in shuffled order gives the hot rows a different insertion order on each load.
        Collections.shuffle(beans);
        for (PopularBean bean : beans) {
            // Takes only the first row with that name; names missing from the database are skipped
            // silently.
            TemplateData source = LitePal.where("name= ?", bean.getName()).findFirst(TemplateData.class);
            if (source != null) {
                // A new object is built instead of re-saving the source, so the original row stays
                // in its own category and the hot copy becomes a separate row.
                TemplateData data = new TemplateData();
                data.setClasses("热门");
                data.setVip(source.isVip());
                data.setName(source.getName());
                data.setTime(source.getTime());
                data.setUrl(source.getUrl());
                data.setCollect(source.getCollect());
                data.setPreViewUrl(source.getPreViewUrl());
                data.setSmallUrl(source.getSmallUrl());
                data.setSrc(source.getSrc());
                data.setPreViewSrc(source.getPreViewSrc());
                data.setX(source.getX());
                data.setY(source.getY());
                data.setWidth(source.getWidth());
                data.setHeight(source.getHeight());
                data.save();
            }
        }
    }

    /**
     * Updates every row sharing the name, so a template and its hot copy keep the same time.
     */
    public static void updateTime(String name, long timestamp) {
        List<TemplateData> list = LitePal.where("name= ?", name).find(TemplateData.class);
        for (TemplateData t : list) {
            t.setTime(timestamp);
            t.save();
        }
    }

    /**
     * New rows start with time 0, collect "0" and both resource ids 0, so their images come from
     * the URLs.
     */
    public static void saveTemplate(String category, String name, String vipStr, String url, String previewUrl, String smallUrl,
                                    float x, float y, float width, float height) {
        TemplateData data = new TemplateData();
        data.setClasses(category);
        data.setName(name);
        data.setUrl(url);
        data.setPreViewUrl(previewUrl);
        data.setSmallUrl(smallUrl);
        data.setSrc(0);
        data.setPreViewSrc(0);
        data.setX(x);
        data.setY(y);
        data.setWidth(width);
        data.setHeight(height);
        // Any value except the exact string "false" marks the template as VIP, e.g. "False" or an
        // empty string gives true.
        data.setVip(!vipStr.equals("false"));
        data.setTime(0);
        data.setCollect("0");
        data.save();
    }

    /**
     * The source list must be mutable because it is extended in place; a null or empty addition
     * leaves it untouched.
     */
    public static void appendTemplates(List<TemplateData> source, List<TemplateData> addition) {

        if (addition == null || addition.size() == 0) {
            return;
        }

        source.addAll(addition);

    }

    /**
     * The four lists are filled together from each non-null item, so index i in each describes the
     * same banner.
     */
    public static List<BannerData> parseHomeBanners(String json) {
        List<BannerData> list = new ArrayList<>();
        List<String> url = new ArrayList<>();
        List<String> type = new ArrayList<>();
        List<String> classes = new ArrayList<>();
        List<String> name = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(json);
            String tips = object.getString("tips");
            String item = object.getString("item");
            // Only a payload whose tips equals "首页轮播" is parsed; any other value returns null.
            if (tips.equals("首页轮播")) {
                List<BannerItemData> s = new Gson().fromJson(item, new TypeToken<LinkedList<BannerItemData>>() {
                }.getType());
                boolean flag = false;
                for (int i = 0; i < s.size(); i++) {
                    if (s.get(i) != null) {
                        name.add(s.get(i).getName());
                        url.add(s.get(i).getUrl());
                        type.add(s.get(i).getType());
                        classes.add(s.get(i).getClasses());
                        flag = true;
                    }
                }
                // If every item is null or the list is empty, nothing is built and the method
                // falls through to return null.
                if (flag) {
                    BannerData bannerData = new BannerData();
                    bannerData.setType(type);
                    bannerData.setClasses(classes);
                    bannerData.setName(name);
                    bannerData.setUrl(url);
                    list.add(bannerData);
                    return list;
                }
                Log.e("afsa1f3", "backstageDataList " + s.size());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for a wrong tips value, an all-null item list, or a missing key or malformed
        // JSON, since getString throws JSONException for an absent key.
        return null;
    }

    /**
     * Same output shape as parseHomeBanners, but gated by an "open" flag that must equal "on"
     * instead of by the tips value.
     */
    public static List<BannerData> parseBanners(String content) {
        List<BannerData> list = new ArrayList<>();
        List<String> url = new ArrayList<>();
        List<String> type = new ArrayList<>();
        List<String> classes = new ArrayList<>();
        List<String> name = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(content);
            String open = object.getString("open");
            String item = object.getString("item");
            if (!open.equals("on")) {
                return null;
            }
            List<BannerItemData> s = new Gson().fromJson(item, new TypeToken<LinkedList<BannerItemData>>() {
            }.getType());
            boolean dataAvailable = false;
            for (int i = 0; i < s.size(); i++) {
                if (s.get(i) != null) {
                    name.add(s.get(i).getName());
                    url.add(s.get(i).getUrl());
                    type.add(s.get(i).getType());
                    classes.add(s.get(i).getClasses());
                    dataAvailable = true;
                }
            }
            // An empty or all-null item list yields null rather than a BannerData with empty
            // lists.
            if (!dataAvailable) {
                Log.e("afsa1f3", "backstageDataList " + s.size());
                return null;
            }
            BannerData bannerData = new BannerData();
            bannerData.setType(type);
            bannerData.setClasses(classes);
            bannerData.setName(name);
            bannerData.setUrl(url);
            list.add(bannerData);

            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void importBackstageTemplates(String content) {
        Log.e("saf1asf3", "s = " + content);
        // An empty payload is skipped before parsing; it would otherwise fail in the JSONObject
        // constructor.
        if (content.equals("")) {
            return;
        }
        try {
            JSONObject object = new JSONObject(content);
            String classes = object.getString("classes");
            // Map legacy backstage category names to the current ones
            if (classes.equals("时尚画报")) {
                classes = "杂志大片";
            }
            if (classes.equals("复古杂志")) {
                classes = "复古文艺";
            }
            if (classes.equals("多彩相框")) {
                classes = "暗调";
            }
            String item = object.getString("item");
            List<TemplateBackstageData> s = new Gson().fromJson(item, new TypeToken<LinkedList<TemplateBackstageData>>() {
            }.getType());

            // Every item in the payload is saved under the same normalized category.
            for (int i = 0; i < s.size(); i++) {
                if (s.get(i) != null) {
                    // Each item becomes a new row with no check for an existing name, so importing
                    // the same payload twice stores it twice.
                    saveTemplate(
                            classes,
                            s.get(i).getName(),
                            s.get(i).getIsVip(),
                            s.get(i).getUrl(),
                            s.get(i).getPreviewUrl(),
                            s.get(i).getSmallUrl(),
                            s.get(i).getX(),
                            s.get(i).getY(),
                            s.get(i).getWidth(),
                            s.get(i).getHeight()

                    );
                }
            }

        } catch (JSONException e) {
            // JSONException can only come from parsing the payload or reading its keys, which
            // happens before any row is saved, so a caught error leaves the database unchanged.
            e.printStackTrace();
            Log.e("saf1asf3", "s = error");
        }


    }

}
