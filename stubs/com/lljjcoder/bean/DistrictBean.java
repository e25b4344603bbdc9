// Stands in for com.lljjcoder.bean.DistrictBean (lljjcoder city picker): one district by name.
package com.lljjcoder.bean;

public class DistrictBean {
    private String name;

    public DistrictBean(String name) {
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
