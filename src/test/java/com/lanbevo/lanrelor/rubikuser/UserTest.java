/*
 * Covers the user module against the stub server. The login screen keeps its button disabled until
 * both phone and password are filled, and it strips spaces from the phone number. Wrong
 * credentials bring a toast. A successful login stores the user id and token, shares the token
 * with the HTTP client and the web link config, and returns home with flag 0. Logout clears all of
 * these and returns home with flag 1. Other tests check the law pages loaded into a WebView by
 * key, and the user centre, which first shows functions cached in shared preferences and then the
 * list fetched from the server.
 */
package com.lanbevo.lanrelor.rubikuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;
import com.lanbevo.lanrelor.httpclient.base.BaseFragmentActivity;
import com.lanbevo.lanrelor.rubikencyclopedia.EncyclopediaMainActivity;
import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;
import com.lanbevo.lanrelor.rubikuser.activity.UserCenterFrament;
import com.lanbevo.lanrelor.rubikuser.activity.UserLawActivity;
import com.lanbevo.lanrelor.rubikuser.activity.UserLoginActivty;
import com.lanbevo.lanrelor.rubikuser.utils.UserFunctionParamsUtils;
import com.lanbevo.lanrelor.rubikuser.utils.UserUtils;
import com.lanbevo.waplink.config.AppWapLinkConfig;
import com.lanrelor.monkey.healthnews.web.HealthNewsWebActivity;
import com.lanrelor.monkey.rubikhomepage.activity.HomePageMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rubik.stub.ApiServer;
import rubik.testing.Await;

