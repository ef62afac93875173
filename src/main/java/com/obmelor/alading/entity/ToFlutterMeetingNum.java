/*
 * Wraps one meeting number string, which stays null until setMeetingNum is called.
 */
package com.obmelor.alading.entity;

public class ToFlutterMeetingNum {
    private String meetingNum;

    public String getMeetingNum() {
        return meetingNum;
    }

    public void setMeetingNum(String meetingNum) {
        this.meetingNum = meetingNum;
    }
}
