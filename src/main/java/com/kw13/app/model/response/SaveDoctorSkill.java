/*
 * Holds the skill entries returned after saving, as plain strings.
 */
package com.kw13.app.model.response;

import java.util.List;

/**
 * 保存擅长疾病的结果
 */
public class SaveDoctorSkill {
    public List<String> skill_data;
}
