/*
 * A doctor's answered questions, each with the patient summary, the question and answer text, the
 * answer time and listen counts.
 */
package com.kw13.app.model.response;

import java.util.List;

/**
 * 医生的回答
 */
public class DoctorResponseBean {
    public List<QuestionsBean> questions;

    /**
     * listen_num and listen_useful_num arrive as strings, while question_age is an int.
     */
    public static class QuestionsBean {
        public int question_id;
        public String patient_name;
        public String question_sex;
        public int question_age;
        public String q_content;
        public String a_content;
        public String answered_at;
        public String listen_num;
        public String listen_useful_num;
    }
}
