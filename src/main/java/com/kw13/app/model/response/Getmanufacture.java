/*
 * Holds the available manufacture methods as a list of SlicesMethodBean.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.SlicesMethodBean;

import java.util.ArrayList;

/**
 * 制作方式
 */
public class Getmanufacture {
    public ArrayList<SlicesMethodBean> manufactures;
}
