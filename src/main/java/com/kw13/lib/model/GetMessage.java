package com.kw13.lib.model;

/**
 * Reply of sending a chat message: the stored message.
 */
public class GetMessage {
    public MessageBean msg;
}
