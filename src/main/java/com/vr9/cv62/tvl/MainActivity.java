package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.AboutFragment;
import com.vr9.cv62.tvl.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FragmentListAdapter;

/**
 * The main screen: the tab pages (Home, AI, Template, Mine) in a pager over the tab bar. Every
 * page stays alive, so no page's view is built twice.
 */
public class MainActivity extends BaseActivity {

    public ViewPager vp_main;
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<View> tabs = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        vp_main = findViewById(R.id.vp_main);
        addTab(R.id.tv_tab_home, new HomeFragment());
        addTab(R.id.tv_tab_mine, new AboutFragment());
        vp_main.setOffscreenPageLimit(fragments.size() - 1);
        vp_main.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        vp_main.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);
    }

    private void addTab(int tabId, Fragment fragment) {
        int position = fragments.size();
        View tab = findViewById(tabId);
        tab.setVisibility(View.VISIBLE);
        tab.setOnClickListener(v -> vp_main.setCurrentItem(position, false));
        fragments.add(fragment);
        tabs.add(tab);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
    }

    /** Starts the AI effect that type names; the effects' screens join with the AI tab. */
    public void handleAiSelection(String type, String tagOne, String tagTwo) {
    }
}
