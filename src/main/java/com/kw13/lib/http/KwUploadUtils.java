/*
 * Builds multipart upload requests from local images and voice files and sends them through one
 * Retrofit api. Images first pass through compress, which writes a scaled JPEG to the cache on the
 * io thread, and the resulting File becomes the form part. The api field is shared by every
 * request and is set only by init, so init has to run before any upload or send. Callers pass a
 * transformer that unwraps the JsonDataResponse into its data, and hear results through Action1s,
 * a Subscriber or a listener.
 */
package com.kw13.lib.http;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.zenlenix.app.BaseApp;
import com.zenlenix.network.JsonDataResponse;
import com.zenlenix.network.NetworkConfig;
import com.zenlenix.network.utils.RetrofitHelper;
import com.kw13.lib.R;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.model.GetMessage;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.model.UploadImage;
import com.kw13.lib.utils.KwMultiImageSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Image and voice uploads. Images are scaled down and saved as JPEG (CompressOption) before they
 * are sent; several images go one after another, in order.
 */
public class KwUploadUtils {

    /**
     * Each endpoint takes the file as a part named "file", built by filePart, and its other fields
     * as text/plain bodies, built by text.
     */
    public interface UploadApi {
        @Multipart
        @POST("api/upload/image")
        Observable<JsonDataResponse<UploadImage>> uploadImage(@Part("type") RequestBody type, @Part MultipartBody.Part file);

        @Multipart
        @POST("api/message/patient/{id}/receive")
        Observable<JsonDataResponse<GetMessage>> sendToUser(@Path("id") String patientId, @Part("type") RequestBody type,
                                                          @Part("time") RequestBody time, @Part MultipartBody.Part file);

        @Multipart
        @POST("api/message/service/receive")
        Observable<JsonDataResponse<GetMessage>> sendToService(@Part("type") RequestBody type, @Part MultipartBody.Part file);
    }

    /** Largest width and height in pixels and the JPEG quality of an uploaded image. */
    public static class CompressOption {
        /**
         * Cap in pixels on the longer side; compress shrinks an image until neither side exceeds
         * it and never enlarges a smaller one.
         */
        public final int maxSize;
        /**
         * Passed straight to Bitmap.compress, so it follows that method's 0 to 100 scale.
         */
        public final int quality;

        public CompressOption(int maxSize, int quality) {
            this.maxSize = maxSize;
            this.quality = quality;
        }
    }

    public interface OnUploadListener {
        /** The remote paths, in the order of the images. */
        void onSuccess(Uri[] paths);

        void onFail();
    }

    public interface OnSendImageListener {
        void onStart(int index, Uri uri);

        void onFail(int index);

        void onSuccess(int index, MessageBean messageBean);
    }

    /**
     * compress falls back to this whenever the option it gets is null.
     */
    public static final CompressOption DEFAULT_OPTION = new CompressOption(1280, 80);
    /**
     * Null until init runs; a request made before then throws when its flatMap reaches this field.
     */
    private static UploadApi api;

    public static void init() {
        // Requests carry KwHeaders, so they send the logged-in user's token, and use the upload
        // timeouts from NetworkConfig.
        api = new RetrofitHelper.Builder(BaseApp.getInstance().getString(R.string.api_url))
                .addInterceptor(new KwHeaders())
                .setConnectTimeout(NetworkConfig.UPLOAD_CONNECT_TIMEOUT)
                .setReadTimeout(NetworkConfig.UPLOAD_READ_TIMEOUT)
                .setWriteTimeout(NetworkConfig.UPLOAD_WRITE_TIMEOUT)
                .build()
                .create(UploadApi.class);
    }

    /** Small square images for avatars. */
    public static CompressOption getIconUploadCompressOption() {
        // Example: a 3000x2000 photo is decoded at inSampleSize 4 as 750x500, then scaled by 0.64
        // to 480x320.
        return new CompressOption(480, 80);
    }

