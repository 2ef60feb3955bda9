/*
 * Chat with a patient: the patient, message lists, blacklist flag, current chat text, unread ids
 * and any pending appointment application. The getters return the raw fields.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.PatientBean;
import com.kw13.lib.model.MessageBean;

import java.util.List;

/**
 * 与患者的聊天记录
 */
public class GetPatientChat {
    public PatientBean patient;
    public List<MessageBean> msg;
    /**
     * msg and messages are separate lists, each with its own getter.
     */
    public List<MessageBean> messages;
    public String blacklisted;
    public String current_chat_text;
    /**
     * Integer ids, as sent by the server.
     */
    public List<Integer> patient_unread;
    /**
     * Null when the response carries no appointment application.
     */
    public ApplyAppointment apply_appointment;

    public PatientBean getPatient() {
        return patient;
    }

    public List<MessageBean> getMsg() {
        return msg;
    }

    public List<MessageBean> getMessages() {
        return messages;
    }

    /**
     * 患者的预约申请
     */
    public static class ApplyAppointment {
        public int id;
        public String price;
    }
}
