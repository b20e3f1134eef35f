/*
 * Robolectric tests for the home screen. HomePageMainActivity hosts a ViewPager of bar tabs whose
 * fragments live in the static HomePageBarUtils.models list. The home tab fills its views from
 * ApiServer's home-page response, or from cached JSON when that request fails. Taps show up as
 * started intents, which the tests read back with getNextStartedActivity. The models list,
 * carouselAdapter and WapLinkMainFragment.currentUrl are all static, so setUp trims the list to
 * this test's tabs and points home and history at those fragments. Most tests go through open(),
 * which returns only after the network answer has filled the function grid.
 */
package com.lanrelor.monkey.rubikhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbevo.lanrelor.httpclient.client.HttpClient;
import com.lanbevo.lanrelor.rubikdoctor.FacultyListActivity;
import com.lanbevo.lanrelor.rubiksymptom.SymptomMainActivity;
import com.lanbevo.lanrelor.rubikupdate.UpdateUtils;
import com.lanbevo.lanrelor.rubikuser.activity.UserLoginActivty;
import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkMainFragment;
import com.lanbevo.waplink.config.AppWapLinkConfig;
import com.lanrelor.monkey.rubikhomepage.activity.HomePageFragment;
import com.lanrelor.monkey.rubikhomepage.activity.HomePageMainActivity;
import com.lanrelor.monkey.rubikhomepage.model.HomePageBarModel;
import com.lanrelor.monkey.rubikhomepage.model.HomePageModel;
import com.lanrelor.monkey.rubikhomepage.utils.HomePageActionUtils;
import com.lanrelor.monkey.rubikhomepage.utils.HomePageBarUtils;
import com.lanrelor.monkey.rubikhomepage.utils.HomePageParamsUtils;
import com.lanrelor.monkey.rubikhomepage.utils.HomePictureUtils;
import com.lanrelor.monkey.rubikhomepage.widget.CatchViewPager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import rubik.stub.ApiServer;
import rubik.testing.Await;
import rubik.testing.Steps;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * Prefix that every asserted page URL starts with, matching where ApiServer.start() serves
     * pages.
     */
    private static final String SITE = "http://localhost:18390";
    /**
     * Home tab fragment of the current test's Application; calling loadHomePage() on it fetches
     * the page again.
     */
    private HomePageFragment home;
    /**
     * Second tab's web fragment; the shadow of its WebView shows which URL the history tab loaded.
     */
    private WapLinkMainFragment history;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, so the first home request finds a server.
        ApiServer.start();
        // Robolectric makes an Application for each test and the bar's list is static: keep this one's tabs
        List<HomePageBarModel> models = HomePageBarUtils.models;
        // Each Application appends three tabs, so by the third test the list holds nine entries;
        // clearing subList(0, 6) leaves indexes 0 to 2 as this test's tabs. This needs at least
        // three entries in the list.
        models.subList(0, models.size() - 3).clear();
        home = (HomePageFragment) models.get(0).fragment;
        history = (WapLinkMainFragment) models.get(1).fragment;
    }

    private HomePageMainActivity open() throws Exception {
        // setup() drives the activity through create, start and resume, which sends the home-page
        // request on a background thread.
        HomePageMainActivity activity = Robolectric.buildActivity(HomePageMainActivity.class).setup().get();
        // The grid only gets items after the response has been applied on the main looper, so a
        // non-empty grid signals a loaded page.
        Await.until(() -> ((GridView) activity.findViewById(R.id.home_page_function)).getCount() > 0);
        return activity;
    }

    private static int rows(Activity activity, int list) {
        View view = activity.findViewById(list);
        RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
        // A hidden list counts as zero rows even if its adapter still holds items, so asserting 0
        // covers both a GONE list and an empty one.
        return view.getVisibility() == View.VISIBLE && adapter != null ? adapter.getItemCount() : 0;
    }

    private static View row(Activity activity, int list, int position) {
        RecyclerView view = (RecyclerView) activity.findViewById(list);
        // Robolectric does not lay views out by itself, so without this pass the RecyclerView has
        // no children and getChildAt returns null.
        view.measure(0, 0);
        view.layout(0, 0, 1000, 5000);
        // The position is a child index; it matches the adapter position only while every row fits
        // in the 5000-pixel box and none is scrolled off.
        return view.getChildAt(position);
    }

    @Test
    public void offlineHomeTabShowsTheCachedPageAndTheBundledPictures() throws Exception {
        // Seeds the cache that the fragment reads when the network fails: a page with a single_top
        // block and no function_list.
        SharePreferenceUtils.putString(RuntimeEnvironment.getApplication(), "HomePageParamsKey",
                "{\"single_top\":{\"text\":\"今日门诊\",\"desc\":\"12 个科室\",\"action\":\"001\"}}");
        // Sets the HttpClient request path to one ApiServer does not serve, so the home request
        // fails and the cached page is shown instead.
        new HttpClient(RuntimeEnvironment.getApplication()).setHttpPath("http://localhost:1/api/exec");
        // Built directly rather than through open(), because the function grid stays empty offline
        // and open() would wait until its deadline.
        HomePageMainActivity activity = Robolectric.buildActivity(HomePageMainActivity.class).setup().get();
        // One second of main-looper time lets the failed request and the cache fallback run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("今日门诊", ((TextView) activity.findViewById(R.id.single_top_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.single_top_main).getVisibility());
        // With no function_list in the cache, the grid is hidden and the single_top block takes
        // its place.
        assertEquals(View.GONE, activity.findViewById(R.id.home_page_function).getVisibility());
        // No picture list has been saved, so the carousel shows its three bundled default
        // drawables.
        assertEquals(3, HomePageFragment.carouselAdapter.getCount());
        assertEquals(R.drawable.res_bg_home_picture_default_1, HomePageFragment.carouselAdapter.getPicture(0).res_id);
        // a refresh down to one picture leaves one page
        HomePictureUtils.saveTopPicture(activity, "[{\"img\":\"/img/one.png\"}]");
        HomePageFragment.carouselAdapter.refresh();
        // The ViewPager's own child count is checked, so this tests the page views actually kept
        // after refresh() rereads the saved pictures.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.carousel_view_page)).getChildCount());
        // The single_top action code leads to the symptom module, as the class of the started
        // intent shows.
        activity.findViewById(R.id.single_top).performClick();
        assertEquals(SymptomMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeTabShowsThePatientsPageAndRoutesTaps() throws Exception {
        // Logs in through a throwaway activity before the home screen exists, so the first home
        // request already carries this patient's token.
        Steps.login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000002", "ls123456");
        HomePageMainActivity activity = open();
        assertEquals(6, ((GridView) activity.findViewById(R.id.home_page_function)).getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.single_top_main).getVisibility());
        assertEquals("预约挂号", ((TextView) activity.findViewById(R.id.action_left_text)).getText().toString());
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.carousel_dots)).getChildCount());
        // This patient's response gives two call rows; the report list counts 0 whether it is
        // hidden or empty.
        assertEquals(2, rows(activity, R.id.home_page_call));
        assertEquals(0, rows(activity, R.id.home_page_report));
        // Loading the page also stores the visit-record link in the static currentUrl, which the
        // history tab later opens.
        assertEquals(SITE + "/v/visits", WapLinkMainFragment.currentUrl);

        // row() lays the list out first; clicking the second call row opens its queue page in a
        // web activity through the url extra.
        row(activity, R.id.home_page_call, 1).performClick();
        assertEquals(SITE + "/v/queue/q3", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        activity.findViewById(R.id.action_right).performClick();
        assertEquals(SITE + "/v/pay", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        GridView functions = (GridView) activity.findViewById(R.id.home_page_function);
        // getView(2, null, ...) builds a fresh cell for the third function, click listener
        // included, because the grid itself has no laid-out children to click.
        functions.getAdapter().getView(2, null, functions).performClick();
        assertEquals(FacultyListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Switching users does not refresh the page by itself; loadHomePage() fetches it again
        // with the new token, and the wait ends when two report rows show.
        Steps.login(activity, "13800000001", "zs123456");
        home.loadHomePage();
        Await.until(() -> rows(activity, R.id.home_page_report) == 2);
        // The call list now has one row where it had two, so its contents are replaced by the
        // latest response, not added to.
        assertEquals(1, rows(activity, R.id.home_page_call));
        assertEquals("胸部CT", ((TextView) row(activity, R.id.home_page_report, 1).findViewById(R.id.report_name)).getText().toString());
        row(activity, R.id.home_page_report, 0).performClick();
        assertEquals(SITE + "/v/report/r1", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void carouselRollsWithItsDotsAndOpensThePictureAction() throws Exception {
        // Query string added to page links. It is joined with '?' when the action URL has no query
        // and with '&' when it has one, so '?from=home' becomes '?from=home&token=t1'.
        AppWapLinkConfig.queryParams = "token=t1";
        HomePageMainActivity activity = open();
        CatchViewPager carousel = (CatchViewPager) activity.findViewById(R.id.carousel_view_page);
        LinearLayout dots = (LinearLayout) activity.findViewById(R.id.carousel_dots);
        // dot() reads the resource each dot's drawable was created from, so focused and normal
        // dots are told apart without comparing bitmaps.
        assertEquals(R.drawable.bg_dot_focused, dot(dots, 0));
        // Four seconds of looper time give exactly one automatic advance, from page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, carousel.getCurrentItem());
        assertEquals(R.drawable.bg_dot_normal, dot(dots, 0));
        assertEquals(R.drawable.bg_dot_focused, dot(dots, 1));
        // a touch that the page's scroll takes over ends in a cancel: the carousel rolls on
        carousel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        carousel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        // Another four seconds move the carousel to page 2, so the down followed by cancel left
        // the timer running.
        assertEquals(2, carousel.getCurrentItem());

        ViewGroup page = (ViewGroup) activity.findViewById(R.id.carousel_view_page);
        // inflateItemView builds the page view for a picture index with its click listener;
        // clicking the image starts that picture's action.
        HomePageFragment.carouselAdapter.inflateItemView(page, 0).findViewById(R.id.iv_header).performClick();
        assertEquals(SITE + "/v/news/flu?token=t1", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        HomePageFragment.carouselAdapter.inflateItemView(page, 1).findViewById(R.id.iv_header).performClick();
        assertEquals(SITE + "/v/guide/register?from=home&token=t1", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        HomePageFragment.carouselAdapter.inflateItemView(page, 2).findViewById(R.id.iv_header).performClick();
        // The third picture's click starts nothing, so not every picture opens a page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void barTabsAskForLoginThenSwitch() throws Exception {
        HomePageMainActivity activity = open();
        LinearLayout bar = (LinearLayout) activity.findViewById(R.id.home_page_bar);
        // setUp trimmed the static models to three, so the bar builds exactly three tabs.
        assertEquals(3, bar.getChildCount());
        bar.getChildAt(1).performClick();
        // Without the stored login flag, the history tab does not switch; it shows the login toast
        // and starts the login screen with flag "100".
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivty.class.getName(), login.getComponent().getClassName());
        assertEquals("100", login.getStringExtra("flag"));

        // Writing the stored flag directly is enough for the bar's login check; the tab switch
        // needs no token.
        SharePreferenceUtils.putString(activity, "UserLoginStatus", "true");
        bar.getChildAt(1).performClick();
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.home_page)).getCurrentItem());
        assertTrue(bar.getChildAt(1).isSelected());
        // The selected tab's icon text changes to the selected-glyph string resource.
        assertEquals(getString(R.string.ttf_homepage_history_selct), ((TextView) bar.getChildAt(1).findViewById(R.id.font_image)).getText().toString());
        // Switching to the history tab loads the visit-record link from the home response into its
        // WebView.
        assertEquals(SITE + "/v/visits", shadowOf(history.getWebView()).getLastLoadedUrl());
    }

    private static int dot(LinearLayout dots, int index) {
        return shadowOf(((ImageView) dots.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void newIntentFlagsAndBack() throws Exception {
        // The controller is kept so that newIntent can deliver later intents to the same running
        // activity.
        ActivityController<HomePageMainActivity> controller = Robolectric.buildActivity(HomePageMainActivity.class).setup();
        HomePageMainActivity activity = controller.get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.home_page);
        SharePreferenceUtils.putString(activity, "UserLoginStatus", "true");
        ((LinearLayout) activity.findViewById(R.id.home_page_bar)).getChildAt(1).performClick();
        // Set after the tab switch, so the URL seen on flag 0 comes from here and not from the
        // home response.
        WapLinkMainFragment.currentUrl = SITE + "/v/visits?page=2";
        // Flag 1 returns to the home tab, and the call list ends up GONE.
        controller.newIntent(new Intent().putExtra("flag", 1));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.home_page_call).getVisibility());
        // Flag 0 switches to the history tab and reloads whatever currentUrl holds at that moment.
        controller.newIntent(new Intent().putExtra("flag", 0));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(SITE + "/v/visits?page=2", shadowOf(history.getWebView()).getLastLoadedUrl());
        // When the WebView has history, the back key goes back one page instead of leaving.
        shadowOf(history.getWebView()).setCanGoBack(true);
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals(1, shadowOf(history.getWebView()).getGoBackInvocations());
        // Flag 2 goes to the home tab and also opens the login screen.
        controller.newIntent(new Intent().putExtra("flag", 2));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(UserLoginActivty.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(history.getWebView()).setCanGoBack(false);
        // With no WebView history, back finishes the activity.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateCheckShowsANewerVersionOnly() throws Exception {
        // open() also runs the update check; the server offers a version newer than the installed
        // one, so a dialog with its release notes appears.
        HomePageMainActivity activity = open();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(update).getMessage().toString().contains("新增报告查询"));
        // The positive button starts an intent whose data is the APK download link; idle() runs
        // whatever the click posted.
        update.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SITE + "/download/rubik-1.2.0.apk", shadowOf(activity).getNextStartedActivity().getDataString());

        // Clears the first dialog, so getLatestDialog reflects only the second check.
        ShadowDialog.reset();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.2.0";
        // With equal versions, the direct check produces neither a dialog nor a toast.
        new UpdateUtils().checkUpdate(activity, HomePageMainActivity.class, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void startWapLinkOpensOnlyHttpActions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Schemes other than http, such as tel:, are ignored; http and https both open the web
        // activity with the link as the url extra.
        HomePageActionUtils.startWapLink(activity, "tel:120");
        assertNull(shadowOf(activity).getNextStartedActivity());
        HomePageActionUtils.startWapLink(activity, "http://localhost:18390/v/news");
        assertEquals("http://localhost:18390/v/news", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        HomePageActionUtils.startWapLink(activity, "https://localhost:18390/v/news");
        assertEquals("https://localhost:18390/v/news", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void homePageParsingKeepsOnlyWhatIsThere() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An object with only an empty function_list parses to null functions, top actions and
        // patients, and to an empty visitRecordUrl rather than null.
        HomePageModel bare = HomePageParamsUtils.parseHomePage(activity, new JSONObject("{\"function_list\":[]}"));
        assertNull(bare.functions);
        assertNull(bare.topActions);
        assertNull(bare.patients);
        assertEquals("", bare.visitRecordUrl);

        // Only the tip entry of type 71 becomes a patient row, taking dept_name from its custom
        // object. The type 5 and type 8 entries add none, and reportPatients is an empty list, not
        // null.
        HomePageModel tip = HomePageParamsUtils.parseHomePage(activity, new JSONObject("{\"tip\":{\"unReadNum\":\"4\",\"lst_entrance\":["
                + "{\"type\":\"71\",\"list_msg\":[{\"action\":\"a1\",\"custom\":{\"dept_name\":\"儿科\"}}]},"
                + "{\"type\":\"5\",\"list_msg\":[{\"action\":\"a2\"}]},{\"type\":\"8\"}]}}"));
        assertEquals("4", tip.unReadNum);
        assertEquals(1, tip.patients.size());
        assertEquals("儿科", tip.patients.get(0).dept_name);
        assertEquals("a1", tip.patients.get(0).action);
        assertEquals(0, tip.reportPatients.size());
        // the cache keeps the page but not its messages
        assertNull(HomePageParamsUtils.loadHomePage(activity).patients);

        // Unparseable cached JSON gives a model with empty fields instead of throwing.
        SharePreferenceUtils.putString(activity, "HomePageParamsKey", "{not json");
        HomePageModel broken = HomePageParamsUtils.loadHomePage(activity);
        assertNull(broken.singleTop);
        assertNull(broken.functions);
    }
}
