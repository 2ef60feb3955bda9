/*
 * Three string lists for one item: its effects, its adverse reactions and what it is banned for;
 * Serializable, so an instance can be passed whole.
 */
package com.kw13.app.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功效、不良反应、禁用禁服
 */
public class Effect implements Serializable {
    public List<String> medicalEffect;
    public List<String> adverseReactions;
    public List<String> bannedMatter;
}
