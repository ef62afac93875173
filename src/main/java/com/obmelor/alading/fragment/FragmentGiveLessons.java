/*
 * Lists courses in one RecyclerView under two top tabs: purchased courses (selectedType 0) and
 * video courses (1). The purchased tab is split again by courseStatus 0 and 1 into two sub-lists
 * that share payCourseList but use different adapters. Tab clicks set selectedType or courseStatus
 * and then go through refreshTabs and switchClassType, which swap the adapter and start a page-1
 * load. Pull-to-refresh and load-more reuse the same loaders and share pageNum, isRefreshing and
 * isFirstPage. Item clicks request meeting info and open MeetingPermissionActivity, fetch feedback
 * data, or open a uni mini-program page through openStudyPage, which reads fields the click
 * handler sets just before calling it.
 */
package com.obmelor.alading.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import viewholder.BaseItemAdapter;

import bean.CourseType;
import bean.FeedbackResponse;
import bean.MeetingResponse;
import bean.PayCourseResponse;
import bean.VideoCourseResponse;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmelor.alading.DXApplication;
import com.obmelor.alading.R;
import com.obmelor.alading.activity.givelessons.MeetingPermissionActivity;
import com.obmelor.alading.entity.FeedBack;
import com.obmelor.alading.entity.SelectListPopInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.popup.SelectListPopup;

import prefs.PrefsStore;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import adapter.FeedbackAdapter;
import adapter.PayCourseAdapter;
import adapter.VideoCourseAdapter;

import api.ApiManager;

import constants.AppConstants;

import base.BaseFragment;

import network.BaseSubscriber;

/**
 * Keeps one adapter per list kind and reuses it across tab switches. Each adapter is created
 * lazily the first time its list is shown.
 */
