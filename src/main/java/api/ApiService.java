/*
 * Declares the course server's GET endpoints as Retrofit methods returning RxJava Observables.
 * Every query is passed as a string map, so parameter names and number formatting are up to the
 * caller. Each request is sent when its Observable is subscribed, not when the method is called.
 */
package api;

import java.util.Map;

import bean.FeedbackResponse;
import bean.MeetingResponse;
import bean.PayCourseResponse;
import bean.VideoCourseResponse;
import bean.ConfigResponse;
import bean.MerchantResponse;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 课程服务接口
 */
public interface ApiService {
    /** 已购课程：courseStatus, pageNum, pageSize, curriculumTypeId, merchantCode */
    @GET("course/pay/list")
    Observable<PayCourseResponse> getPayCourses(@QueryMap Map<String, String> map);

    /** 录播课程：pageNum, pageSize, curriculumTypeId */
    @GET("course/video/list")
    Observable<VideoCourseResponse> getVideoCourses(@QueryMap Map<String, String> map);

    /** 课程反馈：courseId */
    @GET("course/feedback")
    Observable<FeedbackResponse> getFeedback(@QueryMap Map<String, String> map);

    /** 上课参数：courseId */
    @GET("course/meeting")
    Observable<MeetingResponse> getMeetingInfo(@QueryMap Map<String, String> map);

    /** 学生的门店：studentCode */
    @GET("merchant/list")
    Observable<MerchantResponse> getMerchantList(@QueryMap Map<String, String> map);

    /**
     * Takes no query, and the reply's data is a free-form key-value map.
     */
    @GET("config")
    Observable<ConfigResponse> getConfig();
}
