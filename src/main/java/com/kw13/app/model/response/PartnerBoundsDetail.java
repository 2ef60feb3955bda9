package com.kw13.app.model.response;

/**
 * 合伙人奖励明细
 */
public class PartnerBoundsDetail {
}
