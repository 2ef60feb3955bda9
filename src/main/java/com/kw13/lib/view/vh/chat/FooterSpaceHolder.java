package com.kw13.lib.view.vh.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The empty row under the last message, keeping it clear of the input bar.
 */
public class FooterSpaceHolder extends RecyclerView.ViewHolder {

    public FooterSpaceHolder(View itemView) {
        super(itemView);
    }
}
