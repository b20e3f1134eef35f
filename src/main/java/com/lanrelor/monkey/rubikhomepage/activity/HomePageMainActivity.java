/*
 * Hosts the main screen: a view pager whose pages come from HomePageAdapter, with a bottom bar
 * built by HomePageBarUtils. Swiping is off, so pages change only through code. Later intents
 * carry an int "flag" extra that drives navigation. Flag 0 returns to the tab in the static
 * selectedIndex and reloads pages. Flag 1 clears the home lists and shows tab 0. Flag 2 shows tab
 * 0 and opens the login activity. Back presses step through web history on a web tab before
 * closing the screen.
 */
package com.lanrelor.monkey.rubikhomepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.f2prateek.dart.Optional;
import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;
import com.lanbevo.lanrelor.httpclient.base.BaseFragmentActivity;
import com.lanbevo.lanrelor.rubikupdate.UpdateUtils;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkMainFragment;
import com.lanrelor.monkey.rubikhomepage.R;
import com.lanrelor.monkey.rubikhomepage.adapter.HomePageAdapter;
import com.lanrelor.monkey.rubikhomepage.utils.HomePageBarUtils;
import com.lanrelor.monkey.rubikhomepage.widget.HackyViewPager;

import icepick.State;

public class HomePageMainActivity extends BaseFragmentActivity {
    /**
     * Static and read by both onNewIntent and onKeyDown, so it holds the tab index shared across
     * instances; it starts at 0, the home tab.
     */
    public static int selectedIndex = 0;
    private HomePageAdapter adapter;
    /**
     * Filled from the launch intent's extras when present, and kept across state saves;
     * onNewIntent reads its own int extra instead of this field.
     */
    @Optional
    @State
    String flag;

    private HackyViewPager viewPager;

    private LinearLayout barLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home_page);
        initViews();
        new UpdateUtils().checkUpdate(this, HomePageMainActivity.class, false);

    }

    private void initViews() {
        adapter = new HomePageAdapter(getSupportFragmentManager());
        viewPager = (HackyViewPager) findViewById(R.id.home_page);
        barLayout = (LinearLayout) findViewById(R.id.home_page_bar);

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // With swiping off, tabs change only through the bar set up below or through
        // setCurrentItem calls in onNewIntent.
        viewPager.setScrollble(false);

        HomePageBarUtils.showBar(HomePageMainActivity.this, barLayout, viewPager);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra yields -1, which matches no branch, so such an intent changes nothing.
        int flag = intent.getIntExtra("flag", -1);
        if (flag == 0) {
            viewPager.setCurrentItem(selectedIndex);
            // The web page is reloaded only when the selected tab is a WapLinkMainFragment, using
            // the static address the home fragment stored in its last onLoadFinish.
            if (((HomePageAdapter) viewPager.getAdapter()).getItem(selectedIndex) instanceof WapLinkMainFragment) {
                ((WapLinkMainFragment) ((HomePageAdapter) viewPager.getAdapter()).getItem(selectedIndex))
                        .loadUrl(WapLinkMainFragment.currentUrl);
            }
            // The home tab is reloaded too, whichever tab was selected.
            if (((HomePageAdapter) viewPager.getAdapter()).getItem(0) instanceof HomePageFragment) {
                ((HomePageFragment) ((HomePageAdapter) viewPager.getAdapter()).getItem(0)).loadHomePage();
            }
            HomePageBarUtils.highlightItem(selectedIndex);
        } else if (flag == 1) {
            if (((HomePageAdapter) viewPager.getAdapter()).getItem(0) instanceof HomePageFragment) {
                ((HomePageFragment) ((HomePageAdapter) viewPager.getAdapter()).getItem(0)).resetLists();
            }
            HomePageBarUtils.highlightItem(0);
            viewPager.setCurrentItem(0);
        } else if (flag == 2) {
            HomePageBarUtils.highlightItem(0);
            viewPager.setCurrentItem(0);
            startActivity(new Intent(this, HomePageBarUtils.loginActivity));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A web tab with history consumes the back press by stepping back; any other case
            // closes the activity.
            if (adapter.getItem(selectedIndex) instanceof WapLinkMainFragment && ((WapLinkMainFragment) adapter.getItem(selectedIndex)).getWebView().canGoBack()) {
                ((WapLinkMainFragment) adapter.getItem(selectedIndex)).goBack();
            } else {
                finish();
            }
            // Back is always reported as handled, so the base class never sees it.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide's pause and resume calls must run on the main thread, so both lifecycle hooks
        // check first and skip otherwise.
        if (Util.isOnMainThread()) {
            Glide.with(AppHttpContexts.getContext()).pauseRequests();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Util.isOnMainThread()) Glide.with(AppHttpContexts.getContext()).resumeRequests();
    }
}
