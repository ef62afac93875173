/*
 * Groups the ids, tokens and codes of one student entry with an int selected flag. Fields have
 * package access, so classes in this package can read and write them without going through the
 * accessors.
 */
package com.obmelor.alading.entity;

public class StudentInfo {
    String userId;
    /**
     * The accessors keep the identutyID spelling, so callers must use getIdentutyID and
     * setIdentutyID.
     */
    String identutyID;
    String studentToken;
    String studentCode;
    /**
     * selected is an int that defaults to 0; this class gives no meaning to any of its values.
     */
    int selected;
    String parentToken;
    String merchantCode;
    String courseId;
    String meetingNum;
    /**
     * loginToken has a getter but no setter, so only code in this package can assign it directly.
     */
    String loginToken;

    public String getCourseId() {
        return courseId;
    }

    public String getIdentutyID() {
        return identutyID;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getMeetingNum() {
        return meetingNum;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getParentToken() {
        return parentToken;
    }

    public int getSelected() {
        return selected;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public String getStudentToken() {
        return studentToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setIdentutyID(String identutyID) {
        this.identutyID = identutyID;
    }

    public void setMeetingNum(String meetingNum) {
        this.meetingNum = meetingNum;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setParentToken(String parentToken) {
        this.parentToken = parentToken;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public void setStudentToken(String studentToken) {
        this.studentToken = studentToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
