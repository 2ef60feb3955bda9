/*
 * Provides static helpers around an image loader, grouped into four jobs. Asynchronous loads into
 * an ImageView pick a placeholder and error drawable for each kind of picture: doctor, assistant,
 * patient, chat or generic network image. Blocking loads return a Bitmap, and callback loads turn
 * the result into a Bitmap. Preview methods open ImageScaleActivity from the activity AppManager
 * reports as current. intoLarge downloads the image as a file and shows it in a
 * SubsamplingScaleImageView, passing each load event on to an optional target.
 */
package com.kw13.lib.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.zenlenix.app.AppManager;
import com.zenlenix.imageloader.ImageLoader;
import com.zenlenix.interfaces.Callback1;
import com.zenlenix.utils.BitmapUtils;
import com.zenlenix.widget.imagezoomdrag.ImageScaleActivity;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.kw13.lib.R;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Holds no state; every member is static.
 */
public class ImageHelper {

    public static void cancel(ImageView imageView){
        // Drops any request still pending for this view, so a recycled view won't later show an
        // old image.
        ImageLoader.getImageLoader(imageView.getContext()).cancel(imageView);
    }

    /**
     * 加载医生头像
     * @see *#loadInto(ImageView, String, int)
     */
    public static void loadDoctorAvatar(ImageView imageView, String url) {
        // The default doctor avatar serves as both placeholder and error image.
        loadInto(imageView, url, R.drawable.ic_index_doctor_head);
    }

