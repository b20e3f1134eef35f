/*
 * Builds the bottom navigation bar from a static list of tab models that the fluent builder
 * methods fill before showBar runs. Because models, views and loginActivity are static, every
 * HomePageBarUtils instance shares them. showBar inflates one view per model into the launcher and
 * keeps those views in the same order, so position i means the same tab in views, models and the
 * pager. A tap records the index in HomePageMainActivity.selectedIndex and switches the pager.
 * Tabs flagged needLogin go through selectItemWithLogin first, and highlightItem swaps the icons.
 */
package com.lanrelor.monkey.rubikhomepage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.rubikui.fonts.ui.FontImage;
import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkMainFragment;
import com.lanrelor.monkey.rubikhomepage.R;
import com.lanrelor.monkey.rubikhomepage.activity.HomePageMainActivity;
import com.lanrelor.monkey.rubikhomepage.adapter.HomePageAdapter;
import com.lanrelor.monkey.rubikhomepage.model.HomePageBarModel;
import com.lanrelor.monkey.rubikhomepage.widget.HackyViewPager;

import java.util.ArrayList;

/**
 * 底导航栏
 */

public class HomePageBarUtils {

    /**
     * Shared by all builder instances and read by showBar and highlightItem; after clear() empties
     * it, showBar adds no tabs.
     */
    public static ArrayList<HomePageBarModel> models = new ArrayList<>();
    public static Class<? extends Activity> loginActivity;
    public static ArrayList<View> views = new ArrayList<>();

    // 不需要登录的底部导航
    public HomePageBarUtils addItem(int normalIcon, int selectedIcon, int title, Fragment fragment) {
        HomePageBarModel model = new HomePageBarModel(normalIcon, selectedIcon, title, fragment);
        models.add(model);
        return this;
    }

    // 可指定是否需要登录的底部导航
    public HomePageBarUtils addItemWithFlag(int normalIcon, int selectedIcon, int title, Fragment fragment, Boolean needLogin) {
        HomePageBarModel model = new HomePageBarModel(normalIcon, selectedIcon, title, fragment, needLogin);
        models.add(model);
        return this;
    }

    // 需要登录的底导航未登录时跳转的登录页面
    public HomePageBarUtils setLoginActivity(Class<? extends Activity> activity) {
        loginActivity = activity;
        return this;
    }

    // 不显示底导航
    public HomePageBarUtils clear() {
        models.clear();
        return this;
    }

    // 显示底导航
    public static void showBar(final Context context, LinearLayout launcher, final HackyViewPager pager) {
        // Only the views list is reset here; this method does not remove the launcher's existing
        // children.
        views.clear();
        if (models.size() > 0) {
            for (int i = 0; i < models.size(); i++) {
                // Copied into a final local so that each click listener captures its own tab
                // index.
                final int position = i;
                View view = LayoutInflater.from(context).inflate(R.layout.list_item_home_page_bar, null);
                ((FontImage) view.findViewById(R.id.font_image)).setText(models.get(i).normalIcon);
                ((TextView) view.findViewById(R.id.bar_text)).setText(models.get(i).title);
                // Each tab gets an equal share of the screen width by integer division: 3 tabs on
                // a 1080 px screen are 360 px each, while 7 tabs are 154 px each, leaving 2 px
                // unused.
                view.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context) / models.size(), ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is stored before the login check, so it changes even when a
                        // logged-out user is sent to the login page instead.
                        HomePageMainActivity.selectedIndex = position;
                        if (models.get(position).needLogin) {
                            selectItemWithLogin(context, position, pager);
                        } else {
                            pager.setCurrentItem(position);
                            // A tab backed by WapLinkMainFragment reloads
                            // WapLinkMainFragment.currentUrl every time it is selected.
                            if (((HomePageAdapter) pager.getAdapter()).getItem(position) instanceof WapLinkMainFragment) {
                                ((WapLinkMainFragment) ((HomePageAdapter) pager.getAdapter()).getItem(position)).loadUrl(WapLinkMainFragment.currentUrl);
                            }
                            highlightItem(position);
                        }
                    }
                });
                views.add(view);
                launcher.addView(view);
            }
            // The first tab starts highlighted; the pager's current item is not changed here.
            highlightItem(0);
        }
    }

    // 选择需要登录的部分底导航
    static void selectItemWithLogin(Context context, int position, HackyViewPager pager) {
        // A logged-in user gets the same switch as an open tab, but here the highlight is applied
        // before the web reload.
        if (SharePreferenceUtils.isLogin(context)) {
            pager.setCurrentItem(position);
            highlightItem(position);
            if (((HomePageAdapter) pager.getAdapter()).getItem(position) instanceof WapLinkMainFragment) {
                if (((HomePageAdapter) pager.getAdapter()).getItem(position) != null)
                    ((WapLinkMainFragment) ((HomePageAdapter) pager.getAdapter()).getItem(position)).loadUrl(WapLinkMainFragment.currentUrl);
            }
            return;
        }
        // With no login page registered, the user only sees an error toast and the current tab
        // stays selected.
        if (loginActivity == null) {
            Toaster.show(context, R.string.homepage_login_error);
            return;
        }
        Toaster.show(context, R.string.user_login_first);
        // The login page receives a "flag" extra of "100"; the pager and highlight are left as
        // they were, so the tapped tab is not selected on this path.
        context.startActivity(new Intent(context, loginActivity).putExtra("flag", "100"));
    }

    // 设置选中项
    public static void highlightItem(int position) {
        // Returns silently when position is past the end or when views and models differ in size,
        // for example after addItem or clear() calls made since showBar last ran.
        if (views == null || views.size() <= position || views.size() != models.size()) {
            return;
        }
        // Exactly one view is marked selected and shows its selectedIcon; every other view reverts
        // to its normalIcon.
        for (int i = 0; i < views.size(); i ++) {
            if (position == i) {
                views.get(i).setSelected(true);
                ((FontImage) views.get(i).findViewById(R.id.font_image)).setText(models.get(i).selectedIcon);
            } else {
                views.get(i).setSelected(false);
                ((FontImage) views.get(i).findViewById(R.id.font_image)).setText(models.get(i).normalIcon);
            }
        }
    }

}
