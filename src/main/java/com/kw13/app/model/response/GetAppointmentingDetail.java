package com.kw13.app.model.response;

/**
 * 预约中的详情
 */
public class GetAppointmentingDetail {
}
