/*
 * Shows an image chat message. A tap previews the image, and a long press opens an action popup
 * with save and, when allowed, revoke. Both handlers look the message up from the adapter by the
 * current position when they fire, instead of keeping it from binding. onBindViewHolder shows the
 * placeholder and then starts the image load, except for hidden messages. Saving downloads the
 * image as a file through ImageLoader and copies it into the gallery on an IO thread, then reports
 * the outcome with a toast on the main thread.
 */
package com.kw13.lib.view.vh.chat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import java.util.Arrays;
import java.util.Collections;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MessageRevokeChecker;

/**
 * 医生聊天图片消息ViewHolder
 *
 */
public class DoctorChatImageVH extends BaseDoctorChatVH {
    public ImageView imageShow;
    /**
     * The same resource is kept both as an id, which is passed to the image loader, and as a
     * Drawable that is shown directly at bind.
     */
    public @DrawableRes
    int placeholderRes;
    public Drawable placeholder;

    public DoctorChatImageVH(ChatRecyclerAdapter adapter, View itemView, @DrawableRes int placeholder, ChatRecyclerAdapter.OnDeleteMessageListener onDeleteMessageListener,boolean canDeleteRevocableMessagesByDoctor) {
        super(adapter, itemView, canDeleteRevocableMessagesByDoctor);
        // The Drawable is resolved once per holder, so every bind reuses one instance, and the
        // hidden branch of onBindViewHolder compares against that instance.
        this.placeholder = ContextCompat.getDrawable(context, placeholder);
        this.placeholderRes = placeholder;
        imageShow = itemView.findViewById(R.id.image_show);
        // The item is looked up by the current adapter position at tap time. NO_POSITION means the holder
        // has no position while the list changes, so the tap does nothing.
        imageShow.setOnClickListener(v -> getSafeAdapter(adapter1 -> {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                adapter1.previewImage(Uri.parse(adapter1.getItem(position).getImage()));
            }
        }));
        // When MessageRevokeChecker.canRevoke passes and a delete listener exists, the menu offers
        // save and revoke; otherwise it offers save only. createChatMsgMenu returns null while the
        // message is sending or has failed, and then nothing is shown. Returning true consumes the
        // long press so it does not also count as a tap.
        imageShow.setOnLongClickListener(v -> {
            getSafeAdapter(adapter1 -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                MessageBean mb = adapter1.getItem(position);
                ChatMsgOptPopWindow optPopWindow;
                if(MessageRevokeChecker.canRevoke(mb.getCreated_at(), mb, canDeleteRevocableMessagesByDoctor)) {
                    if(onDeleteMessageListener != null) {
                        optPopWindow = createChatMsgMenu(mb, Arrays.asList(new MsgOperationView.Item("保存", R.drawable.ic_operation_save, MsgOperationView.Item.save),
                                new MsgOperationView.Item("撤回", R.drawable.ic_operation_delete, MsgOperationView.Item.delete)),
                                item -> {
                                    // Any tag other than save is taken as revoke, which only this
                                    // two-item menu can deliver.
                                    if(item.tag == MsgOperationView.Item.save) {
                                        saveImage(mb.getImage());
                                    } else {
                                        onDeleteMessageListener.onDelete(mb.getId());
                                    }
                                });
                    } else {
                        optPopWindow = createChatMsgMenu(mb,
                                Collections.singletonList(new MsgOperationView.Item("保存", R.drawable.ic_operation_save, MsgOperationView.Item.save)),
                                item -> saveImage(mb.getImage()));
                    }

                } else {
                    optPopWindow = createChatMsgMenu(mb,
                            Collections.singletonList(new MsgOperationView.Item("保存", R.drawable.ic_operation_save, MsgOperationView.Item.save)),
                            item -> {
                                saveImage(mb.getImage());
                            });
                }
                if (optPopWindow != null) {
                    optPopWindow.showAbove(imageShow);
                }
            });
            return true;
        });
    }

    /**
     * A failure in either step, loading the file or writing it to the gallery, ends in the same
     * failure toast. The gallery entry is named from export_ plus the current time in
     * milliseconds, so saves made in different milliseconds get different names.
     */
    private void saveImage(String url) {
        ImageLoader.get(imageShow).asFile()
                .load(url)
                .into(new ImageLoader.Target<File>() {
                    @Override
                    public void onLoadSuccess(File resource) {
                        // The gallery write runs on an IO thread, and the result is observed on
                        // the main thread, where the toast is shown.
                        Observable.just(resource)
                                .subscribeOn(Schedulers.io())
                                .map(file -> BitmapUtils.saveToGallery(
                                        KwApp.getInstance(), file, "export_" + System.currentTimeMillis(),
                                        BitmapHandle.Optimization.CURRENT)).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribe(uri -> {
                            ToastUtils.show("保存成功");
                        }, e -> {
                            e.printStackTrace();
                            ToastUtils.show("保存失败");
                        });

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        ToastUtils.show("保存失败");
                    }
                });
    }

    @Override
    public void onBindViewHolder(MessageBean message, int position) {
        super.onBindViewHolder(message, position);
        // Setting the placeholder first replaces any image left from a previously bound message
        // before the new load starts.
        imageShow.setImageDrawable(placeholder);
        String url = message.getImage();
        if(!message.isHide) {
            // placeholderRes and ic_net_picture_default are passed to the loader. Its callbacks
            // here are empty, so success and failure need no extra handling in this holder.
            ImageHelper.loadChatImage(imageShow, url, placeholderRes, R.drawable.ic_net_picture_default, new ImageLoader.Listener<Drawable>() {
                @Override
                public void onLoadSuccess(Drawable t) {
                }

                @Override
                public void onLoadFailed() {
                }
            });
        } else {
            // Hidden messages start no load. The shared placeholder is never recycled. Any
            // exception while recycling the shown bitmap is ignored.
            try{
                Drawable drawable = imageShow.getDrawable();
                if(drawable instanceof BitmapDrawable && drawable != placeholder){
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if(bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }catch (Exception ignore){
            }
        }

    }
}
