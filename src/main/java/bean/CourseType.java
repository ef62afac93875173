/*
 * Filter option holding a type number and a selected flag; both are write-only here.
 */
package bean;

/**
 * 课程类型筛选项
 */
public class CourseType {
    private int type;
    private boolean selected;

    public void setType(int type) {
        this.type = type;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
