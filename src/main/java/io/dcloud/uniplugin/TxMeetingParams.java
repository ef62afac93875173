/*
 * Plain mutable holder of ten string values with bean-style accessors and no logic or validation.
 * Every field starts null, and each setter stores the given reference as it is.
 */
package io.dcloud.uniplugin;

public class TxMeetingParams {
    private String role;
    /**
     * token and token_key are separate fields with separate accessor pairs, so setting one leaves
     * the other unchanged.
     */
    private String token;
    private String scene;
    private String schoolId;
    private String token_key;
    private String studentCode;
    /**
     * Identifiers such as classId and userId are kept as strings, so no numeric parsing or range
     * check happens here and any leading zeros are kept.
     */
    private String classId;
    private String userId;
    private String curriculumId;
    private String userType;

    public String getClassId() {
        return classId;
    }

    public String getCurriculumId() {
        return curriculumId;
    }

    public String getRole() {
        return role;
    }

    public String getScene() {
        return scene;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public String getToken() {
        return token;
    }

    public String getToken_key() {
        return token_key;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCurriculumId(String curriculumId) {
        this.curriculumId = curriculumId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setToken_key(String token_key) {
        this.token_key = token_key;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
