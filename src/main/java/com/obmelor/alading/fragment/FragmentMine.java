/*
 * Drives a profile screen whose entries each open a page of a uni-app mini program through
 * DCUniMPSDK. onClick() builds a relative page path with query parameters from the stored student
 * code and the displayed name into the shared path field, then openMiniProgram() appends token
 * parameters read from PrefsStore and opens it. The fun-review entry first queries the student's
 * stores: a single store opens directly, several go through a SelectUserPopup, and both routes set
 * path before opening. initView() reads the student code and picks one of seven circle backgrounds
 * at random, and onResume() requests config each time the fragment resumes.
 */
package com.obmelor.alading.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.ConfigResponse;
import bean.MerchantResponse;
import com.obmelor.alading.entity.StudentInfo;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmelor.alading.R;
import com.google.gson.Gson;

import app.popup.SelectUserPopup;

import prefs.PrefsStore;

import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import api.ApiManager;

import constants.AppConstants;

import base.BaseFragment;

import network.BaseSubscriber;

public class FragmentMine extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.ll_name)
    LinearLayout ll_name;
    @BindView(R.id.tv_fristname)
    TextView tv_fristname;
    @BindView(R.id.tv_name)
    TextView tv_name;  //学生姓名
    @BindView(R.id.tv_gradename)
    TextView tv_gradename;

    /**
     * Hand-off from the click handlers and the store picker to openMiniProgram(), which reads this
     * field rather than a parameter, so it has to be assigned before each open call.
     */
    private String path = ""; //跳转路径
    /**
     * Read from PrefsStore under "Student_Code" in initView() and embedded in most page paths and
     * in the store query.
     */
    private String studentCode = ""; //学生code

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    //查询门店
    private void loadMerchants() {
        // The loading indicator is hidden in both onNext and onError, so either outcome of the
        // request clears it.
        showLoading();
        Map<String, String> request = new HashMap<>();
        request.put("studentCode", studentCode);
        subscribe(ApiManager.getInstance(getActivity()).apiService.getMerchantList(request),
                new BaseSubscriber<MerchantResponse>(getActivity()) {
                    @Override
                    public void onNext(MerchantResponse entity) {
                        hideLoading();
                        super.onNext(entity);
                        // The response's data list goes straight to the picker, which returns
                        // without action on a null list.
                        showMerchantPicker(entity.getData());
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

    private void loadConfig() {
        subscribe(ApiManager.getInstance(getActivity()).apiService.getConfig(),
                new BaseSubscriber<ConfigResponse>(getActivity()) {
                    @Override
                    public void onNext(ConfigResponse entity) {
                        super.onNext(entity);
                        entity.getData();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void initView() {
        // random.nextInt(7) yields 0 to 6, matching the seven entries of backgrounds, so every
        // index is in range; adding a drawable means raising the bound as well.
        studentCode = PrefsStore.get(getActivity(), "Student_Code");
        Random random = new Random();
        int randomType = random.nextInt(7);
        int[] backgrounds = {R.drawable.bg_circle_12c287, R.drawable.bg_circle_25c36d, R.drawable.bg_circle_6882f0,
                R.drawable.bg_circle_eaf3dd, R.drawable.bg_circle_d6eef4, R.drawable.bg_circle_f47307, R.drawable.bg_circle_f9eaa0};
        ll_name.setBackgroundResource(backgrounds[randomType]);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_stbg://试听报告
                // Values are joined into the query as raw strings, and the name is read from
                // tv_name at click time, not when the screen loads.
                path = "Trialclass/trialreport?app=2" + "&type=1&trialname=" + tv_name.getText().toString();
                openMiniProgram();
                break;
            case R.id.ll_chljc://词汇量基测
                path = "parentEnd/vocabulary/vocabulary?app=1&studentCode=" + studentCode + "&studentName=" + tv_name.getText().toString();
                openMiniProgram();
                break;
            case R.id.ll_ctb://错题本
                path = "errorBook/index?app=2" + "&studentCode=" + studentCode + "&studentName=" + tv_name.getText().toString();
                openMiniProgram();
                break;
            case R.id.ll_qwfx://趣味复习,先选择门店
                // This entry sets path only after the store list arrives, inside
                // showMerchantPicker().
                loadMerchants();
                break;
            case R.id.ll_xxnr://学习内容
                path = "Personalcenter/studyPrint/studyPrint?app=2" + "&studentCode=" + studentCode + "&studentName=" + tv_name.getText().toString();
                openMiniProgram();
                break;
            case R.id.ll_pyf://遗忘复习
                path = "PYFforget/forgetReview?app=1&studentCode=" + studentCode;
                openMiniProgram();
                break;
            case R.id.ll_kyw://抗遗忘复习
                path = "antiAmnesia/review/index?app=2&" + "&Buttonclick=" + studentCode + "&buttonclickName=" + tv_name.getText().toString();
                openMiniProgram();
                break;
            case R.id.ll_txjc://听写报告
                path = "parentEnd/dictation/dictationReport?app=2&&studentCode=" + studentCode + "&studentName=" + tv_name.getText().toString();
                openMiniProgram();
                break;
            case R.id.tv_exit://退出,回到Flutter
                // Finishing the host activity closes this screen along with all of its fragments.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so config is requested again each time the user comes back to this
        // screen.
        loadConfig();
    }

    public void showMerchantPicker(List<MerchantResponse.ShopEntity> list) {
        // The single-store case skips the popup: a list holding one store whose merchant code is
        // M1 opens funReview with merchantCode=M1 straight away.
        if (list != null && list.size() == 1) { //只有一个门店时,直接跳转门店
            path = "antiAmnesia/review/funReview?app=2&studentCode=" + studentCode + "&merchantCode=" + list.get(0).getMerchantCode();
            openMiniProgram();
            return;
        }
        // A null list ends here with nothing shown; an empty list still reaches the popup, with no
        // entries.
        if (list == null) {
            return;
        }
        // Every entry is reset to type 1 and unchecked, so the popup opens with no store
        // preselected.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setType(1);
            list.get(i).setCheck(false);
        }
        new SelectUserPopup(
                getActivity(),
                "选择门店",
                "确定",
                rootView,
                list,
                AppConstants.LAYOUT_LIST,
                0,
                false,
                new SelectUserPopup.Callback() {
                    @Override
                    public void onSelected(MerchantResponse.ShopEntity entity) {
                        path = "antiAmnesia/review/funReview?app=2&studentCode=" + studentCode + "&merchantCode=" + entity.getMerchantCode();
                        openMiniProgram();
                    }
                }
        ).show();
    }

    public void openMiniProgram() {
        try {
            UniMPOpenConfiguration options = new UniMPOpenConfiguration();
            // Only fun-review paths, recognised by this prefix, also get a logintokenReview
            // parameter; it comes from the JSON stored under "Student_Info" and is an empty string
            // when nothing is stored there.
            if (path.contains("antiAmnesia/review/funReview?app=2&studentCode=")) {
                String r_data = PrefsStore.get(getActivity(), "Student_Info");
                String loginToken = TextUtils.isEmpty(r_data) ? "" : new Gson().fromJson(r_data, StudentInfo.class).getLoginToken();
                String pToken = PrefsStore.get(getActivity(), "Parent_Token");
                // E.g. funReview?app=2&studentCode=S1&merchantCode=M1 becomes
                // funReview?app=2&studentCode=S1&merchantCode=M1&logintokenReview=<login
                // token>&token=<parent token>.
                options.path = path + "&logintokenReview=" + loginToken + "&token=" + pToken;
            } else {
                String pToken = PrefsStore.get(getActivity(), "Parent_Token");
                // Every other page only gets the parent token appended after its existing query.
                options.path = path + "&token=" + pToken;
            }
            Log.i("MiniApp", path);
            DCUniMPSDK.getInstance().openUniMP(getActivity(), "__UNI__APPID", options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
