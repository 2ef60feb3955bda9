package com.kw13.lib.view.iview;

/**
 * Outcomes of a live (video) call shown in the chat; each returns the id of the message it added,
 * or -1 when none.
 */
public interface ILiveResult {
    int onCompleted(boolean isMe, String from);

    int onUnRespond(boolean isMe, String name);

    int onCancel(boolean isMe, String name);

    int onRefused(boolean isMe, String name);
}