public class FragmentGiveLessons extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tv_select_type)
    TextView tv_select_type;


    /**
     * Indicator under the first sub-tab; switchClassType shows it only when courseStatus is 0.
     */
    @BindView(R.id.view_unclass)
    View view_unclass;

    /**
     * Indicator under the second sub-tab; switchClassType shows it only when courseStatus is 1.
     */
    @BindView(R.id.view_onclass)
    View view_onclass;

    @BindView(R.id.rl_unclass)
    RelativeLayout rl_unclass;

    @BindView(R.id.rl_onclass)
    RelativeLayout rl_onclass;

    /**
     * Shown together with the sub-tab row, which means only on the purchased tab.
     */
    @BindView(R.id.view_line)
    View view_line;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_give_lessons;
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_payclass)
    TextView tv_payclass;

    PayCourseAdapter payCourseAdapter;


    @BindView(R.id.tv_videoclass)
    TextView tv_videoclass;
    VideoCourseAdapter videoCourseAdapter;

    FeedbackAdapter feedbackAdapter;



    /**
     * When true, the next load starts over at page 1 and ends the refresh animation; when false,
     * it fetches the next page and ends the load-more animation. The response callbacks read this
     * field when they run, not when the request was sent.
     */
    boolean isRefreshing = true;

    private String  curriculumTypeId ="";//给课程类型赋值，默认为空代表全部。

    /**
     * Only 0 and 1 are handled. The value is sent as the courseStatus request parameter and
     * decides in switchClassType whether PayCourseAdapter or FeedbackAdapter shows payCourseList.
     */
    Integer courseStatus = 0 ;

    /**
     * A value other than 0 or 1 matches no branch in refreshTabs, onRefresh or onLoadMore, so
     * nothing is loaded.
     */
    Integer selectedType = 0;//0：购买课程  1：视频课程


    /**
     * Every tab click reloads from page 1, even when the tapped tab is already selected, because
     * refreshTabs and switchClassType always start a refresh.
     */
    @Override
    @OnClick({R.id.rl_onclass, R.id.rl_unclass, R.id.tv_payclass, R.id.tv_videoclass, R.id.rl_titlebar, R.id.ll_select_type})
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows a popup with the student and parent identity options, anchored on the list.
            case R.id.ll_select_type:
                List<SelectListPopInfo> popDatas = new ArrayList<>();
                SelectListPopInfo popInfo = new SelectListPopInfo();
                popDatas.clear();
                popInfo = new SelectListPopInfo();
                popInfo.setTitle("我是学生");
                popInfo.setType(1);
                popDatas.add(popInfo);
                popInfo = new SelectListPopInfo();
                popInfo.setTitle("我是家长");
                popInfo.setType(1);
                popDatas.add(popInfo);
                new SelectListPopup(
                        getActivity(),
                        "选择上课身份",
                        "确定",
                        recyclerView,
                        popDatas,
                        AppConstants.LAYOUT_LIST,
                        1,
                        false,
                        new SelectListPopup.Callback() {
                            @Override
                            public void onSelected(List<SelectListPopInfo> selectedItems) {

                            }
                        }

                ).show();
                break;

            // Tapping the title bar closes the whole host activity, not only this fragment.
            case R.id.rl_titlebar:
                getActivity().finish();
                break;
            case R.id.tv_payclass:
                selectedType = 0;
                refreshTabs();
                break;
            case R.id.tv_videoclass:
                selectedType = 1;
                refreshTabs();
                break;
            // The sub-tabs are visible only on the purchased tab; refreshTabs hides them on the
            // video tab.
            case R.id.rl_onclass:
                courseStatus =1;
                switchClassType();
                break;
            case R.id.rl_unclass:
                courseStatus =0;
                switchClassType();
                break;
        }
    }


    /**
     * Hides both sub-tab indicators, shows the one for courseStatus, installs the matching adapter
     * and reloads page 1. Both adapters wrap the same payCourseList, so the list is not cleared
     * here; old rows stay until the first page arrives and loadPayCourses clears it.
     */
    public void switchClassType()
    {
        view_unclass.setVisibility(View.INVISIBLE);
        view_onclass.setVisibility(View.INVISIBLE);
        switch (courseStatus)
        {
            case 0:
                // The adapter is built only once. If initView already created it, the listener set
                // there is kept and this lambda is never installed.
                if (payCourseAdapter == null)
                {
                    payCourseAdapter = new PayCourseAdapter(getActivity(), payCourseList);
                    payCourseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                        if (view.getId() == R.id.tv_golessons) goToMeeting(payCourseList.get(position).getId());
                    });
                }
                recyclerView.setAdapter(payCourseAdapter);
                payCourseAdapter.setEmptyView(R.layout.empty_data, recyclerView);
                view_unclass.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (feedbackAdapter == null)
                {
                    // Shares payCourseList with PayCourseAdapter, so whichever of the two is
                    // attached gets refreshed by loadPayCourses.
                    feedbackAdapter = new FeedbackAdapter(getActivity(), payCourseList);
                }
                recyclerView.setAdapter(feedbackAdapter);
                feedbackAdapter.setEmptyView(R.layout.empty_data, recyclerView);
                // The listener is reinstalled on every switch and replaces the previous one.
                feedbackAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                        switch (view.getId())
                        {
                            case R.id.tv_goonlearn:
                                goToMeeting(payCourseList.get(position).getId());
                                break;
                            case R.id.tv_feedback:
                                // Courses whose name contains 鼎英语 fetch feedback data first and
                                // open the page from handleFeedbackResponse; any other course
                                // opens the feedback page directly.
                                if(payCourseList.get(position).getName().contains("鼎英语")){
                                    loadFeedback(payCourseList.get(position).getId());
                                }else{
                                    // This list only appears on the purchased tab, so
                                    // openStudyPage takes its selectedType 0 branch and appends
                                    // the token, giving
                                    // Coursedetails/feedback/index?app=1&token=<token>&studentCode=<code>.
                                    h5Path ="Coursedetails/feedback/index?app=1&token=";
                                    openStudyPage();
                                }

                                break;
                        }

                    }
                });
                view_onclass.setVisibility(View.VISIBLE);
                break;
        }

        // Forces a page-1 load so the new sub-list replaces the rows of the previous one.
        isRefreshing = true;
        loadPayCourses();

    }



    /**
     * Backs both purchased-course adapters. Only loadPayCourses changes its contents, and the
     * click handlers index into it by adapter position.
     */
    List<PayCourseResponse.PayCourse> payCourseList = new ArrayList<>();

    List<VideoCourseResponse.VideoCourse> videoCourseList = new ArrayList<>();

    /**
     * Course type options; refreshTabs unselects all of them and selects the first one.
     */
    List<CourseType> typeList = new ArrayList<>();


    /**
     * Installs the layout manager, the adapter for the stored top tab and the refresh listeners.
     * The first network load comes from refreshTabs, not from here.
     */
    @Override
    public void initView() {
        // Tablets get a two-column grid; phones get a single column.
        if (DXApplication.isTablet(getActivity()))
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        else
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The stored SELECTED value must be an integer string. Any other value, including null,
        // makes parseInt throw NumberFormatException.
        selectedType = Integer.parseInt(PrefsStore.get(getActivity(), "SELECTED"));
        if (selectedType == 0) {
            // Created here unconditionally, so refreshTabs and switchClassType reuse this instance
            // together with its listener.
            payCourseAdapter = new PayCourseAdapter(getActivity(), payCourseList);
            recyclerView.setAdapter(payCourseAdapter);
            // tv_golessons starts goToMeeting for the tapped course, the same action as the lambda
            // in switchClassType.
            payCourseAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_golessons:
                            goToMeeting(payCourseList.get(position).getId());
                            break;
                        default:
                            break;
                    }

                }
            });
            payCourseAdapter.setEmptyView(R.layout.empty_data, recyclerView);

        } else {
            if (videoCourseAdapter == null) {
                videoCourseAdapter = new VideoCourseAdapter(getActivity(), videoCourseList);
            }
            recyclerView.setAdapter(videoCourseAdapter);
            videoCourseAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        // Stores the course and user ids in fields before calling openStudyPage,
                        // which reads them only in its selectedType 1 branch.
                        case R.id.tv_gotostudy:
                            h5Path = "Coursedetails/study/courseDetail?app=2";
                            courseId = videoCourseList.get(position).getId();
                            userId = videoCourseList.get(position).getUserId();
                            openStudyPage();
                            break;
                        default:
                            break;
                    }

                }
            });
            videoCourseAdapter.setEmptyView(R.layout.empty_data, recyclerView);
        }
        // Applies the tab styling and triggers the first load for the chosen tab.
        refreshTabs();

        // Load-more fires only on an explicit pull-up, not automatically when the list scrolls to
        // its end.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshlayout -> onRefresh(refreshlayout));
        refreshLayout.setOnLoadMoreListener(refreshlayout -> onLoadMore(refreshlayout));
    }

    /**
     * Opens a uni mini-program page whose path is h5Path plus query values read from PrefsStore.
     * Callers must set h5Path first, and on the video tab also courseId and userId. Any exception,
     * including one thrown by openUniMP, is only printed.
     */
    public void openStudyPage()
    {
        String studentCode = PrefsStore.get(getContext(), "Student_Code");

        Log.i("lessons","录播课"+studentCode);
        UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
        try {
            // This branch expects h5Path to end with token= so that the parent token becomes that
            // parameter's value.
            if (selectedType == 0) {
                String pToken = PrefsStore.get(getContext(), "Parent_Token");
                configuration.path = h5Path + pToken + "&studentCode=" + studentCode;
            } else {
                String pToken = PrefsStore.get(getContext(), "Parent_Token");
                String memberCode = PrefsStore.get(getContext(), "MERCHANT_CODE");
                // Example: h5Path Coursedetails/study/courseDetail?app=2 yields
                // Coursedetails/study/courseDetail?app=2&token=<parent
                // token>&studentCode=<code>&memberCode=<merchant code>&courseId=<id>&userId=<id>.
                // Values are appended as stored, without URL encoding.
                configuration.path = h5Path + "&token=" + pToken + "&studentCode=" + studentCode + "&memberCode=" + memberCode+"&courseId="+courseId+"&userId="+userId;
            }
            // the full path carries the parent token, so only the page part is logged
            Log.i("lessons",h5Path);
            // The opened instance is kept in the static DXApplication.iUniMP field, which replaces
            // the earlier reference.
            DXApplication.iUniMP = DCUniMPSDK.getInstance()
                    .openUniMP(getContext(), "__UNI__YOUR_APP_ID", configuration);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last requested page, shared by the purchased and video loaders; every refresh resets it to
     * 1.
     */
    int pageNum = 1;

    /**
     * Requests one page of purchased courses for the current courseStatus, course type and
     * merchant. Example: after pages 1 and 2, a load-more sets pageNum to 3, while a refresh sets
     * it back to 1 and marks the next response to clear the list.
     */
    private void loadPayCourses() {
        showLoading();
        if (isRefreshing) {
            isFirstPage = true;
            pageNum = 1;
        } else {
            pageNum++;
        }
        // Every value is sent as text. pageSize is fixed at 10, and an empty curriculumTypeId is
        // sent as it is.
        Map<String, String> map = new HashMap<>();
        map.put("courseStatus", courseStatus+"");
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "10");
        map.put("curriculumTypeId",curriculumTypeId);
        map.put("merchantCode", PrefsStore.get(getActivity(), "MERCHANT_CODE"));
        subscribe(ApiManager.getInstance(getActivity()).apiService.getPayCourses(map), new BaseSubscriber<PayCourseResponse>(getActivity()) {
            @Override
            public void onNext(PayCourseResponse payCourseResponse) {
                super.onNext(payCourseResponse);
                hideLoading();
                // Clearing when the response arrives, rather than when the request is sent, keeps
                // the old rows visible while a refresh is in flight and keeps them if the refresh
                // fails.
                if (isFirstPage) {
                    payCourseList.clear();
                    isFirstPage = false;
                }
                payCourseList.addAll(payCourseResponse.bindData());
                // Notifies whatever adapter is attached when the response arrives. On the
                // purchased tab that is PayCourseAdapter or FeedbackAdapter, and both show
                // payCourseList.
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (isRefreshing)
                    refreshLayout.finishRefresh();
                else
                    refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                if (isRefreshing)
                    refreshLayout.finishRefresh();
                else {
                    // The failed page is asked for again on the next load-more.
                    pageNum--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Uses the same paging scheme as loadPayCourses, but the request carries no courseStatus or
     * merchantCode and results go to videoCourseList.
     */
    private void loadVideoCourses() {
        showLoading();
        if (isRefreshing) {
            pageNum = 1;
            isFirstPage = true;
        } else {
            pageNum++;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "10");
        map.put("curriculumTypeId",curriculumTypeId);
        subscribe(ApiManager.getInstance(getActivity()).apiService.getVideoCourses(map), new BaseSubscriber<VideoCourseResponse>(getActivity()) {
            @Override
            public void onNext(VideoCourseResponse videoCourseResponse) {
                super.onNext(videoCourseResponse);
                hideLoading();
                if (isFirstPage) {
                    videoCourseList.clear();
                    isFirstPage = false;
                }
                videoCourseList.addAll(videoCourseResponse.bindData());
                // Notifies videoCourseAdapter directly; initView or refreshTabs creates it before
                // any video load can start.
                videoCourseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if(isRefreshing)
                    refreshLayout.finishRefresh();
                else
                    refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
                if (isRefreshing)
                    refreshLayout.finishRefresh();
                else {
                    // The failed page is asked for again on the next load-more.
                    pageNum--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Pull-to-refresh reloads page 1 of the list for the current top tab.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        isRefreshing = true;
        if (selectedType == 0) {
            loadPayCourses();
        } else if (selectedType == 1) {
            loadVideoCourses();
        }
    }

    /**
     * Requests the page after pageNum for the current top tab; only selectedType 0 and 1 start a
     * request.
     */
    private void onLoadMore(RefreshLayout refreshlayout) {
        isRefreshing = false;
        if (selectedType == 0) {
            loadPayCourses();
        } else if (selectedType == 1) {
            loadVideoCourses();
        }
    }

    /**
     * Set by each refresh and cleared by the first response after it, which empties the list
     * before appending.
     */
    boolean isFirstPage = true;



    /**
     * Resets the styles of both tabs, hides the sub-tab row and clears the course-type filter back
     * to all. It then styles the selected tab and starts a page-1 load for it.
     */
    public void refreshTabs() {
        tv_payclass.setBackground(null);
        tv_videoclass.setBackground(null);
        tv_payclass.setTextColor(getResources().getColor(R.color._a29d9d));
        tv_videoclass.setTextColor(getResources().getColor(R.color._a29d9d));

        tv_payclass.setTypeface(Typeface.DEFAULT);
        tv_videoclass.setTypeface(Typeface.DEFAULT);


        rl_unclass.setVisibility(View.INVISIBLE);
        rl_onclass.setVisibility(View.INVISIBLE);
        view_line.setVisibility(View.INVISIBLE);

        curriculumTypeId = "";
        tv_select_type.setText("全部");
        // A null or empty typeList is skipped; otherwise every entry is unselected and the first
        // one becomes selected.
        if(typeList!=null&&typeList.size()>0)
        {
            for (int i = 0; i < typeList.size(); i++) {
                typeList.get(i).setType(1);
                typeList.get(i).setSelected(false);
            }
            typeList.get(0).setSelected(true);
        }

        switch (selectedType) {
            case 0:
                tv_payclass.setTextColor(getResources().getColor(R.color._428a6f));
                tv_payclass.setBackgroundResource(R.drawable.bg_radius4_white);

                rl_unclass.setVisibility(View.VISIBLE);
                rl_onclass.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
                // switchClassType installs the adapter for the current courseStatus and starts the
                // load, so this branch needs no load of its own.
                switchClassType();


                tv_payclass.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case 1:
                tv_videoclass.setTextColor(getResources().getColor(R.color._428a6f));
                tv_videoclass.setBackgroundResource(R.drawable.bg_radius4_white);
                if (videoCourseAdapter == null) {
                    videoCourseAdapter = new VideoCourseAdapter(getActivity(), videoCourseList);
                }
                recyclerView.setAdapter(videoCourseAdapter);
                // The click listener is replaced on every visit to this tab.
                videoCourseAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.tv_gotostudy:
                                h5Path = "Coursedetails/study/courseDetail?app=2";
                                courseId = videoCourseList.get(position).getId();
                                userId = videoCourseList.get(position).getUserId();
                                openStudyPage();
                                break;
                            default:
                                break;
                        }

                    }
                });
                videoCourseAdapter.setEmptyView(R.layout.empty_data, recyclerView);
                tv_videoclass.setTypeface(Typeface.DEFAULT_BOLD);
                // Forces page 1 so the video list replaces whatever the purchased list loaded.
                isRefreshing = true;
                loadVideoCourses();
                break;
        }
    }


    /**
     * Set by the click handlers just before openStudyPage, which reads them. They keep their last
     * values between clicks.
     */
    String h5Path = "";
    String courseId = "";
    String userId = "";

    /**
     * Fetches feedback data for one course and opens the feedback page through
     * handleFeedbackResponse. On failure, only the loading indicator is hidden.
     */
    public void loadFeedback(String id) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("courseId", id);
        subscribe(ApiManager.getInstance(getActivity()).apiService.getFeedback(map), new BaseSubscriber<FeedbackResponse>(getActivity()) {
            @Override
            public void onNext(FeedbackResponse feedbackResponse) {
                super.onNext(feedbackResponse);
                hideLoading();
                handleFeedbackResponse(feedbackResponse);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }
        });
    }

    /**
     * Builds the feedback page path from the response and the parent token. A null result from
     * bindData makes getId throw, and the catch only prints it.
     */
    public void handleFeedbackResponse(FeedbackResponse feedbackResponse) {
        try {
            String hash = PrefsStore.get(getActivity(), "Parent_Token");
            UniMPOpenConfiguration configuration = new UniMPOpenConfiguration();
            FeedBack feedBack = feedbackResponse.bindData();
            // Example: id 42 with experience false gives
            // Coursedetails/feedback/index?app=1&id=42&experience=false&token=<token>.
            configuration.path = "Coursedetails/feedback/index?app=1&id=" + feedBack.getId() + "&experience=" + feedBack.isExperience() + "&token=" + hash;
            DXApplication.iUniMP = DCUniMPSDK.getInstance()
                    .openUniMP(getContext(), "__UNI__YOUR_APP_ID", configuration);
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * 上课
     *
     * @param id
     */
    public void goToMeeting(String id) {

        // Requests meeting info for the course, then opens MeetingPermissionActivity with the
        // result.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("courseId", id);
        subscribe(ApiManager.getInstance(getActivity()).apiService.getMeetingInfo(map), new BaseSubscriber<MeetingResponse>(getActivity()) {
            @Override
            public void onNext(MeetingResponse meetingResponse) {
                super.onNext(meetingResponse);
                hideLoading();

                // The host activity is finished after the permission screen starts. On error the
                // user stays on this list.
                Intent intent = new Intent(getActivity(), MeetingPermissionActivity.class);
                // The extra holds the toString() form of the data object, so the receiving screen
                // depends on that text format.
                intent.putExtra("meetingParams", meetingResponse.getData().toString());
                getActivity().startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                hideLoading();
            }
        });
    }



}
