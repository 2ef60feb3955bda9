/*
 * Each ImageLoader request goes through build, which picks a RequestManager from the request's
 * host and turns the request's fields into one Glide RequestBuilder. into(view), into(target) and
 * submit then differ only in where the result goes. Subclasses supply as(), which fixes the result
 * type T, and the provider, which supplies the managers. A host that Glide rejects surfaces as
 * ImageLoadException before any options are applied. cancel works from the view alone and does not
 * use the request's host.
 */
package com.zenlenix.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenlenix.exception.ImageLoadException;

import java.util.concurrent.ExecutionException;

/**
 * Glide 实现：按请求的宿主取得 RequestManager，把 ImageLoader 的选项转换为 Glide 的请求
 */
public abstract class BaseImageLoader<T> implements ImageLoad<T> {

    /**
     * Gives the Glide RequestManager whose lifecycle a request follows.
     */
    public interface RequestManagerProvider {
        /**
         * There is one overload per kind of host; managerOf picks among them by the host's runtime
         * type.
         */
        RequestManager with(View view);

        RequestManager with(Activity activity);

        RequestManager with(Fragment fragment);

        RequestManager with(Context context);

        RequestManager with(FragmentActivity fragmentActivity);
    }

    protected final RequestManagerProvider provider;

    public BaseImageLoader(RequestManagerProvider provider) {
        this.provider = provider;
    }

    /**
     * The builder of this loader's result type.
     */
    protected abstract RequestBuilder<T> as(RequestManager manager);

    /**
     * A host Glide refuses (e.g. a destroyed activity) gives an ImageLoadException, which the app's
     * exception handler ignores.
     */
    private RequestManager manager(Object host) {
        try {
            return managerOf(host);
        } catch (IllegalArgumentException e) {
            throw new ImageLoadException(e.getMessage());
        }
    }

    /**
     * FragmentActivity is tested before Activity because it is a subclass of Activity and would
     * otherwise go to the Activity overload. Any host that matches none of the checks, null
     * included, is cast to Context; a non-Context object fails that cast with ClassCastException,
     * which manager does not convert.
     */
    private RequestManager managerOf(Object host) {
        if (host instanceof View) {
            return provider.with((View) host);
        } else if (host instanceof Fragment) {
            return provider.with((Fragment) host);
        } else if (host instanceof FragmentActivity) {
            return provider.with((FragmentActivity) host);
        } else if (host instanceof Activity) {
            return provider.with((Activity) host);
        }
        return provider.with((Context) host);
    }

    private RequestBuilder<T> build(ImageLoader<T> request) {
        RequestBuilder<T> builder = as(manager(request.host));
        // Zero counts as unset, so a resource id wins over a drawable when both are given; the
        // error image follows the same rule.
        if (request.placeholderRes != 0) {
            builder = builder.placeholder(request.placeholderRes);
        } else if (request.placeholderDrawable != null) {
            builder = builder.placeholder(request.placeholderDrawable);
        }
        if (request.errorRes != 0) {
            builder = builder.error(request.errorRes);
        } else if (request.errorDrawable != null) {
            builder = builder.error(request.errorDrawable);
        }
        // Only a full size is applied: width 200 with height 0 leaves the sizing to Glide.
        if (request.width > 0 && request.height > 0) {
            builder = builder.override(request.width, request.height);
        }
        if (request.noCache) {
            builder = builder.skipMemoryCache(true);
        }
        if (request.noStore) {
            builder = builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        // Only one shape applies, in this order: circleCrop, then radius, then centerCrop, then
        // centerInside. With radius 8 and centerInside set, the image is first fitted inside and
        // then given 8-pixel corners; with radius 8 alone, CenterCrop is used whether or not
        // centerCrop is set.
        if (request.circleCrop) {
            builder = builder.circleCrop();
        } else if (request.radius > 0) {
            builder = request.centerInside
                    ? builder.transform(new CenterInside(), new RoundedCorners(request.radius))
                    : builder.transform(new CenterCrop(), new RoundedCorners(request.radius));
        } else if (request.centerCrop) {
            builder = builder.centerCrop();
        } else if (request.centerInside) {
            builder = builder.centerInside();
        }
        // A non-zero resId wins over url; url is passed as given, even when it is null.
        return request.resId != 0 ? builder.load(request.resId) : builder.load(request.url);
    }

    @Override
    public void into(ImageLoader<T> request, ImageView view, final ImageLoader.Listener<T> listener) {
        RequestBuilder<T> builder = build(request);
        if (listener != null) {
            // Both callbacks return false, so Glide still puts the image or the error drawable
            // into the view; the listener is only notified, and the failure details are not passed
            // on.
            builder = builder.listener(new RequestListener<T>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull com.bumptech.glide.request.target.Target<T> target, boolean isFirstResource) {
                    listener.onLoadFailed();
                    return false;
                }

                @Override
                public boolean onResourceReady(@NonNull T resource, @NonNull Object model, com.bumptech.glide.request.target.Target<T> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                    listener.onLoadSuccess(resource);
                    return false;
                }
            });
        }
        builder.into(view);
    }

    @Override
    public void into(ImageLoader<T> request, final ImageLoader.Target<T> target) {
        // Without a full size, the no-argument CustomTarget constructor asks Glide for the image
        // at its original size.
        CustomTarget<T> glideTarget = request.width > 0 && request.height > 0
                ? new TargetAdapter<>(target, request.width, request.height)
                : new TargetAdapter<>(target);
        build(request).into(glideTarget);
    }

    @Override
    public T submit(ImageLoader<T> request) throws ExecutionException, InterruptedException {
        // Blocks the calling thread until the load finishes; a failed load comes out of get() as
        // ExecutionException.
        return build(request).submit().get();
    }

    @Override
    public void cancel(ImageView view) {
        // Uses the view's own context, not the host the request was started with, to find the
        // manager that clears it.
        provider.with(view.getContext()).clear(view);
    }

    /**
     * Passes each Glide callback unchanged to the ImageLoader.Target; the transition is ignored.
     */
    private static class TargetAdapter<T> extends CustomTarget<T> {
        private final ImageLoader.Target<T> target;

        TargetAdapter(ImageLoader.Target<T> target) {
            this.target = target;
        }

        TargetAdapter(ImageLoader.Target<T> target, int width, int height) {
            super(width, height);
            this.target = target;
        }

        @Override
        public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
            target.onLoadSuccess(resource);
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            target.onLoadStarted(placeholder);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            target.onLoadFailed(errorDrawable);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            // After this call the target must stop using the resource it was given, since Glide
            // may reuse it.
            target.onLoadCleared(placeholder);
        }
    }
}
