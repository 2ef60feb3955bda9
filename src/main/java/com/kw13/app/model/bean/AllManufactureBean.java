/*
 * Filter options for prescriptions: the manufacture methods and the states, each entry with a name
 * and an isCheck flag. ManufactureBean also has bean-style getters and setters, with setCheck
 * writing isCheck. States is read and written only through its public fields. The two list getters
 * return the fields as they are, which is null if they were never set.
 */
package com.kw13.app.model.bean;

import java.util.List;

/**
 * 全部制作方式和处方状态(处方筛选)
 */
public class AllManufactureBean {
    public List<ManufactureBean> manufactures;
    public List<States> states;

    public List<ManufactureBean> getManufactures() {
        return manufactures;
    }

    public List<States> getStates() {
        return states;
    }

    public static class ManufactureBean {
        public int id;
        public String name;
        public boolean isCheck;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }

    public static class States {
        public String key;
        public String name;
        public boolean isCheck;
    }
}