    /**
     * Opens the image picker for up to maxCount images; the result comes back to the host (a
     * Decorator, a Fragment or an Activity) under requestCode.
     */
    public static void chooseImage(Object host, int requestCode, int minCount, int maxCount) {
        Activity activity;
        // Any host that is neither a Decorator nor a Fragment is cast to Activity, so another type
        // throws ClassCastException.
        if (host instanceof Decorator) {
            activity = ((Decorator) host).getDecorated();
        } else if (host instanceof Fragment) {
            // requireActivity throws when the fragment is not attached to an activity.
            activity = ((Fragment) host).requireActivity();
        } else {
            activity = (Activity) host;
        }
        KwMultiImageSelector.startMulti(activity, maxCount, null, requestCode);
    }

    // ---- uploads

    public static void uploadImage(Observable.Transformer<JsonDataResponse<UploadImage>, UploadImage> transformer,
                                   String type, Uri uri, CompressOption option,
                                   Action1<UploadImage> onSuccess, Action1<Throwable> onError) {
        // Subscribing starts the work at once: compress on the io thread, then the upload, then
        // the transformer unwraps the reply to its UploadImage.
        upload(type, uri, option).compose(transformer).subscribe(onSuccess, onError);
    }

    /**
     * index only tells the caller which image this is; the subscriber gets the stored image.
     */
    public static void uploadImage(Observable.Transformer<JsonDataResponse<UploadImage>, UploadImage> transformer,
                                   String type, Uri uri, CompressOption option, Integer index, Object tag,
                                   Subscriber<UploadImage> subscriber) {
        upload(type, uri, option).compose(transformer).subscribe(subscriber);
    }

    public static void uploadCommonImage(Observable.Transformer<JsonDataResponse<UploadImage>, UploadImage> transformer,
                                         String type, Uri uri, CompressOption option, Object tag,
                                         Subscriber<UploadImage> subscriber) {
        upload(type, uri, option).compose(transformer).subscribe(subscriber);
    }

    /**
     * Uploads the images one after another; the listener hears once: all remote paths, or a
     * failure. An empty list is not heard of.
     */
    public static void uploadImagesOneByOne(Context context,
                                            Observable.Transformer<JsonDataResponse<UploadImage>, UploadImage> transformer,
                                            String type, List<Uri> uris, CompressOption option,
                                            OnUploadListener listener) {
        if (uris.isEmpty()) {
            return;   // nothing to upload: callers go on by themselves
        }
        // concatMap waits for each upload to finish before compressing the next, so the paths keep
        // the order of uris. Example: with three uris where the second upload fails, the error
        // ends the stream, the third is never sent, and onFail is heard once instead of onSuccess.
        Observable.from(uris)
                .concatMap(uri -> upload(type, uri, option).compose(transformer))
                .map(image -> Uri.parse(image.path))
                .toList()
                .subscribe(paths -> listener.onSuccess(paths.toArray(new Uri[0])), e -> listener.onFail());
    }

    // ---- chat messages

    public static void sendVoiceToUser(String patientId, String time, Uri voice,
                                       Observable.Transformer<JsonDataResponse<GetMessage>, GetMessage> transformer,
                                       Subscriber<GetMessage> subscriber) {
        // The voice file is sent as it is, without compression; the File is made on the io thread,
        // and the request is typed "Voice" with the caller's time.
        Observable.fromCallable(() -> new File(voice.getPath()))
                .subscribeOn(Schedulers.io())
                .flatMap(file -> api.sendToUser(patientId, text("Voice"), text(time), filePart(file, "audio/aac")))
                .compose(transformer)
                .subscribe(subscriber);
    }

    /**
     * Sends the images to the patient one by one; images are Uris or paths.
     */
    public static void sendImagesToUser(String patientId, List<?> images, CompressOption option,
                                        Observable.Transformer<JsonDataResponse<GetMessage>, GetMessage> transformer,
                                        OnSendImageListener listener) {
        // Images sent to a patient carry the time field as "0".
        sendImages(images, option, transformer, listener,
                file -> api.sendToUser(patientId, text("Image"), text("0"), filePart(file, "image/jpeg")));
    }

