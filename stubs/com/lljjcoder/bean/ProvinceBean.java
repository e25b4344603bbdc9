// Stands in for com.lljjcoder.bean.ProvinceBean (lljjcoder city picker): one province by name.
package com.lljjcoder.bean;

public class ProvinceBean {
    private String name;

    public ProvinceBean(String name) {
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
