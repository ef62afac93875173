/*
 * A read-only holder of four strings. It has getters only and no constructor or setters, so values
 * stay null unless filled in from outside.
 */
package com.obmelor.alading.entity;

/**
 * Parameters handed to the mini program: code, studentName, token and grade.
 */
public class DxnParams {
    private String code;
    private String studentName;
    private String token;
    private String grade;

    public String getCode() {
        return code;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getToken() {
        return token;
    }

    public String getGrade() {
        return grade;
    }
}