    public static void sendImagesToService(List<?> images, CompressOption option,
                                           Observable.Transformer<JsonDataResponse<GetMessage>, GetMessage> transformer,
                                           OnSendImageListener listener) {
        sendImages(images, option, transformer, listener,
                file -> api.sendToService(text("Image"), filePart(file, "image/jpeg")));
    }

    /**
     * Lets sendImagesToUser and sendImagesToService share sendImages, each turning a compressed
     * file into its own request.
     */
    private interface Sender {
        Observable<JsonDataResponse<GetMessage>> send(File file);
    }

    private static void sendImages(List<?> images, CompressOption option,
                                   Observable.Transformer<JsonDataResponse<GetMessage>, GetMessage> transformer,
                                   OnSendImageListener listener, Sender sender) {
        // Starts empty, so an empty list sends nothing and calls no listener method.
        Observable<Integer> chain = Observable.empty();
        for (int i = 0; i < images.size(); i++) {
            final int index = i;
            Object image = images.get(i);
            // An item that is not a Uri is read as a file path through String.valueOf.
            final Uri uri = image instanceof Uri ? (Uri) image : Uri.fromFile(new File(String.valueOf(image)));
            // defer holds back onStart and the compression until the previous image has finished,
            // instead of running them all while the chain is being built.
            chain = chain.concatWith(Observable.defer(() -> {
                listener.onStart(index, uri);
                // Example with three images where the second fails: onStart(0), onSuccess(0),
                // onStart(1), onFail(1), onStart(2), onSuccess(2).
                return compress(uri, option)
                        .flatMap(sender::send)
                        .compose(transformer)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(message -> listener.onSuccess(index, message == null ? null : message.msg))
                        .doOnError(e -> listener.onFail(index))
                        .map(message -> index)
                        .onErrorResumeNext(Observable.empty());
            }));
        }
        // Nothing runs until this subscribe, and both handlers are empty because the listener has
        // already heard every result.
        chain.subscribe(index -> { }, e -> { });
    }

    // ---- helpers

    private static Observable<JsonDataResponse<UploadImage>> upload(String type, Uri uri, CompressOption option) {
        // Every image upload goes through compress first and is sent as image/jpeg.
        return compress(uri, option).flatMap(file -> api.uploadImage(text(type), filePart(file, "image/jpeg")));
    }

    private static RequestBody text(String value) {
        // A null value is sent as an empty field.
        return RequestBody.create(value == null ? "" : value, MediaType.parse("text/plain"));
    }

    private static MultipartBody.Part filePart(File file, String mediaType) {
        // The part is named "file" and carries the file's own name.
        return MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(file, MediaType.parse(mediaType)));
    }

    /**
     * Reads the image, scales it to fit option.maxSize and writes it as JPEG to the cache; on the
     * io thread.
     */
    public static Observable<File> compress(Uri uri, CompressOption option) {
        final CompressOption opt = option == null ? DEFAULT_OPTION : option;
        return Observable.fromCallable(() -> {
            Context context = BaseApp.getInstance();
            // inJustDecodeBounds reads only the width and height. The stream is opened a second
            // time for the real decode because this pass has already consumed the first one.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = 1;
            // Doubles inSampleSize while half the current size still reaches maxSize. Example:
            // 4000x3000 with maxSize 1280 stops at 2, because 4000/4 = 1000 is below 1280, so the
            // image is decoded at about 2000x1500.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (decode.inSampleSize * 2) >= opt.maxSize) {
                decode.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, decode);
            }
            // A stream BitmapFactory cannot decode gives null here; the IOException then reaches
            // the subscriber as an error.
            if (bitmap == null) {
                throw new IOException("not an image: " + uri);
            }
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest > opt.maxSize) {
                // Exact scaling after the power-of-two subsampling. In the 2000x1500 example the
                // scale is 0.64, which gives 1280x960.
                float scale = opt.maxSize / (float) longest;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            File dir = new File(context.getCacheDir(), "upload");
            dir.mkdirs();
            // createTempFile gives every upload its own file name in the upload cache dir.
            File file = File.createTempFile(System.currentTimeMillis() + "_", ".jpg", dir);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, opt.quality, out);
            }
            return file;
        }).subscribeOn(Schedulers.io());
    }
}
