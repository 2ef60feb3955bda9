package com.kw13.app.model.bean;

import java.io.Serializable;

/**
 *  购物车中的商品
 */
public class ShoppingCartItemBean implements Serializable {
    public int skuId;
    public String skuName;
    public boolean isDefaultSku;
    public String name;
    public String desc;
    public String img;
    public double item_price;
    public int num;
    public int stock;
    public String state;
    public String state_text;

    /**
     * 在售且未超过库存时可再加一件
     */
    public boolean canAdd() {
        return "OnSale".equals(state) && num < stock;
    }
}
