/*
 * Home screen that shows three fragments in a ViewPager, with the base shell's title bar hidden
 * and an untinted status bar. initTabs builds the fragment list and the tab entries from parallel
 * arrays, gives both to the pager adapter and the tab layout, and links tab selection to the
 * pager. The tab strip is set to GONE but stays wired to the pager.
 */
package com.obmelor.alading.activity;

import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obmelor.alading.R;
import com.obmelor.alading.entity.TabEntity;
import com.obmelor.alading.fragment.FragmentGiveLessons;
import com.obmelor.alading.fragment.FragmentHomePage;
import com.obmelor.alading.fragment.FragmentMine;
import com.flyco.tablayout.CommonTabLayout;

import java.util.ArrayList;
import java.util.List;

import adapter.HomePagerAdapter;
import base.BaseFragment;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 首页
 */
public class HomeActivity extends BaseDxActivity {

    @BindView(R.id.tl_2)
    CommonTabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    /**
     * Index i in tabTitles, selectedIcons and unselectedIcons describes the same page as
     * fragments.get(i). The three arrays and the fragment list must keep the same length and
     * order.
     */
    private String[] tabTitles = new String[]{"上课", "我的", "首页"};
    private int[] selectedIcons = new int[]{R.mipmap.icon_shangke_h, R.mipmap.icon_wode_h, R.mipmap.icon_shouye_h};
    private int[] unselectedIcons = new int[]{R.mipmap.icon_shangke_n, R.mipmap.icon_wode_n, R.mipmap.icon_shouye_n};
    private FragmentGiveLessons lessonsFragment;
    List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Fills the list in the order lessons, mine, home page, matching tabTitles. Each call appends
     * three more fragments.
     */
    private void addLessonsFragment() {
        if (lessonsFragment != null) {
            lessonsFragment = null;
        }
        lessonsFragment = new FragmentGiveLessons();
        fragments.add(lessonsFragment);
        fragments.add(new FragmentMine());
        fragments.add(new FragmentHomePage());
    }

    @Override
    public void onPreCreate() {
        super.onPreCreate();
        // Runs before the layout is built, which is the only point where the base class still
        // reads the tint flag.
        disableStatusBarTint();
    }

    /**
     * Releasing the back key finishes the activity before the default key handling runs.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) this.finish();
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void initViews() {
        hideTitleBar();
        initTabs();
    }

    public void initTabs() {
        //底部导航条
        tabLayout.setVisibility(View.GONE);
        addLessonsFragment();

        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
        }

        // Keeps one page on each side of the current one alive in the pager.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), fragments, tabTitles));

        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Page 0 is the lessons fragment.
        mViewPager.setCurrentItem(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }
}
