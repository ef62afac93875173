/*
 * Two-level message made of an event string and a Params payload whose public fields hold the
 * values for that event. Everything is public and mutable, so callers may use the fields or the
 * bean accessors, and both read and write the same storage. Params is a non-static inner class, so
 * each instance must be created through an enclosing TxToFlutterParams, as in outer.new Params().
 * Unset strings stay null, notifyUser defaults to false and spokenCategory to 0.
 */
package io.dcloud.uniplugin;

public class TxToFlutterParams {

    public String event;

    /**
     * Starts null, so code that reads params must check for null before using its fields.
     */
    public Params params;


    /**
     * Non-static, so it holds a hidden reference to the outer object that created it; it declares
     * no constructor, so the default one applies.
     */
    public class Params{

        /**
         * reportType, subcode, subCourseName, appSource, recordingProject and spokenCategory have
         * no accessors here, so only direct field access reaches them, and tools that read only
         * bean getters will not see them.
         */
        public String reportType;
        public String token;
        public String type;
        public String id;
        public String contentId; //内容ID
        public String reportId;
        /**
         * Held as text rather than a number, so its unit and format are left to the code that
         * reads it.
         */
        public String limitDuration;
        public String subcode;//课程编码
        public String topicId;//课题编码
        public String userId;//用户id
        public String subCourseName;//小节名
        public String studentCode;//学生
        /**
         * A primitive boolean, so an absent value reads as false rather than null; its getter
         * follows the isNotifyUser naming used for boolean properties.
         */
        public boolean notifyUser;//是否需要通知用户
        /**
         * Kept as a string, so no time parsing or time zone handling happens here.
         */
        public String timestamp;
        public String filePath; // 文件路径

        public String infoTitle;
        public String message;
        public String popupMessage;

        public String userUuid;//学生uuid
        public String meetingId;//会议id
        public String speechId;//语音id
        public String topicType;//课题类型
        public String appSource;//应用来源

        public String recordingProject;// 录音工程

        /**
         * A primitive int, so an unset value reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        public int spokenCategory;

        public String getContentId() {
            return contentId;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getId() {
            return id;
        }

        public String getInfoTitle() {
            return infoTitle;
        }

        public String getLimitDuration() {
            return limitDuration;
        }

        public String getMeetingId() {
            return meetingId;
        }

        public String getMessage() {
            return message;
        }

        public String getPopupMessage() {
            return popupMessage;
        }

        public String getReportId() {
            return reportId;
        }

        public String getSpeechId() {
            return speechId;
        }

        public String getStudentCode() {
            return studentCode;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getToken() {
            return token;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getTopicType() {
            return topicType;
        }

        public String getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserUuid() {
            return userUuid;
        }

        public boolean isNotifyUser() {
            return notifyUser;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInfoTitle(String infoTitle) {
            this.infoTitle = infoTitle;
        }

        public void setLimitDuration(String limitDuration) {
            this.limitDuration = limitDuration;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setNotifyUser(boolean notifyUser) {
            this.notifyUser = notifyUser;
        }

        public void setPopupMessage(String popupMessage) {
            this.popupMessage = popupMessage;
        }

        public void setReportId(String reportId) {
            this.reportId = reportId;
        }

        public void setSpeechId(String speechId) {
            this.speechId = speechId;
        }

        public void setStudentCode(String studentCode) {
            this.studentCode = studentCode;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserUuid(String userUuid) {
            this.userUuid = userUuid;
        }
    }
}