@RunWith(RobolectricTestRunner.class)
public class UserTest {
    /**
     * Base of the stub server; the tests check page URLs as this prefix plus a path.
     */
    private static final String SITE = "http://localhost:18390";

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
    }

    /**
     * setText fires the field's text watchers, just as typing would, so the button state updates.
     */
    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    @Test
    public void loginKeepsTheButtonOffUntilFilledThenStoresTheUser() throws Exception {
        UserLoginActivty login = Robolectric.buildActivity(UserLoginActivty.class).setup().get();
        View button = login.findViewById(R.id.login_button);
        assertFalse(button.isEnabled());
        type(login, R.id.login_phone, "138 0000 0001");
        // The phone field drops spaces as its text is set.
        assertEquals("13800000001", ((EditText) login.findViewById(R.id.login_phone)).getText().toString());
        assertFalse(button.isEnabled());
        type(login, R.id.login_password, "wrong");
        // Once both fields are non-empty the button is enabled, whatever the password is.
        assertTrue(button.isEnabled());
        type(login, R.id.login_password, "");
        // Clearing either field disables the button again.
        assertFalse(button.isEnabled());

        type(login, R.id.login_password, "wrong");
        button.performClick();
        // Wrong credentials bring a toast and store nothing: the token stays empty and the login
        // flag stays false.
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserUtils.getToken(login));
        assertFalse(SharePreferenceUtils.isLogin(login));

        type(login, R.id.login_password, "zs123456");
        button.performClick();
        // On success the login screen finishes; polling isFinishing waits for the asynchronous
        // reply.
        Await.until(login::isFinishing);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomePageMainActivity.class.getName(), home.getComponent().getClassName());
        // Login returns home with flag 0, and logout below uses flag 1.
        assertEquals(0, home.getIntExtra("flag", -1));
        assertEquals("u1", UserUtils.getUserId(login));
        // The stored token starts with "token=", and that same string becomes the HTTP client's
        // token and the query parameters of web links.
        assertTrue(UserUtils.getToken(login).startsWith("token="));
        assertEquals(UserUtils.getToken(login), AppHttpContexts.getToken());
        assertEquals(UserUtils.getToken(login), AppWapLinkConfig.queryParams);
        assertTrue(SharePreferenceUtils.isLogin(login));

        // Logout starts home again and resets the token, user id, web link query and login flag to
        // empty or false.
        UserUtils.logout(login);
        Intent out = shadowOf(login).getNextStartedActivity();
        assertEquals(HomePageMainActivity.class.getName(), out.getComponent().getClassName());
        assertEquals(1, out.getIntExtra("flag", -1));
        assertEquals("", UserUtils.getToken(login));
        assertEquals("", UserUtils.getUserId(login));
        assertEquals("", AppWapLinkConfig.queryParams);
        assertFalse(SharePreferenceUtils.isLogin(login));
    }

    @Test
    public void agreementAndLawPagesLoadTheirUrl() throws Exception {
        UserLoginActivty login = Robolectric.buildActivity(UserLoginActivty.class).setup().get();
        // The agreement link starts UserLawActivity, and the test feeds that intent into a new
        // activity to see what it loads.
        login.findViewById(R.id.login_law).performClick();
        Intent agreement = shadowOf(login).getNextStartedActivity();
        UserLawActivity page = Robolectric.buildActivity(UserLawActivity.class, agreement).setup().get();
        // The agreement URL is loaded at once, while a keyed page below needs a wait.
        assertEquals(SITE + "/v/userServiceAgreement", shadowOf((WebView) page.findViewById(R.id.user_law)).getLastLoadedUrl());
        assertEquals("用户服务协议", ((TextView) page.findViewById(R.id.tv_header_title)).getText().toString());

        UserLawActivity privacy = Robolectric.buildActivity(UserLawActivity.class,
                new Intent().putExtra("key", "privacy").putExtra("title", "隐私政策")).setup().get();
        assertEquals("隐私政策", ((TextView) privacy.findViewById(R.id.tv_header_title)).getText().toString());
        // A keyed page is looked up on the server, so its URL appears only after the reply
        // arrives.
        Await.until(() -> shadowOf((WebView) privacy.findViewById(R.id.user_law)).getLastLoadedUrl() != null);
        assertEquals(SITE + "/v/law/privacy", shadowOf((WebView) privacy.findViewById(R.id.user_law)).getLastLoadedUrl());

        // For an unknown key, the server's message is shown as a toast.
        Robolectric.buildActivity(UserLawActivity.class, new Intent().putExtra("key", "nothing")).setup();
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("页面不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userCentreShowsTheCacheThenTheFunctionsAndRoutesTaps() throws Exception {
        // Seeds the function cache with one entry in the JSON shape the centre reads, so the first
        // render comes from storage.
        SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "UserFunctionParamsKey",
                "{\"list\":[{\"name\":\"缓存的服务\",\"type\":\"01\"}]}");
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        UserCenterFrament centre = new UserCenterFrament();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, centre).commitNow();
        RecyclerView list = (RecyclerView) host.findViewById(R.id.rclv);
        // The cached entry shows right after commitNow; the server's three functions replace it
        // once they arrive.
        assertEquals(1, list.getAdapter().getItemCount());
        Await.until(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View last = list.getChildAt(2);
        assertEquals("症状自查", ((TextView) last.findViewById(R.id.tv)).getText().toString());
        // Only the last row shows the bottom line and hides the divider, while the first row hides
        // the bottom line.
        assertEquals(View.VISIBLE, last.findViewById(R.id.iv_buttom_line).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.iv_line).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_buttom_line).getVisibility());

        list.getChildAt(0).performClick();
        assertEquals(SITE + "/v/user/orders", shadowOf(host).getNextStartedActivity().getStringExtra("url"));
        host.findViewById(R.id.lisltv_manager).performClick();
        assertEquals(HealthNewsWebActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.lisltv_setting).performClick();
        assertEquals(EncyclopediaMainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void functionCacheEmptyOrBadGivesNoFunctions() {
        // With no stored value, or with text that is not valid JSON, the result is an empty list
        // and no exception is thrown.
        assertEquals(0, UserFunctionParamsUtils.getFunctions(RuntimeEnvironment.getApplication()).size());
        SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "UserFunctionParamsKey", "[broken");
        assertEquals(0, UserFunctionParamsUtils.getFunctions(RuntimeEnvironment.getApplication()).size());
    }
}
