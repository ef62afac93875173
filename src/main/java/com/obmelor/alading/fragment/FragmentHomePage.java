/*
 * Shows a course list screen: initView() fills a RecyclerView through ClassAdapter from dataList,
 * sets an empty-state layout and requests the app config. Tapping the type selector builds a list
 * of SelectListPopInfo choices and opens a grid popup anchored on the list. The popup callback
 * passes the first checked title to setSelectType(), which rewrites dataList in place and
 * refreshes the adapter. The tv_golessons click swaps the visible panels, showing ll_noclass and
 * hiding the course content and background image.
 */
package com.obmelor.alading.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bean.ConfigResponse;

import butterknife.BindView;
import butterknife.OnClick;

import com.obmelor.alading.R;
import com.obmelor.alading.entity.SelectListPopInfo;

import app.popup.SelectListPopup;

import java.util.ArrayList;
import java.util.List;

import adapter.ClassAdapter;

import api.ApiManager;

import constants.AppConstants;

import base.BaseFragment;

import network.BaseSubscriber;

import viewholder.BaseItemAdapter;

public class FragmentHomePage extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView; //课程列表
    @BindView(R.id.tv_select_type)
    TextView tv_select_type; //选择分类
    @BindView(R.id.img_class_bg)
    ImageView img_class_bg;
    @BindView(R.id.ll_class_content)
    LinearLayout ll_class_content;
    @BindView(R.id.ll_noclass)
    LinearLayout ll_noclass;
    @BindView(R.id.tv_fristname)
    TextView tv_fristname;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_gradename)
    TextView tv_gradename;

    /**
     * Backing list handed to ClassAdapter in initView(); setSelectType() mutates it in place and
     * then calls notifyDataSetChanged() so the list redraws.
     */
    List<String> dataList = new ArrayList<>();
    ClassAdapter adapter;
    /**
     * Rebuilt from scratch on each popup open; selectedItem is a scratch slot reused for each new
     * entry, so after showSelectTypePopup() it holds the last item added, not the user's choice.
     */
    List<SelectListPopInfo> popItems = new ArrayList<>();
    SelectListPopInfo selectedItem = new SelectListPopInfo();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    /**
     * Requests config through the base class's subscribe(); completion and errors are left to
     * BaseSubscriber's own handling.
     */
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
        dataList.add("1");
        dataList.add("1");
        dataList.add("1");

        // setEmptyView gets the RecyclerView along with the layout id, so the empty_data layout is
        // what the user sees whenever dataList has no items, for example after choosing any type
        // other than "全部".
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ClassAdapter(getActivity(), dataList);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_data, recyclerView);
        adapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                view.getId();
            }
        });

        loadConfig();
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Ids not listed here fall through with no action; which views reach this method is
        // decided by the view binding.
        switch (v.getId()) {
            case R.id.ll_select_type://课程类型
                showSelectTypePopup();
                break;
            case R.id.tv_golessons:
                // INVISIBLE rather than GONE keeps the hidden panels' space reserved in the
                // layout.
                ll_noclass.setVisibility(View.VISIBLE);
                ll_class_content.setVisibility(View.INVISIBLE);
                img_class_bg.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Only the title "全部" refills the list with three placeholder rows; any other title leaves
     * dataList empty, e.g. choosing "示例课程" clears the list and the adapter then shows its empty
     * view. type must be non-null because equals is called on it.
     */
    public void setSelectType(String type) {
        tv_select_type.setText(type);
        dataList.clear();
        if (type.equals("全部")) {
            dataList.add("1");
            dataList.add("1");
            dataList.add("1");
        }
        adapter.notifyDataSetChanged();
    }

    public void showSelectTypePopup() {
        // Clearing first keeps repeated opens from piling up entries; the list ends with five
        // entries, one "全部" followed by four "示例课程".
        popItems.clear();
        selectedItem = new SelectListPopInfo();
        selectedItem.setTitle("全部");
        selectedItem.setType(1);
        popItems.add(selectedItem);
        selectedItem = new SelectListPopInfo();
        selectedItem.setTitle("示例课程");
        selectedItem.setType(1);
        selectedItem = new SelectListPopInfo();
        selectedItem.setTitle("示例课程");
        selectedItem.setType(1);
        popItems.add(selectedItem);
        selectedItem = new SelectListPopInfo();
        selectedItem.setTitle("示例课程");
        selectedItem.setType(1);
        popItems.add(selectedItem);
        selectedItem = new SelectListPopInfo();
        selectedItem.setTitle("示例课程");
        selectedItem.setType(1);
        popItems.add(selectedItem);
        selectedItem = new SelectListPopInfo();
        selectedItem.setTitle("示例课程");
        selectedItem.setType(1);
        popItems.add(selectedItem);
        // The popup is anchored on recyclerView and lays its choices out in a grid of 3 columns.
        new SelectListPopup(getActivity(),
                "课程类型",
                "确定",
                recyclerView,
                popItems,
                AppConstants.LAYOUT_GRID, 3,
                false, new SelectListPopup.Callback() {
            @Override
            public void onSelected(List<SelectListPopInfo> infos) {
                // Takes the first checked entry in list order and stops; if nothing is checked,
                // the shown type and the list stay as they were.
                for (int i = 0; i < infos.size(); i++) {
                    if (infos.get(i).isCheck()) {
                        setSelectType(infos.get(i).getTitle());
                        break;
                    }
                }
            }
        }).show();
    }
}
