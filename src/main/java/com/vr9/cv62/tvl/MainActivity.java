/*
 * Creates four tab pages in addTab order and hands them to the pager. The tab views' selected
 * state is kept in step with the current page, whether the page changes through a tab click or a
 * swipe. handleAiSelection opens an AI effect. It first checks the camera permission and, if it is
 * missing, remembers the request until the result arrives. Otherwise it writes the preference
 * flags the effect's camera screen reads and then starts that screen.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.AboutFragment;
import com.vr9.cv62.tvl.fragment.AiFragment;
import com.vr9.cv62.tvl.fragment.HomeFragment;
import com.vr9.cv62.tvl.fragment.TemplateFragment;
import com.vr9.cv62.tvl.template.CameraTActivity;
import com.vr9.cv62.tvl.template.AgeCameraActivity;
import com.vr9.cv62.tvl.template.bean.TemplateData;
import com.vr9.cv62.tvl.template.oldphoto.AgeCameraTwoActivity;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

import app.adapter.FragmentListAdapter;
import app.core.permission.PermissionDialog;
import app.core.util.AppUtils;
import app.core.util.PrefUtils;

/**
 * The main screen: the tab pages (Home, AI, Template, Mine) in a pager over the tab bar. Every
 * page stays alive, so no page's view is built twice.
 */
public class MainActivity extends BaseActivity {

    /**
     * Null until initView runs.
     */
    public ViewPager vp_main;
    /**
     * addTab fills fragments and tabs in step, so index i in each list refers to the same page.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<View> tabs = new ArrayList<>();
    private static final int REQUEST_CAMERA = 104;
    /**
     * The selection waiting for the camera permission. Each selection made without the permission
     * overwrites the previous one.
     */
    private String pendingType, pendingTagOne, pendingTagTwo;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        vp_main = findViewById(R.id.vp_main);
        addTab(R.id.tv_tab_home, new HomeFragment());
        addTab(R.id.tv_tab_ai, new AiFragment());
        addTab(R.id.tv_tab_template, new TemplateFragment());
        addTab(R.id.tv_tab_mine, new AboutFragment());
        // A limit of 3 for four pages keeps every page attached once created, so switching pages
        // never rebuilds a page's view.
        vp_main.setOffscreenPageLimit(fragments.size() - 1);
        vp_main.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        vp_main.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The listener does not fire for the initial page, so tab 0 is marked selected by hand.
        selectTab(0);
    }

    private void addTab(int tabId, Fragment fragment) {
        // The index is taken before the add, so it equals the page's position: Home 0, AI 1,
        // Template 2, Mine 3.
        int position = fragments.size();
        View tab = findViewById(tabId);
        tab.setOnClickListener(v -> vp_main.setCurrentItem(position, false));
        fragments.add(fragment);
        tabs.add(tab);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
    }

    /**
     * Starts the camera of the AI effect that type names, setting the flags that screen reads;
     * the camera permission is asked for first when it is missing.
     */
    public void handleAiSelection(String type, String tagOne, String tagTwo) {
        // When the permission is missing, the arguments are saved and the dialog's confirm button
        // asks the system for it. onRequestPermissionsResult replays this call once the permission
        // is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            pendingType = type;
            pendingTagOne = tagOne;
            pendingTagTwo = tagTwo;
            PermissionDialog.showPermissionDialog(this, 6, new PermissionDialog.DialogActionListener() {
                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                }

                @Override
                public void onCancel() {
                    Toast.makeText(MainActivity.this, R.string.no_permission, Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        // A type that matches no case does nothing.
        switch (type) {
            case "一起变老":
            case "回到小时候":
                PrefUtils.putBoolean("isAgeChange", true);
                PrefUtils.putBoolean("isMFFace", false);
                // intoAgeIsOld is true for 一起变老 and false for 回到小时候. Both set isAgeChange and
                // clear isMFFace; the 漫画脸 case does the reverse.
                PrefUtils.putBoolean("intoAgeIsOld", "一起变老".equals(type));
                startActivity(new Intent(this, AgeCameraActivity.class));
                break;
            case "漫画脸":
                PrefUtils.putBoolean("isAgeChange", false);
                PrefUtils.putBoolean("isMFFace", true);
                startActivity(new Intent(this, AgeCameraActivity.class));
                break;
            case "老照片修复":
                startActivityForResult(new Intent(this, AgeCameraTwoActivity.class), 0);
                break;
            case "古代的你":
            case "Cosplay":
            case "轻颜发廊":
            case "精选模板":
                // Four effects share one camera screen and the flags tell them apart. For example,
                // Cosplay gives changeFace true, changeHead false and changeFacePos 6, while 轻颜发廊
                // gives changeHead true, changeFace false and changeFacePos 1.
                boolean template = "精选模板".equals(type);
                PrefUtils.putBoolean("mainInto", true);
                PrefUtils.putBoolean("chooseTemplate", template);
                PrefUtils.putInt("chooseTemplateType", 0);
                PrefUtils.putBoolean("changeHead", "轻颜发廊".equals(type));
                PrefUtils.putBoolean("changeFace", "古代的你".equals(type) || "Cosplay".equals(type));
                PrefUtils.putInt("changeFacePos", "Cosplay".equals(type) ? 6 : 1);
                if (template) {
                    // For 精选模板, tagTwo is the template name. mattingIntoVip is true only if that
                    // template exists, is marked VIP and the user is not a VIP.
                    TemplateData chosen = LitePal.where("name = ?", tagTwo).findFirst(TemplateData.class);
                    PrefUtils.putString("mattingIntoName", tagTwo);
                    PrefUtils.putBoolean("mattingIntoVip", chosen != null && chosen.isVip() && !AppUtils.isVip());
                }
                startActivityForResult(new Intent(this, CameraTActivity.class), 0);
                break;
        }
    }

    public void showTemplateTab() {
        // The template tab's index is looked up in tabs instead of being fixed at 2, so it stays
        // right if the addTab calls are reordered.
        vp_main.setCurrentItem(tabs.indexOf(findViewById(R.id.tv_tab_template)), false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, is ignored without a toast.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Replays the saved selection; the permission is now granted, so this time the
                // camera screen opens.
                handleAiSelection(pendingType, pendingTagOne, pendingTagTwo);
            } else {
                Toast.makeText(this, R.string.no_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
