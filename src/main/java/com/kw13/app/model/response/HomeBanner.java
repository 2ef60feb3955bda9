/*
 * Holds banner items using the BannerItem type from GetHomeConfig.
 */
package com.kw13.app.model.response;

import java.util.List;

/**
 * 轮播图
 */
public class HomeBanner {
    public List<GetHomeConfig.BannerItem> list;
}
