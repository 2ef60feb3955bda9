/*
 * Holds one headline video: its id, title, cover image and video address.
 */
package com.kw13.app.model.response;

/**
 * 健康头条首页的视频
 */
public class HeadlinesInfoBody {
    public int id;
    public String title;
    public String video_cover;
    public String video_url;
}
