/*
 * Shows photo Uris in a four-column grid with nested scrolling off, followed by an add cell until
 * maxCount photos are held. Tapping the add cell opens the multi-image selector with the limit and
 * the current list. Tapping a photo previews the list from that position, and its delete button
 * asks for confirmation before removing it. Callers feed results back through setPhotoList or
 * updateLocalPhotos, and the latter can keep remote photos ahead of newly picked local ones.
 */
package com.kw13.lib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zenlenix.adapter.rvadapter.UniversalRVAdapter;
import com.zenlenix.adapter.rvadapter.UniversalRVVH;
import com.zenlenix.imageloader.ImageLoader;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.widget.WholeShowRV;
import com.kw13.lib.R;
import com.kw13.lib.base.ImageHelper;
import com.kw13.lib.utils.KwMultiImageSelector;
import com.kw13.lib.view.dialog.DialogFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器展示
 */

public class PhotoSelectedLayout extends WholeShowRV {
    //照片最大数量
    public static final int MAX_PHOTO_COUNT = 9;
    public PhotoSelectedAdapter adapter;

    public PhotoSelectedLayout(Context context) {
        super(context);
        initViews();
    }

    public PhotoSelectedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoSelectedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        //去除滚动渐变边框
        setFadingEdgeLength(0);

        // Four cells per row; the add cell takes one column like any photo.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        setLayoutManager(manager);
        // The adapter is created here and kept in the public field that every photo method of the
        // layout delegates to.
        setAdapter(adapter = new PhotoSelectedAdapter(getContext()));
        setNestedScrollingEnabled(false);
    }

    /**
     * 添加一个照片
     */
    public void addPhoto(Uri uri) {
        adapter.addData(uri);
    }

    /**
     * 获取照片列表
     */
    public List<Uri> getPhotoList() {
        return adapter.getDatas();
    }

    /**
     * 设置最大数量
     */
    public void setMaxPhotoSize(int maxPhotoSize) {
        // maxCount decides both the item count and where the add cell sits, so the whole grid is
        // refreshed after changing it.
        if (adapter != null) {
            adapter.setMaxCount(maxPhotoSize);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置照片列表
     */
    public void setPhotoList(List<Uri> uriList) {
        adapter.setData(uriList);
    }

    /**
     * 更新本地照片
     */
    public void updateLocalPhotos(ArrayList<Uri> photoList, boolean freeze) {
        //合并网络图片和本地选择照片
        List<Uri> mergeList = new ArrayList<>(photoList);
        // With freeze set, each remote Uri in the current list is inserted at index 0, so remote
        // photos lead in reverse of their current order: current [r1, r2, a] with picked [b] gives
        // [r2, r1, b]. Without freeze only the picked list is kept.
        if (freeze) {
            for (Uri uri : adapter.getDatas()) {
                if (CheckUtils.isRemoteUrl(uri.toString())) {
                    //网络图片锁定在前面
                    mergeList.add(0, uri);
                }
            }
        }

        //更新适配器数据
        setPhotoList(mergeList);
    }

    public static class PhotoSelectedAdapter extends UniversalRVAdapter<Uri> {

        public static final int TYPE_ADD = 0;
        public static final int TYPE_PHOTO = 1;
        /**
         * Defaults to MAX_PHOTO_COUNT, 9, and limits addData, the add cell and the count passed to
         * the selector.
         */
        public int maxCount = MAX_PHOTO_COUNT;

        public PhotoSelectedAdapter(Context context) {
            super(context, R.layout.grid_item_photo);
        }

        public void setMaxCount(int maxCount) {
            this.maxCount = maxCount;
        }

        @Override
        public int getItemCount() {
            // There is an extra add cell unless the photo count reaches maxCount. With maxCount 9,
            // three photos give 4 items and nine photos give 9 items.
            return getDatas().size() < maxCount ? getDatas().size() + 1 : getDatas().size();
        }

        @Override
        public int getItemViewType(int position) {
            // The add cell is the last position and exists only below maxCount: with 3 photos
            // position 3 is TYPE_ADD, with 9 of 9 every position is TYPE_PHOTO.
            if (getDatas().size() < maxCount && position == getDatas().size()) {
                return TYPE_ADD;
            }
            return TYPE_PHOTO;
        }

        @Override
        public void onCreateViewHolder(UniversalRVVH holder, int viewType) {
            super.onCreateViewHolder(holder, viewType);
            // Handlers are set once per holder and read getAdapterPosition at click time, so they
            // follow inserts and removals; mContext must be an AppCompatActivity or the casts fail
            // when clicked.
            holder.setOnClickListener(R.id.btn_add_photo, v -> {
                //选择图片
                KwMultiImageSelector.startMulti((AppCompatActivity) mContext, maxCount, getDatas());
            });
            holder.setOnClickListener(R.id.delete_btn, v -> {
                //询问删除
                DialogFactory.confirm(((AppCompatActivity) mContext).getSupportFragmentManager(), "提示", "是否删除该图片？", "否", "是", new DialogFactory.ConfirmClickListener() {
                    @Override
                    public boolean onSure() {
                        removeData(holder.getAdapterPosition());
                        return true;
                    }

                    @Override
                    public boolean onCancel() {
                        return false;
                    }
                });
            });
            holder.setOnClickListener(R.id.image_show, v -> {
                //显示图片预览
                ImageHelper.previewImages(getDatas(), holder.getAdapterPosition());
            });
        }

        @Override
        public void removeData(int position) {
            // Notifying only the removed position lets the grid animate that one cell instead of
            // redrawing all.
            super.removeData(position);
            notifyItemRemoved(position);
        }

        @Override
        public void setData(List<Uri> data) {
            // Replaces the whole list and redraws every cell; unlike addData it does not check
            // maxCount.
            super.setData(data);
            notifyDataSetChanged();
        }

        @Override
        public int addData(Uri data) {
            // Adds only while below maxCount and returns -1 when full or when the base add reports
            // -1, so addPhoto silently drops photos past the limit.
            if (getDatas().size() < maxCount) {
                int position = super.addData(data);
                if (position != -1) {
                    notifyItemInserted(position);
                }
                return position;
            }
            return -1;
        }

        @NonNull
        @Override
        public Uri getItem(int position) {
            // Compares with TYPE_ADD's value 0; the add cell's position equals the list size and
            // has no entry, so Uri.EMPTY is returned instead of reading past the end.
            return 0 == getItemViewType(position) ? Uri.EMPTY :
                    getDatas().get(position);
        }

        @Override
        public void onBindViewHolder(UniversalRVVH holder, Uri data, int position) {
            // Set INVISIBLE, keeping its space, on every bind so a reused holder does not show the
            // previous image; it becomes visible only on a successful load, so a failed load
            // leaves it hidden.
            holder.setVisibility(R.id.image_show, View.INVISIBLE);

            if (TYPE_PHOTO == getItemViewType(position)) {
                holder.setVisible(R.id.btn_add_photo, false);
                holder.setVisible(R.id.delete_btn, true);
                //加载图片
                holder.loadImage(R.id.image_show, data.toString(), new ImageLoader.Listener<Drawable>() {
                    @Override
                    public void onLoadSuccess(Drawable drawable) {
                        holder.setVisible(R.id.image_show, true);
                    }

                    @Override
                    public void onLoadFailed() {
                    }
                });
            } else {
                holder.setVisible(R.id.btn_add_photo, true);
                holder.setVisible(R.id.delete_btn, false);
            }
        }
    }
}
