/*
 * Holds direct references to the five views of layout_headlines_body, found under a root view that
 * was inflated elsewhere. bind looks each view up by id through required, so a layout lacking any
 * of them fails when bind runs rather than at first use.
 */
package com.kw13.app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.kw13.app.R;
import com.kw13.app.widget.SimpleVideoPlayer;

/**
 * View binding of layout_headlines_body, the plain layout that fragment_headlines_school includes
 * as body_layout: the video and the recommended headline with its love and share buttons.
 */
public final class LayoutHeadlinesBodyBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView bodyTitle;

    @NonNull
    public final TextView loveView;

    @NonNull
    public final TextView recommendTitle;

    @NonNull
    public final TextView shareView;

    @NonNull
    public final SimpleVideoPlayer videoPlayer;

    private LayoutHeadlinesBodyBinding(@NonNull View rootView, @NonNull TextView bodyTitle,
        @NonNull TextView loveView, @NonNull TextView recommendTitle, @NonNull TextView shareView,
        @NonNull SimpleVideoPlayer videoPlayer) {
        this.rootView = rootView;
        this.bodyTitle = bodyTitle;
        this.loveView = loveView;
        this.recommendTitle = recommendTitle;
        this.shareView = shareView;
        this.videoPlayer = videoPlayer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHeadlinesBodyBinding bind(@NonNull View rootView) {
        return new LayoutHeadlinesBodyBinding(rootView,
            required(rootView, R.id.body_title), required(rootView, R.id.love),
            required(rootView, R.id.recommend_title), required(rootView, R.id.share),
            required(rootView, R.id.video_player));
    }

    /**
     * Returns the view cast to whatever type the call site expects; a view of another type fails
     * with ClassCastException where it is assigned. A missing id throws NullPointerException
     * naming the resource, for example the full name of R.id.share.
     */
    private static <T extends View> T required(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
