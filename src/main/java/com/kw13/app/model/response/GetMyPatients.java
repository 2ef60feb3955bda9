package com.kw13.app.model.response;

/**
 * 我的患者
 */
public class GetMyPatients {
}
