/*
 * Home page configuration: banner ads, the H5 domain and whether H5 payment is enabled. Nested
 * types describe banner items and poster lists.
 */
package com.kw13.app.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 首页配置: 轮播图、H5域名和是否允许H5支付
 */
public class GetHomeConfig {
    public List<BannerItem> advertisement;
    public String h5_domain;
    /**
     * Primitive, so it reads as false when the JSON omits it.
     */
    public boolean h5_pay_enable;

    /**
     * Serializable so a banner can be handed on whole; is_show is a string flag, and sort_order
     * gives the ordering value.
     */
    public static class BannerItem implements Serializable {
        public int id;
        public String is_show;
        public String image;
        public String url;
        public String jump_url;
        public int sort_order;
        public String activity_name;
    }

    /**
     * A named, keyed list of posters, each with a name, key and image.
     */
    public static class PosterList {
        public String name;
        public String key;
        public List<Poster> list;

        public static class Poster {
            public String name;
            public String key;
            public String image;
        }
    }
}
