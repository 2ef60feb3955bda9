package com.kw13.app.model.response;

/**
 * 诊室
 */
public class GetClinicRoom {
}
