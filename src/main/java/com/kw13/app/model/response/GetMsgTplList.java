package com.kw13.app.model.response;

/**
 * 常用语
 */
public class GetMsgTplList {
}