    /**
     * 加载医生头像为bitmap
     * @see *#loadInto(ImageView, String, int)
     */
    public static Bitmap loadDoctorAvatarSync(Context context, String url, int size) {
        // Waits for the result. The URL is tried first, circle-cropped to size×size (e.g. 96 gives
        // 96×96). On any exception it retries with the bundled doctor avatar at the same size. If
        // that also fails, it returns null.
        Bitmap bitmap = null;
        try {
            bitmap = ImageLoader.get(context).asBitmap()
                    .override(size, size)
                    .circleCrop()
                    .load(url)
                    .submit();
        }catch (Exception e){
            try {
                bitmap = ImageLoader.get(context).asBitmap()
                        .override(size, size)
                        .circleCrop()
                        .load(R.drawable.ic_index_doctor_head)
                        .submit();
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 加载医生头像为bitmap
     * @see *#loadInto(ImageView, String, int)
     */
    public static Bitmap loadDoctorAvatarSync(Context context, String url,int radius, int size) {
        // Same fallback as the circle variant, but center-cropped to a size×size square with
        // corners rounded by radius.
        Bitmap bitmap = null;
        try {
            bitmap = ImageLoader.get(context).asBitmap()
                    .override(size, size)
                    .centerCrop()
                    .radius(radius)
                    .load(url)
                    .submit();
        }catch (Exception e){
            try {
                bitmap = ImageLoader.get(context).asBitmap()
                        .override(size, size)
                        .centerCrop()
                        .radius(radius)
                        .load(R.drawable.ic_index_doctor_head)
                        .submit();
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 加载医助头像
     * @see #loadInto(ImageView, String, int)
     */
    public static void loadDoctorHelperAvatar(ImageView imageView, String url) {
        loadInto(imageView, url, R.drawable.ic_index_doctor_helper_head);
    }



    /**
     * 同步加载图片
     * @see ImageLoader#submit()
     */
    public static Bitmap loadImageSync(Context context, String url) throws ExecutionException, InterruptedException {
        // Unlike the avatar loaders, failures reach the caller as exceptions rather than falling
        // back.
        return ImageLoader.get(context).asBitmap().load(url).submit();
    }

    /**
     * 加载二维码，并且支持同步加载
     * @see ImageLoader#submit()
     */
    public static Bitmap loadQrcodeSync(Context context, String url, int size) throws ExecutionException, InterruptedException {
        // Decoded at size×size so the returned code bitmap has a known square size.
        return ImageLoader.get(context).asBitmap().override(size, size).load(url).submit();
    }

    /**
     * 加载网络图片
     * @see #loadInto(ImageView, String, ImageLoader.Listener)
     */
    public static void loadInto(ImageView imageView, String url) {
       // Passing no listener still uses the default network placeholder and error drawables below.
       loadInto(imageView,url,null);
    }

    /**
     * 加载资源图片
     * @see ImageLoader#load(int)
     */
    public static void loadImage(ImageView imageView,int res) {
        ImageLoader.get(imageView)
                .load(res)
                .into(imageView);
    }

    /**
     * 加载网络图片
     * @see ImageLoader#load(String)
     */
    public static void loadImage(ImageView imageView,String url) {
        ImageLoader.get(imageView)
                .load(url)
                .into(imageView);
    }

    /**
     * 加载
     * @see #loadInto(ImageView, String, int)
     */
    public static void loadImageCenterCrop(ImageView imageView,String url,Drawable placeholder){
        // Uses the same drawable for loading and failure, and skips fit(), so the request is not
        // sized to the view.
        ImageLoader.get(imageView).placeholder(placeholder).error(placeholder).centerCrop().load(url).into(imageView);
    }

    /**
     * 加载默认图片
     */
    public static void loadInto(ImageView imageView,String url,@DrawableRes int placeholder){
        // fit() sizes the request to the view, and centerInside keeps the whole image visible
        // without cropping.
        ImageLoader.get(imageView).fit().centerInside().placeholder(placeholder)
                .error(placeholder)
                .load(url)
                .into(imageView);
    }

    /**
     * 加载患者头像
     * @see #loadInto(ImageView, String, int)
     */
    public static void loadPatientAvatar(ImageView imageView, String url) {
        loadInto(imageView, url, R.drawable.ic_patient_head);
    }
    /**
     * 加载天降对话等网络图片
     */
    public static void loadChatImage(ImageView imageView,String url,@DrawableRes int placehoder,@DrawableRes int error,ImageLoader.Listener<Drawable> listener){
        // Lets the caller pick separate loading and error drawables, and reports the result to the
        // listener.
        ImageLoader.get(imageView).placeholder(placehoder).error(error)
               .load(url).into(imageView,listener);
    }

    /**
     * 默认加载方式
     */
    public static void loadInto(ImageView imageView, String url, ImageLoader.Listener<Drawable> listener) {
        // A loading drawable is shown while the request runs and a different one replaces it on
        // error.
        ImageLoader.get(imageView).fit().centerInside().placeholder(R.drawable.ic_net_picture_default)
                .error(R.drawable.ic_picture_default)
                .load(url)
                .into(imageView,listener);
    }

    public static void loadImage(Context context, String url,Callback1<Bitmap> callback) {
        // With no target, a failed load is silent; only a successful Bitmap reaches the callback.
        loadImage(context,url,callback,null);
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context, String url , Callback1<Bitmap> callback, ImageLoader.Target<Drawable> target) {
          // Only failure is passed on to target. On success the drawable is converted to a Bitmap,
          // and the callback runs only when both the Bitmap and the callback are non-null.
          ImageLoader.get(context).load(url).into(new ImageLoader.Target<Drawable>() {
              @Override
              public void onLoadFailed(@Nullable Drawable errorDrawable) {
                  if (target != null){
                      target.onLoadFailed(errorDrawable);
                  }
              }

              @Override
              public void onLoadSuccess(Drawable drawable) {
                  Bitmap bitmap = BitmapUtils.drawable2bitmap(drawable);
                  if (bitmap!=null && callback!=null){
                      callback.call(bitmap);
                  }
              }
          });
    }

    /**
     * 查看图片，支持多图遍历
     */
    public static void previewImages(Uri uri) {
        // Each preview overload opens the viewer from whichever activity AppManager reports as
        // current.
        ImageScaleActivity.start(getCurrentActivity(),uri);
    }

    public static void previewImages(Uri uri,boolean showGuide) {
        ImageScaleActivity.start(getCurrentActivity(),uri,showGuide);
    }

    public static void previewImages(Uri[] uris) {
        ImageScaleActivity.start(getCurrentActivity(),uris);
    }

    public static void previewImages(Uri[] uris, int position) {
        ImageScaleActivity.start(getCurrentActivity(),uris,position);
    }

    public static void previewImages(Uri[] uris, int position, boolean showGuide) {
        ImageScaleActivity.start(getCurrentActivity(),uris,position,showGuide);
    }

    public static void previewImages(ArrayList<Uri> uris) {
        ImageScaleActivity.start(getCurrentActivity(),uris);
    }

    public static void previewImages(ArrayList<Uri> uris, int position) {
        ImageScaleActivity.start(getCurrentActivity(),uris,position);
    }

    public static void previewImages(ArrayList<Uri> uris, int position, boolean showGuide) {
        ImageScaleActivity.start(getCurrentActivity(),uris,position,showGuide);
    }

    public static void previewResImage(@DrawableRes int drawableRes) {
        ImageScaleActivity.start(getCurrentActivity(),drawableRes);
    }
    /**
     * 显示大图，安全的
     */
    public static void intoLarge(String url, final SubsamplingScaleImageView imageView,final ImageLoader.Target<File> callback){
        // With no view to show into, failure is reported at once with a null drawable and no load
        // starts.
        if (imageView == null ){
            if (callback!=null){
                callback.onLoadFailed(null);
            }
            return;
        }
        // Loading as a File lets the subsampling view decode tiles from disk instead of holding a
        // full Bitmap.
        ImageLoader.get(imageView).asFile().load(url).into(new ImageLoader.Target<File>() {
            @Override
            public void onLoadCleared(@Nullable Drawable errorDrawable) {
                if (callback !=null){
                    callback.onLoadCleared(errorDrawable);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback!=null){
                    callback.onLoadFailed(errorDrawable);
                }
            }

            @Override
            public void onLoadSuccess(File file) {
                // A null file counts as failure, so the callback never receives a null file on
                // success.
                if (file!=null){
                    // Custom scale type plus an ImageViewState of scale 1, center (0,0) and
                    // orientation 0 opens the image at full size anchored on its origin.
                    imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                    ImageSource source = ImageSource.uri(Uri.fromFile(file));
                    imageView.setImage(source, new ImageViewState(1f, new PointF(0, 0), 0));
                    if (callback!=null){
                        callback.onLoadSuccess(file);
                    }
                }else{
                    if (callback!=null){
                        callback.onLoadFailed(null);
                    }
                }

            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                if (callback!=null){
                    callback.onLoadStarted(placeholder);
                }
            }
        });

    }

    public static Activity getCurrentActivity(){
        return AppManager.getAppManager().currentActivity();
    }
}
