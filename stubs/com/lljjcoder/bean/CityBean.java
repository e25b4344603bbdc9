// Stands in for com.lljjcoder.bean.CityBean (lljjcoder city picker): one city by name.
package com.lljjcoder.bean;

public class CityBean {
    private String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
