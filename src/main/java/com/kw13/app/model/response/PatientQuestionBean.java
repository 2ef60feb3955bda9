/*
 * Holds a list of patient questions, each with its id, the asker's name, sex and age, the content,
 * and the creation time.
 */
package com.kw13.app.model.response;

import java.util.List;

/**
 * 患者提问
 */
public class PatientQuestionBean {
    public List<QuestionsBean> questions;

    public static class QuestionsBean {
        public int question_id;
        public String patient_name;
        public String question_sex;
        public int question_age;
        public String q_content;
        public String created_at;
    }
}
