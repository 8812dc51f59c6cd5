package com.bradavan.zhilide.bean;

/**
 * One entry of the bread maker's programme grids; check marks the selected entry.
 */
public class BreadItem {
    private String name;
    private boolean check;

    public BreadItem(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
