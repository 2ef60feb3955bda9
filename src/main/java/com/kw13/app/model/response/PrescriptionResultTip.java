package com.kw13.app.model.response;

import java.util.List;

/**
 * 开方完成页的提示
 */
public class PrescriptionResultTip {
    public List<String> tips;
}
