/*
 * Shows a swipeable, zoomable full-screen viewer for either a list of image Uris or drawable
 * resources. Every start overload writes its arguments into one Bundle nested in the Intent, and
 * onCreate reads it back to choose an adapter. The adapter base class inflates each page once,
 * caches it by position, wires a SubsamplingScaleImageView with a progress bar and save button,
 * and leaves the actual image load to its subclass. A tap on a Uri page's save button calls back
 * into the activity, which asks for storage permission below Android Q and then downloads the
 * current image as a file and copies it into the gallery.
 */
package com.zenlenix.widget.imagezoomdrag;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenlenix.R;
import com.zenlenix.imageloader.ImageLoader;
import com.zenlenix.utils.BitmapHandle;
import com.zenlenix.utils.BitmapUtils;
import com.zenlenix.utils.ToastUtils;
import com.zenlenix.window.UserWindowCompat;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 查看大图
 */
public class ImageScaleActivity extends FragmentActivity {

    /**
     * Key of the single Bundle extra; the remaining keys are stored inside that Bundle, not
     * directly on the Intent.
     */
    public static final String BUNDLE_ARG = "bundle_arg";
    public static final String IMAGE_LIST = "image_list";
    /**
     * The presence of this key in the bundle is what makes onCreate choose resource mode over Uri
     * mode.
     */
    public static final String RESOURCE_LIST = "resource_list";
    public static final String DEFAULT_POSITION = "default_position";
    /**
     * The Uri overloads default this to true and the resource overload writes false.
     */
    public static final String SHOW_GUIDE = "show_guide";
    /**
     * Created in onCreate and used only below Android Q, to request write access before saving.
     */
    public RxPermissions permissions;

    public static void start(Activity activity, Uri uri) {
        start(activity, uri, true);
    }

    public static void start(Activity activity, Uri uri, boolean isShowGuide) {
        start(activity, new Uri[]{uri}, 0, isShowGuide);
    }

    public static void start(Activity activity, Uri[] uris) {
        start(activity, uris, 0);
    }

    public static void start(Activity activity, Uri[] uris, int defaultPosition) {
        start(activity, uris, defaultPosition, true);
    }

    /**
     * Arrays.asList returns a fixed-size list, not a java.util.ArrayList, so it is copied into the
     * ArrayList type that putParcelableArrayList requires.
     */
    public static void start(Activity activity, Uri[] uris, int defaultPosition, boolean isShowGuide) {
        ArrayList<Uri> list = new ArrayList<>(Arrays.asList(uris));
        start(activity, list, defaultPosition, isShowGuide);
    }

    public static void start(Activity activity, ArrayList<Uri> imageUris) {
        start(activity, imageUris, 0);
    }

    public static void start(Activity activity, ArrayList<Uri> imageUris, int defaultPosition) {
        start(activity, imageUris, defaultPosition, true);
    }

