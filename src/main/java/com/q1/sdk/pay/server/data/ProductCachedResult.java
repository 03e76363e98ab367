/*
 * Mutable holder for a cached product query: a status code with its message, the country and the
 * product list, each set on its own by a setter.
 */
package com.q1.sdk.pay.server.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Products already known from the store's answers; code and msg say why the list is empty.
 */
public class ProductCachedResult {
    /**
     * The starting values are code 1, an empty message and an empty list, so a result that no
     * setter has touched still has a list to iterate.
     */
    private int code = 1;
    private String msg = "";
    private String country;
    private List<ProductDetail> productInfoList = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<ProductDetail> getProductInfoList() {
        return productInfoList;
    }

    /**
     * Stores the given list itself, not a copy, and passing null makes getProductInfoList return
     * null.
     */
    public void setProductInfoList(List<ProductDetail> productInfoList) {
        this.productInfoList = productInfoList;
    }
}
