/*
 * A RecyclerView with a three-column grid and its own adapter, which shows a private copy of a
 * list of image Uris. setPhotoList replaces that copy and refreshes every cell. Each cell is an
 * ImageView loaded through ImageHelper; a tap opens ImageHelper's preview of the whole list at the
 * tapped index. Nested scrolling is turned off.
 */
package com.kw13.lib.widget.photogrid;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kw13.lib.base.ImageHelper;
import com.zenlenix.utils.DisplayUtils;

import java.util.ArrayList;

/**
 * Shows photos (e.g. of a prescription) three to a row as square thumbnails; a tap previews them
 * full screen from the tapped one.
 */
public class PhotoGridLayout extends RecyclerView {

    private static final int SPAN_COUNT = 3;

    /**
     * Filled by addAll, so later changes to the caller's list do not appear until setPhotoList is
     * called again.
     */
    private final ArrayList<Uri> photoList = new ArrayList<>();

    public PhotoGridLayout(@NonNull Context context) {
        this(context, null);
    }

    public PhotoGridLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        setNestedScrollingEnabled(false);
        setAdapter(new PhotoAdapter());
    }

    public void setPhotoList(ArrayList<Uri> photos) {
        photoList.clear();
        // A null list just empties the grid.
        if (photos != null) {
            photoList.addAll(photos);
        }
        getAdapter().notifyDataSetChanged();
    }

    private class PhotoAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int gap = DisplayUtils.dip2px(parent.getContext(), 4);
            // Cell height equals one column's width, which makes the cells square; for example, a
            // 330px-wide parent with no padding gives 110px cells. Before the parent is measured
            // the width is 0, so the result is not positive and the cell falls back to wrap
            // content.
            int size = (parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight()) / SPAN_COUNT;
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The 4dp gaps come from padding, not margins, so the image sits inside the square and
            // is smaller than it.
            imageView.setPadding(gap, gap, gap, gap);
            imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, size > 0 ? size : LayoutParams.WRAP_CONTENT));
            return new ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ImageHelper.loadInto((ImageView) holder.itemView, photoList.get(position).toString());
            // The position is read at tap time, because the position passed to this bind can
            // become stale after the list changes.
            holder.itemView.setOnClickListener(v -> ImageHelper.previewImages(photoList, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return photoList.size();
        }
    }
}
