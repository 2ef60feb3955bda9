/*
 * Binds an image message row in the patient chat and lets the user save the image to the gallery.
 * Each bind resets the view to the placeholder and then loads the URL through
 * ImageHelper.loadChatImage. The click and long-click listeners are set once in the constructor
 * and fetch the MessageBean through the adapter at the live position. A click opens the adapter's
 * image preview. A long press opens a menu whose single save entry runs saveImage.
 */
package com.kw13.lib.view.vh.chat;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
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
import java.util.Collections;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PatientChatImageVH extends BasePatientChatVH {
    /**
     * Resolved once from placeholderResId in the constructor and shown at the start of every bind.
     * The id is kept for the loader call.
     */
    public Drawable placeholder;
    public int placeholderResId;
    public ImageView imageShow;


    public PatientChatImageVH(ChatRecyclerAdapter adapter, View itemView, @DrawableRes int placeholderResId, boolean fromSelf) {
        super(adapter, itemView, fromSelf);
        placeholder = ContextCompat.getDrawable(context, placeholderResId);
        this.placeholderResId = placeholderResId;
        imageShow = itemView.findViewById(R.id.image_show);
        imageShow.setOnClickListener(view -> getSafeAdapter(adapter1 -> {
            int position = getAdapterPosition();
            // NO_POSITION (-1) means the holder is detached from an item, so no lookup or preview
            // happens.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            MessageBean item = adapter1.getItem(position);
            adapter1.previewImage(Uri.parse(item.getImage()));
        }));

        imageShow.setOnLongClickListener(v -> {
            // Save is the only entry in this holder's menu. No recall is offered here, whatever
            // the message.
            MsgOperationView.Item save = new MsgOperationView.Item("保存", R.drawable.ic_operation_save, MsgOperationView.Item.save);
            getSafeAdapter(adapter1 -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                MessageBean bean = adapter1.getItem(position);
                // A null return from createChatMsgMenu leaves the press consumed with nothing
                // shown.
                ChatMsgOptPopWindow menu = createChatMsgMenu(false, bean, Collections.singletonList(save),
                        item -> {
                            if (item.tag == MsgOperationView.Item.save) {
                                saveImage(bean.getImage());
                            }
                        });
                if (menu != null) {
                    menu.showAbove(imageShow);
                }
            });
            // Returned whether or not a menu appeared, so a long press never also fires the click.
            return true;
        });
    }

    @Override
    public void onPatientBindViewHolder(MessageBean bean, int position) {
        // Clears whatever picture a recycled holder still shows before the new URL loads.
        imageShow.setImageDrawable(placeholder);
        String imageUrl = bean.getImage();
        ImageHelper.loadChatImage(imageShow, imageUrl, placeholderResId, R.drawable.ic_net_picture_default,
                new ImageLoader.Listener<Drawable>() {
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
     * Downloads the image as a file, copies it into the gallery on an io thread and toasts on the
     * main thread. A failed copy or a failed download toasts "保存失败".
     */
    private void saveImage(String url) {
        ImageLoader.get(imageShow).asFile().load(url).into(new ImageLoader.Target<File>() {
            @Override
            public void onLoadSuccess(File object) {
                // An exception from saveToGallery inside map ends the stream and reaches the error
                // callback, which prints it and toasts the failure.
                Observable.just(object).subscribeOn(Schedulers.io())
                        .map(file -> BitmapUtils.saveToGallery(KwApp.getInstance(), file,
                                "export_" + System.currentTimeMillis(), BitmapHandle.Optimization.CURRENT))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(uri -> {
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

}
