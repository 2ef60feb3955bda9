/*
 * Two int flags read before a withdrawal; both stay 0 until set.
 */
package com.kw13.app.model.bean;

/**
 * 提现前检查: 需绑定unionid/openid时为1
 */
public class WithdrawalCheckBean {
    public int need_union_id;
    public int need_opend_id;
}