    /**
     * Every other Uri overload ends here, so this is the one place that defines the Intent layout
     * for Uri mode.
     */
    public static void start(Activity activity, ArrayList<Uri> imageUris, int defaultPosition, boolean isShowGuide) {
        Intent intent = new Intent(activity, ImageScaleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(IMAGE_LIST, imageUris);
        bundle.putInt(DEFAULT_POSITION, defaultPosition);
        bundle.putBoolean(SHOW_GUIDE, isShowGuide);
        intent.putExtra(BUNDLE_ARG, bundle);
        activity.startActivity(intent);
    }

    // R.drawable
    public static void start(Activity activity, @DrawableRes int res) {
        // Resource mode always shows a single page at position 0 with the guide off, and writes no
        // Uri list.
        ArrayList<Integer> list = new ArrayList<>(1);
        list.add(res);
        Intent intent = new Intent(activity, ImageScaleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList(RESOURCE_LIST, list);
        bundle.putInt(DEFAULT_POSITION, 0);
        bundle.putBoolean(SHOW_GUIDE, false);
        intent.putExtra(BUNDLE_ARG, bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        new UserWindowCompat(this).systemBarTransparent();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_scale);
        permissions = new RxPermissions(this);

        Bundle bundle = getIntent().getBundleExtra(BUNDLE_ARG);
        // Without the bundle no adapter is set, so the pager stays empty.
        if (bundle != null) {
            final ViewPager mViewPager = findViewById(R.id.image_scale_vp);

            ArrayList<Uri> uris = bundle.getParcelableArrayList(IMAGE_LIST);
            // 资源图片(R.drawable)
            ArrayList<Integer> resources = bundle.getIntegerArrayList(RESOURCE_LIST);

            int position = bundle.getInt(DEFAULT_POSITION);
            boolean isShowGuide = bundle.getBoolean(SHOW_GUIDE);

            // If both lists were present, resources win. Resource pages never receive a save
            // listener.
            if (resources != null) {
                ResourceImageAdapter adapter = new ResourceImageAdapter(this, resources);
                mViewPager.setAdapter(adapter);
            } else {
                // A missing list becomes empty, because the adapter constructor calls
                // items.size().
                if (uris == null) uris = new ArrayList<>();

                final ImagePageAdapter adapter = new ImagePageAdapter(this, uris);
                adapter.setSaveImageLister(new ISaveImageLister() {
                    @Override
                    public void onSave() {
                        // One listener is shared by every page, so it reads the page showing at
                        // tap time rather than the page the button belongs to.
                        checkStoragePermissionFrom(ImageScaleActivity.this, adapter.getItemData(mViewPager.getCurrentItem()));
                    }
                });
                mViewPager.setAdapter(adapter);
            }

            // Zero is already the pager's starting page, so only other positions need to be set.
            if (position != 0) {
                mViewPager.setCurrentItem(position);
            }
        }
    }

    public static void checkStoragePermissionFrom(ImageScaleActivity activity, Uri uri) {
        activity.checkStoragePermission(uri);
    }

    public static void saveImageFrom(ImageScaleActivity activity, Uri uri) {
        activity.saveImage(uri);
    }

    /**
     * The loader first delivers the image as a local file. The gallery copy runs on the io
     * scheduler and the toast runs on the main thread. The application context is captured so the
     * background copy holds no activity reference. The file name is export_ followed by the
     * millisecond clock. A copy failure is printed and toasts "保存失败", as a failed download does.
     */
    private void saveImage(Uri uri) {
        Context context = getApplicationContext();
        ImageLoader.get(this).asFile().load(uri.toString()).into(new ImageLoader.Target<File>() {
            @Override
            public void onLoadSuccess(File result) {
                Observable.just(result).subscribeOn(Schedulers.io()).map(file -> {
                    return BitmapUtils.saveToGallery(context, file, "export_" + System.currentTimeMillis(), BitmapHandle.Optimization.CURRENT);
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(u -> {
                    ToastUtils.show("保存成功");
                }, e -> {
                    e.printStackTrace();
                    ToastUtils.show("保存失败");
                });
            }

            @Override
            public void onLoadFailed(Drawable placeholder) {
                ToastUtils.show("保存失败");
            }
        });
    }

    /**
     * On API 29 and above the save runs with no request. Below that, WRITE_EXTERNAL_STORAGE must
     * be granted, and a denial does nothing at all, with no toast.
     */
    private void checkStoragePermission(Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImage(uri);
        } else {
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean) {
                        saveImageFrom(ImageScaleActivity.this, uri);
                    }
                }
            });
        }
    }

    /**
     * Generic pager adapter over items of type T. Each page is a View that serves as its own key
     * object, and subclasses supply only loadImage.
     */
    public static abstract class BaseImagePageAdapter<T> extends PagerAdapter {

        public ArrayList<T> items;
        public Activity activity;
        /**
         * One slot per position, null until that page is first instantiated. It is sized once from
         * items in the constructor, while getCount reads items live.
         */
        public ArrayList<View> itemViews;
        public ISaveImageLister saveListener;

        public abstract void loadImage(ViewHolder holder, T data);

        public BaseImagePageAdapter(Activity activity, ArrayList<T> items) {
            this.items = items;
            this.activity = activity;

            this.itemViews = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                itemViews.add(null);
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view. It stays cached in itemViews and is added again when the
            // pager returns to that position.
            if (object instanceof View) container.removeView((View) object);
        }

        public T getItemData(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // For example, when page 2 is scrolled away and back, the cached view is reused but
            // bindItem still runs, so the image is loaded again each time.
            View itemView = itemViews.get(position);
            if (itemView == null) {
                itemView = createItemView(container);
                itemViews.set(position, itemView);
            }
            container.addView(itemView);
            bindItem(itemView, position);
            return itemView;
        }

        public void setSaveImageLister(ISaveImageLister listener) {
            this.saveListener = listener;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        private View createItemView(ViewGroup container) {
            // attachToRoot is false because instantiateItem adds the view to the container itself.
            View itemView = LayoutInflater.from(activity).inflate(R.layout.item_image_scale, container, false);
            ViewHolder holder = new ViewHolder(activity, itemView);
            holder.saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resource pages have no listener set, so the null check keeps their (hidden)
                    // button from failing.
                    if (saveListener != null) {
                        saveListener.onSave();
                    }
                }
            });
            // The holder is kept in the tag so bindItem can reach the child views of a reused page
            // without looking them up again.
            itemView.setTag(holder);
            return itemView;
        }

        private void bindItem(View itemView, int position) {
            ViewHolder holder = (ViewHolder) itemView.getTag();
            T data = getItemData(position);
            holder.photoView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);

            // Each bind replaces the previous listener, so the callbacks always capture the data
            // of the current binding.
            holder.photoView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                @Override
                public void onReady() {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.saveButton.setVisibility(View.GONE);
                }

                @Override
                public void onImageLoaded() {
                    holder.progressBar.setVisibility(View.GONE);
                    // Only Uri pages can be saved, so resource pages keep the button hidden.
                    if (data instanceof Uri) {
                        holder.saveButton.setVisibility(View.VISIBLE);
                    }
                    // Starts every newly loaded image at its minimum, centre-inside scale rather
                    // than any earlier zoom.
                    holder.photoView.resetScaleAndCenter();
                }

                @Override
                public void onPreviewLoadError(Exception e) {

                }

                @Override
                public void onImageLoadError(Exception e) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.saveButton.setVisibility(View.GONE);
                }

                @Override
                public void onTileLoadError(Exception e) {

                }

                @Override
                public void onPreviewReleased() {

                }
            });

            loadImage(holder, data);
        }

        /**
         * Holds the child views of one page layout and configures the zoom view once when the page
         * is inflated.
         */
        public static class ViewHolder {

            public View itemView;
            public SubsamplingScaleImageView photoView;
            public ProgressBar progressBar;
            public ImageView saveButton;

            public ViewHolder(Activity activity, View itemView) {
                this.itemView = itemView;
                photoView = itemView.findViewById(R.id.photo_pv);
                // Allows zooming up to 30 times the image's natural scale.
                photoView.setMaxScale(30);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A single tap on the image closes the whole viewer.
                        activity.finish();
                    }
                });
                progressBar = itemView.findViewById(R.id.progress_pb);
                saveButton = itemView.findViewById(R.id.iv_save_img);
            }
        }

    }

    /**
     * Callback from a page's save button to whatever owns the adapter.
     */
    public interface ISaveImageLister {

        void onSave();
    }


    // 图片uri
    public static class ImagePageAdapter extends BaseImagePageAdapter<Uri> {

        public ImagePageAdapter(Activity activity, ArrayList<Uri> items) {
            super(activity, items);
        }

        @Override
        public void loadImage(BaseImagePageAdapter.ViewHolder holder, Uri data) {
            // The Uri is first fetched as a local file, because the zoom view is then given a file
            // Uri to decode.
            ImageLoader.get(holder.photoView).asFile().load(data.toString()).into(new ImageLoader.Target<File>() {
                @Override
                public void onLoadSuccess(File result) {
                    ImageSource imageSource = ImageSource.uri(Uri.fromFile(result));
                    holder.photoView.setImage(imageSource);
                    // Save becomes visible as soon as the file exists, before the zoom view
                    // reports onImageLoaded.
                    holder.saveButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(Drawable placeholder) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.saveButton.setVisibility(View.GONE);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.saveButton.setVisibility(View.GONE);
                }
            });
        }
    }

    // 资源 R.drawable
    public static class ResourceImageAdapter extends BaseImagePageAdapter<Integer> {

        public ResourceImageAdapter(Activity activity, ArrayList<Integer> items) {
            super(activity, items);
        }

        @Override
        public void loadImage(BaseImagePageAdapter.ViewHolder holder, Integer data) {
            // Resources decode locally, so there is nothing to download and nothing to save. Both
            // overlay controls stay hidden.
            holder.saveButton.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            ImageSource imageSource = ImageSource.resource(data);
            holder.photoView.setImage(imageSource);
        }
    }
}
