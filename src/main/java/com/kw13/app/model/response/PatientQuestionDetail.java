/*
 * Holds one patient question with the asker's details and state, plus a leftTime count.
 */
package com.kw13.app.model.response;

/**
 * 患者提问详情
 */
public class PatientQuestionDetail {
    public int leftTime;
    public QuestionBean question;

    public static class QuestionBean {
        public String name;
        public String sex;
        public int age;
        public String content;
        public String state;
    }
}
