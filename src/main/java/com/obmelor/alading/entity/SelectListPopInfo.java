/*
 * A plain mutable holder for one popup row. Every field has a getter and setter, and the defaults
 * are a null title, type 0 and unchecked.
 */
package com.obmelor.alading.entity;

/**
 * 选择弹窗的一项：标题、类型（0 不可选）、是否选中
 */
public class SelectListPopInfo {
    private String title;
    private int type;
    private boolean check;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
