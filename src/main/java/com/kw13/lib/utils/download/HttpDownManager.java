/*
 * Runs one package download per URL and writes it to the path in DownInfo. startDown registers a
 * ProgressDownSubscriber in subscribers and builds a Retrofit API whose DownloadInterceptor
 * reports progress to it. It fetches the whole file from byte 0, writes the body on an IO thread
 * with writeCache and delivers the finished DownInfo on the main thread. stopDown and pause mark
 * the URL cancelled, which ends the writeCache loop, then unsubscribe and drop the map entry so
 * the URL can be started again. The subscriber calls stopDown itself on completion or error.
 */
package com.kw13.lib.utils.download;

import android.app.Activity;

import com.zenlenix.app.DLog;
import com.zenlenix.network.utils.RetrofitHelper;
import com.kw13.lib.KwLibConstants.DownState;
import com.kw13.lib.http.KwHeaders;
import com.kw13.lib.http.update.DownInfo;
import com.kw13.lib.http.update.DownloadInterceptor;
import com.kw13.lib.http.update.KwDownloadAPI;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 校本地下载文件工具类
 */
public class HttpDownManager {
    /**
     * Keyed by URL; an entry means a download for that URL is in flight and blocks another
     * startDown for it.
     */
    public static Map<String, ProgressDownSubscriber> subscribers;//所有订阅者

    /**
     * Global cancel, set when stopDown or pause gets a null DownInfo; it stops every writeCache
     * loop until the next startDown clears it.
     */
    public static volatile boolean cancelled = false;//是否取消下载

    private static final Set<String> cancelledUrls = Collections.synchronizedSet(new HashSet<String>());//已取消下载的地址

    static {
        subscribers = new HashMap<>();
    }


    /**
     * 暂停下载
     */
    public static void pause(DownInfo downInfo) {
        if (downInfo == null) {
            cancelled = true;
            return;
        }
        cancelledUrls.add(downInfo.url);
        downInfo.state = DownState.PAUSE;// 暂停
        downInfo.listener.onPuase();
        if (subscribers.containsKey(downInfo.url)) {
            ProgressDownSubscriber subscriber = subscribers.get(downInfo.url);
            subscriber.unsubscribe();
            subscribers.remove(downInfo.url);
        }
    }

    /**
     * 开始下载事件，非断点续传
     */
    public static void startDown(final DownInfo info, Activity activity) {
        /*防止频繁点击重复下载*/
        if (info == null || subscribers.get(info.url) != null) {
            return;
        }
        // Clearing both cancel marks here is what lets a stopped URL download again.
        cancelled = false;
        cancelledUrls.remove(info.url);
        /*创建订阅者*/
        ProgressDownSubscriber subscriber = new ProgressDownSubscriber(info);
        /*记录订阅者*/
        subscribers.put(info.url, subscriber);
        /*创建下载状态回调拦截器*/
        DownloadInterceptor interceptor = new DownloadInterceptor(subscriber);
        /*创建retofit*/
        KwDownloadAPI retrofit = createApi(info.baseUrl, interceptor);
        /*创建保存文件*/
        final File file = new File(info.savePath);
        // Always requests from byte 0 and resets readLength, so writeCache maps the file from its
        // start.
        final String downloadRange = "bytes=" + 0 + "-";
        info.readLength = 0L;
        DLog.e("startDown=", "" + info.readLength);
        retrofit.download(downloadRange, info.url)
                /*指定被观察者在哪个线程启动*/
                .subscribeOn(Schedulers.io())
                /*指定被观察者取消订阅的时候在哪个线程释放订阅*/
                .unsubscribeOn(Schedulers.io())
                /*把返回的ResponseBody基于原来的info信息进行改装*/
                .map(new Func1<ResponseBody, DownInfo>() {
                    @Override
                    public DownInfo call(ResponseBody responseBody) {
                        writeCache(responseBody, file, info);
                        DLog.e("HttpDownManager", "writeCache finish, download file:" + file);
                        return info;
                    }
                })
                /*指定下游在哪个线程订阅并处理*/
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 停止下载事件
     */
    public static void stopDown(DownInfo downInfo) {
        if (downInfo == null) {
            cancelled = true;
            return;
        }
        cancelledUrls.add(downInfo.url);
        downInfo.state = DownState.STOP;// 停止
        downInfo.listener.onStop();
        if (subscribers.containsKey(downInfo.url)) {
            ProgressDownSubscriber subscriber = subscribers.get(downInfo.url);
            subscriber.unsubscribe();
            subscribers.remove(downInfo.url);
        }

    }

    /**
     * Each download builds its own client, so the interceptor reports only to that download's
     * subscriber.
     */
    public static KwDownloadAPI createApi(String baseUrl, Interceptor interceptor) {
        return new RetrofitHelper.Builder(baseUrl)
                .addInterceptor(new KwHeaders())
                .setConnectTimeout(15)
                .setReadTimeout(180)
                .setWriteTimeout(180)
                .addInterceptor(interceptor)
                .build()
                .create(KwDownloadAPI.class);
    }

    /**
     * 写入文件
     *
     * @param file 写入的文件
     * @param info 下载信息类
     */
    public static void writeCache(ResponseBody resp, File file, DownInfo info) {
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Any earlier file is deleted, so the write always starts fresh.
        file.delete();
        long allLength;
        // A known total from earlier progress takes precedence over this body's content length.
        if (info.countLength == 0) {
            allLength = resp.contentLength();
        } else {
            allLength = info.countLength;
        }
        InputStream is = resp.byteStream();
        FileChannel outChannel = null;
        RandomAccessFile rand = null;
        try {
            rand = new RandomAccessFile(file, "rwd");
            outChannel = rand.getChannel();
            long readLength = info.readLength;
            // Maps the region from readLength to the total; mapping read-write grows the file to
            // that size.
            MappedByteBuffer mappedBuffer = outChannel.map(FileChannel.MapMode.READ_WRITE, readLength, allLength - readLength);
            byte[] buffer = new byte[1024 * 8];
            int len;
            // Copies 8 KB chunks until the end of the stream or until a global or per-URL cancel.
            while ((len = is.read(buffer)) != -1 && !cancelled && !cancelledUrls.contains(info.url)) {
                // Clamps the last chunk to the mapped size: with a total of 20000 and 16384
                // written, an 8192-byte read is cut to 3616.
                if ((len + readLength) > allLength) {
                    len = (int) (allLength - readLength);
                }
                mappedBuffer.put(buffer, 0, len);
                readLength += len;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown unchecked so Rx routes it to the subscriber's onError.
            throw new RuntimeException(e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }

            try {
                if (outChannel != null) {
                    outChannel.close();
                }
            } catch (IOException e) {
            }

            try {
                if (rand != null) {
                    rand.close();
                }
            } catch (IOException e) {
            }
        }

    }
}
