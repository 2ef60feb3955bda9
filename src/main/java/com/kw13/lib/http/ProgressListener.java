package com.kw13.lib.http;

/**
 * Progress of a response body being read.
 */
public interface ProgressListener {
    void onProgress(long readLength, long countLength, boolean done);
}
