/*
 * Binds an image message row on the doctor service side. Each bind shows the placeholder at once
 * and then hands the URL to ImageHelper.loadChatImage, along with that placeholder and a fallback
 * error picture. The click and long-click listeners are installed once in the constructor. They
 * look up the MessageBean through the adapter at the live position, so they stay valid across
 * rebinds. A click opens the adapter's preview for the image URI. A long click opens a menu whose
 * save entry runs saveImage and whose recall entry, when allowed, calls the delete listener.
 */
package com.kw13.lib.view.vh.chat;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.imageloader.ImageLoader;
import com.zenlenix.utils.BitmapHandle;
import com.zenlenix.utils.BitmapUtils;
import com.zenlenix.utils.ToastUtils;
import com.kw13.lib.KwApp;
import com.kw13.lib.R;
import com.kw13.lib.base.ImageHelper;
import com.kw13.lib.model.MessageBean;
import com.kw13.lib.view.adapter.ChatRecyclerAdapter;
import com.kw13.lib.view.popup.ChatMsgOptPopWindow;
import com.kw13.lib.view.popup.MsgOperationView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MessageRules;

public class DoctorServiceImageVH extends BaseDoctorServiceVH {
    /**
     * Resolved once in the constructor from placeholderResId and reused on every bind. The id is
     * kept as well because the loader takes an id, not a drawable.
     */
    public Drawable placeholder;
    public int placeholderResId;
    public ImageView imageShow;

    public DoctorServiceImageVH(final ChatRecyclerAdapter adapter, View itemView, @DrawableRes int placeholderResId,
                                @Nullable ChatRecyclerAdapter.OnDeleteMessageListener listener) {
        super(adapter, itemView);
        placeholder = ContextCompat.getDrawable(context, placeholderResId);
        this.placeholderResId = placeholderResId;
        imageShow = itemView.findViewById(R.id.image_show);
        imageShow.setOnClickListener(view -> getSafeAdapter(adapter1 -> {
            int position = getAdapterPosition();
            // A holder detached from its item reports NO_POSITION (-1). Without this check,
            // getItem would be called with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            MessageBean item = adapter1.getItem(position);
            adapter1.previewImage(Uri.parse(item.getImage()));
        }));

        imageShow.setOnLongClickListener(v -> {
            getSafeAdapter(adapter1 -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                MessageBean bean = adapter1.getItem(position);
                ChatMsgOptPopWindow menu;
                // Recall is added only when MessageRules.canOperate accepts the creation time and
                // a delete listener exists. Otherwise the menu offers save alone, so save is
                // present in both menus.
                if (MessageRules.canOperate(bean.getCreated_at()) && listener != null) {
                    List<MsgOperationView.Item> menus = Arrays.asList(
                            new MsgOperationView.Item("保存", R.drawable.ic_operation_save, MsgOperationView.Item.save),
                            new MsgOperationView.Item("撤回", R.drawable.ic_operation_delete, MsgOperationView.Item.delete));
                    menu = createChatMsgMenu(bean, menus, item -> {
                        if (item.tag == MsgOperationView.Item.save) {
                            saveImage(bean.getImage());
                        } else {
                            listener.onDelete(bean.getId());
                        }
                    });
                } else {
                    menu = createChatMsgMenu(bean, Collections.singletonList(
                            new MsgOperationView.Item("保存", R.drawable.ic_operation_save, MsgOperationView.Item.save)
                    ), item -> saveImage(bean.getImage()));
                }
                if (menu != null) {
                    menu.showAbove(imageShow);
                }
            });
            // The long press is reported as consumed even when the position is gone or no menu is
            // built.
            return true;
        });
    }

    @Override
    public void onBindViewHolder(MessageBean bean, int position) {
        // Resetting to the placeholder first clears the picture that a recycled holder still shows
        // from its previous message while the new one loads.
        imageShow.setImageDrawable(placeholder);
        String imageUrl = bean.getImage();
        ImageHelper.loadChatImage(imageShow, imageUrl, placeholderResId, R.drawable.ic_net_picture_default, new ImageLoader.Listener<Drawable>() {
            @Override
            public void onLoadSuccess(Drawable resource) {
                getSafeAdapter(adapter -> {
                });
            }

            @Override
            public void onLoadFailed() {

            }
        });
    }

    /**
     * Fetches the image as a file through the loader, then copies it into the gallery on an io
     * thread and toasts on the main thread. A failed download or a failed copy shows "保存失败".
     */
    private void saveImage(String url) {
        ImageLoader.get(imageShow).asFile().load(url).into(new ImageLoader.Target<File>() {
            @Override
            public void onLoadSuccess(File object) {
                // An exception thrown by saveToGallery inside map ends the stream and reaches the
                // error callback, which prints it and shows the failure toast.
                Observable.just(object).subscribeOn(Schedulers.io())
                        .map(file -> BitmapUtils.saveToGallery(KwApp.getInstance(), file,
                                "export_" + System.currentTimeMillis(), BitmapHandle.Optimization.CURRENT))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(uri -> ToastUtils.show("保存成功"), e -> {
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
}
