/*
 * Carries only a message, which BaseImageLoader takes from Glide's IllegalArgumentException.
 */
package com.zenlenix.exception;

/**
 * 图片加载失败
 */
public class ImageLoadException extends RuntimeException {

    public ImageLoadException(String message) {
        super(message);
    }
}
