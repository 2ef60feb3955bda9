/*
 * Gson-mapped holder for configuration returned by the server, built from lists of advertisements,
 * posters, consultation options and prescription template categories plus several flags and
 * strings. Nested static classes mirror the JSON objects inside it. The class is Serializable, and
 * since it relies on the implicit no-arg constructor, field initializers keep their defaults when
 * a key is missing.
 */
package com.kw13.app.model;

import com.google.gson.annotations.SerializedName;
import com.kw13.app.model.response.GetHomeConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Config implements Serializable {
    public String pres_version;
    /**
     * Static constants; Gson skips static fields by default, so these are never read from or
     * written to JSON.
     */
    public static final String TYPE_HOME = "HomePage";
    public static final String TYPE_SHOP = "SilverBeanShop";
    public static final String TYPE_HEADLINES = "ToutiaoCollege";
    public static final String TYPE_MINE = "Mine";

    /**
     * Static as well, so it never comes from the server payload.
     */
    public static final String VERSION_SPECIAL = "210910";
    public List<AdvertisementBean> advertisement;

    public List<String> guest_poster;

    public List<PosterList> share_pres_posters;

    public String share_pres_poster_image;

    public ArrayList<Consultation> simpleConsultations;

    /**
     * The JSON key is fixed by the annotation, so the Java field can be renamed but the key must
     * stay.
     */
    @SerializedName("prescription_template_categories")
    public List<PTCategory> ptCatogory;

    public FloatActivityData home_float_entrance;

    public String h5_domain;

    public static class FloatActivityData {
        public String type;
        public String image;
    }
    public boolean h5_pay_enable;

    /**
     * 是否打开快递服务
     */
    public boolean is_show_kd;
    /**
     * 在线客服热线
     */
    public String kefu_telephone;

    public static class PTCategory implements Serializable{
        public String name;
        public String key;
    }

    /**
     * Mapped from "address_last_utime"; stays 0 when the key is absent.
     */
    @SerializedName("address_last_utime")
    public long addressUpdateTime;

    public String silver_shop_banner_img;

    /**
     * Field names match the JSON keys directly; sort_order is left as sent, and nothing here sorts
     * by it.
     */
    public static class AdvertisementBean {

        public int id;
        public String is_show;
        public String image;
        public String url;
        public String created_at;
        public String updated_at;
        public int sort_order;
    }

    /**
     * Gson builds this through the implicit no-arg constructor, so selection starts true and
     * hasRemoved false whenever the server omits them.
     */
    public static class Consultation implements Serializable {
        public String key;
        public String value;
        //选择状态(列表内部filter和判断使用)
        public boolean selection = true;
        //移除状态(列表内部判断使用)
        public boolean hasRemoved = false;
        //操作过程中的排序(后台操作时不管,这个在列表内部使用)
        public int position = 0;
    }

    /**
     * Elements of list are read as GetHomeConfig.PosterList.Poster, a type separate from the
     * Poster nested here.
     */
    public static class PosterList {
        public String name;
        public String key;
        public List<GetHomeConfig.PosterList.Poster> list;

        public static class Poster {
            public String name;
            public String key;
            public String image;
        }
    }

    /**
     * Carries the same display fields as AdvertisementBean, minus the timestamps and plus
     * activity_name.
     */
    public static class BannerItem {
        public int id;
        public String is_show;
        public String image;
        public String url;
        public int sort_order;
        public String activity_name;
    }
}
