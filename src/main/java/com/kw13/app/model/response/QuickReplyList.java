/*
 * Holds quick reply entries as a list of MessageTemplate.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.MessageTemplate;

import java.util.List;

/**
 * 快捷回复
 */
public class QuickReplyList {
    public List<MessageTemplate> list;
}
