package com.kw13.app.model.bean;

import java.io.Serializable;

/**
 * 功效、不良反应、禁用禁服
 */
public class Effect implements Serializable {
    public String medicalEffect;
    public String adverseReactions;
    public String bannedMatter;
}
