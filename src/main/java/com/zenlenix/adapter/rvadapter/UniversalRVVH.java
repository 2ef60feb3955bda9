package com.zenlenix.adapter.rvadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.imageloader.ImageLoader;
import com.zenlenix.interfaces.Callback1;

/**
 * 通用 ViewHolder：按 id 缓存子 View，并提供常用的设置方法
 */
public class UniversalRVVH extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    /**
     * The item UniversalRVAdapter last bound to this holder.
     */
    Object item;

    public UniversalRVVH(View itemView) {
        super(itemView);
    }

    public static UniversalRVVH getHolder(View itemView) {
        return new UniversalRVVH(itemView);
    }

    /**
     * Inflates layoutId into (not attached to) parent.
     */
    public static UniversalRVVH getHolder(Context context, ViewGroup parent, int layoutId) {
        return new UniversalRVVH(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public View getConvertView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    /**
     * The item last bound by UniversalRVAdapter.
     */
    public Object getItem() {
        return item;
    }

    /**
     * The adapter's item at this holder's current position; call it at click time. Null when the
     * holder has no position (being removed).
     */
    public <T> T getItem(AbsBaseRVAdapter<T, ?> adapter) {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) {
            return null;
        }
        return adapter.getItem(position);
    }

    /**
     * Passes the adapter's item at this holder's current position to the callback; nothing happens
     * when the holder has no position (being removed).
     */
    public <T> void getItem(AbsBaseRVAdapter<T, ?> adapter, Callback1<T> callback) {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && position < adapter.getItemCount()) {
            callback.call(adapter.getItem(position));
        }
    }

    public UniversalRVVH setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public UniversalRVVH setHtmlText(int id, String html) {
        TextView view = getView(id);
        view.setText(Html.fromHtml(html == null ? "" : html));
        return this;
    }

    public UniversalRVVH setTextColor(int id, int color) {
        TextView view = getView(id);
        view.setTextColor(color);
        return this;
    }

    /**
     * Invisible views are GONE.
     */
    public UniversalRVVH setVisible(int id, boolean visible) {
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public UniversalRVVH setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

    public UniversalRVVH setCheck(int id, boolean checked) {
        CompoundButton view = getView(id);
        view.setChecked(checked);
        return this;
    }

    public UniversalRVVH setImageResource(int id, int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
        return this;
    }

    public UniversalRVVH setBackground(int id, int resId) {
        getView(id).setBackgroundResource(resId);
        return this;
    }

    public UniversalRVVH setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    /**
     * Listens to clicks on the whole row.
     */
    public UniversalRVVH setOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }

    /**
     * Loads the image at url into the ImageView with that id.
     */
    public UniversalRVVH loadImage(int id, String url, ImageLoader.Listener<Drawable> listener) {
        ImageView view = getView(id);
        ImageLoader.get(view).load(url).into(view, listener);
        return this;
    }
}
