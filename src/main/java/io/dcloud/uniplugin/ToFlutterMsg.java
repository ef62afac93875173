/*
 * Plain mutable bean of four string values, all null until set, with no validation. The accessors
 * are named getToken_key and setToken_key, so a getter-based mapper sees that property as
 * token_key.
 */
package io.dcloud.uniplugin;

public class ToFlutterMsg {
    private String token_key;
    private String role;
    private String classId;
    private String studentCode;

    public String getClassId() {
        return classId;
    }

    public String getRole() {
        return role;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public String getToken_key() {
        return token_key;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public void setToken_key(String token_key) {
        this.token_key = token_key;
    }
}
