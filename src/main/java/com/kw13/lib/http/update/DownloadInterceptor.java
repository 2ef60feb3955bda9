/*
 * Counts the bytes of each response body as the caller reads them and reports the running total to
 * one ProgressListener. intercept wraps the body in a ProgressBody, and its lazily built source
 * sends every read through the counting ForwardingSource.
 */
package com.kw13.lib.http.update;

import com.kw13.lib.http.ProgressListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Reports the reading of each response body to the listener.
 */
public class DownloadInterceptor implements Interceptor {

    public final ProgressListener listener;

    public DownloadInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Progress is reported as the body is consumed, not when the response arrives.
        return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
    }

    public static class ProgressBody extends ResponseBody {
        public final ResponseBody body;
        public final ProgressListener listener;
        private BufferedSource source;

        public ProgressBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once, so repeated source() calls share one buffer and one running total.
            if (source == null) {
                source = Okio.buffer(counting(body.source()));
            }
            return source;
        }

        private Source counting(Source source) {
            return new ForwardingSource(source) {
                long total = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // The end-of-stream -1 adds nothing. Example: a 1000-byte body read as 600
                    // then 400 bytes reports (600, 1000, false), then (1000, 1000, false), then
                    // (1000, 1000, true).
                    total += read != -1 ? read : 0;
                    if (listener != null) {
                        // countLength is whatever the wrapped body reports, which OkHttp gives as
                        // -1 when the length is unknown.
                        listener.onProgress(total, body.contentLength(), read == -1);
                    }
                    return read;
                }
            };
        }
    }
}
