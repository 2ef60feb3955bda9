/*
 * Reports a click count for one poster image, identified by its image id.
 */
package com.kw13.app.model.request;

import java.io.Serializable;

/**
 * 海报图片的点击次数
 */
public class PosterClickLog implements Serializable {
    public int image_id;
    public int count;
}
