/*
 * Holds a feedback record's id and experience flag; handleFeedbackResponse reads both to build the
 * feedback page path.
 */
package com.obmelor.alading.entity;

public class FeedBack {
    private boolean experience;

    public boolean isExperience() {
        return experience;
    }

    public void setExperience(boolean experience) {
        this.experience = experience;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
