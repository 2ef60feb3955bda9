/*
 * Patient detail response: profile, groups, schedules, inquiries, prescriptions and appointment
 * applications. The free_chat string is read through isFreeChat and isAllFreeChat and written
 * through setFreeChat. getScheduleToBeDone scans schedules for the one in progress.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.HerbsBean;
import com.kw13.app.model.bean.PatientBean;
import com.kw13.app.model.bean.PatientGroupBean;

import java.util.List;

/**
 * 患者详情: 基本信息、分组、服务、问诊单、处方
 */
public class GetPatientInfo {
    public PatientBean patient;
    public List<PatientGroupBean> groups;
    public List<SchedulesBean> schedules;
    public List<ProgressSchedule> processing_schedule_list;
    /**
     * Reuses the summary inquiry type from GetPatientInquiryList.
     */
    public List<GetPatientInquiryList.SimpleInquiryBean> inquiries;
    public List<PrescriptionsBean> prescriptions;
    public AppleAppointmentBean apply_appointment;
    /**
     * Same shape as apply_appointment, filled from a separate aliHealthyApplyAppointment field.
     */
    public AppleAppointmentBean aliHealthyApplyAppointment;
    /**
     * 免费聊天: Y 本患者免费, All 全部患者免费
     */
    public String free_chat;

    public PatientBean getPatient() {
        return patient;
    }

    public List<SchedulesBean> getSchedules() {
        return schedules;
    }

    public AppleAppointmentBean getApplyAppointment() {
        return apply_appointment;
    }

    /**
     * Exact, case-sensitive match, so "All", "y" or null all give false.
     */
    public boolean isFreeChat() {
        return "Y".equals(free_chat);
    }

    /**
     * True only for "All"; an "All" value reports false from isFreeChat.
     */
    public boolean isAllFreeChat() {
        return "All".equals(free_chat);
    }

    /**
     * Writes only "Y" or "N", never "All". After setFreeChat(false), both isFreeChat and
     * isAllFreeChat return false.
     */
    public void setFreeChat(boolean freeChat) {
        free_chat = freeChat ? "Y" : "N";
    }

    /**
     * 进行中的服务, 没有时为空
     */
    public SchedulesBean getScheduleToBeDone() {
        // A null schedules list falls through to the null return.
        if (schedules != null) {
            for (SchedulesBean schedule : schedules) {
                // The state is compared with equals on the literal, so a null state counts as no
                // match. Only the first "Processing" entry is returned.
                if ("Processing".equals(schedule.state)) {
                    return schedule;
                }
            }
        }
        // Null both when there are no schedules and when none has state "Processing".
        return null;
    }

    /**
     * 患者的服务(咨询、预约)
     */
    public static class SchedulesBean {
        public int id;
        public String type;
        public String state;
        public String start_time;
        public String end_time;
        public String schedule_time;
        public String schedule_num;
        /**
         * is_free and is_first_free are booleans, while is_free_number_allocation stays a string.
         */
        public boolean is_free;
        public boolean is_first_free;
        public String is_free_number_allocation;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setSchedule_time(String schedule_time) {
            this.schedule_time = schedule_time;
        }
    }

    /**
     * 正在进行的服务
     */
    public static class ProgressSchedule {
        /**
         * Unlike SchedulesBean, the id here is a string.
         */
        public String id;
        public String type;
        public String name;
    }

    /**
     * 患者的预约申请
     */
    public static class AppleAppointmentBean {
        public int id;
        public String state;
        public String ali_order_status;
        public String ali_order_create_time;
        /**
         * Returned as is by getCtc_id.
         */
        public String ctc_id;

        public int getId() {
            return id;
        }

        public String getState() {
            return state;
        }

        public String getAli_order_status() {
            return ali_order_status;
        }

        public String getCtc_id() {
            return ctc_id;
        }
    }

    /**
     * 患者的历史处方
     */
    public static class PrescriptionsBean {
        public int id;
        public String pr_type;
        public String create_date;
        public String diagnoses;
        public String patient_name;
        public String patient_sex;
        public String patient_age;
        /**
         * is_show_delivery and state are strings, paired with delivery_url.
         */
        public String is_show_delivery;
        public String state;
        public String delivery_url;
        /**
         * Herbs reuse HerbsBean, while medicines and products use the small name, dose and unit
         * types below.
         */
        public List<HerbsBean> herbs;
        public List<Medicine> medicines;
        public List<Cpm> products;

        public static class Medicine {
            public String name;
            public String dose;
            public String unit;
        }

        public static class Cpm {
            public String name;
            public String dose;
            public String unit;
        }
    }
}
