/*
 * Medicines returned by a search.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.MedicineBean;

import java.util.List;

/**
 * 搜索西药
 */
public class GetMedicines {
    public List<MedicineBean> medicines;
}
