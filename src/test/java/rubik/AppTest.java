/*
 * Robolectric tests for the app shell around the home screen: WelcomeActivity's permission gate,
 * RouteUtils' mapping from type and code to started activities, push messages that
 * NotificationUtils turns into notifications, and app-wide handling of failed API results. Each
 * test gets a fresh Application and a plain Activity from setUp; the Activity serves only as the
 * context whose started intents are read back. Started intents queue on the shadow and each read
 * removes one. So nextStarted and openedHome use up what they inspect, and later assertions see
 * only newer starts.
 */
package rubik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;
import com.lanbevo.lanrelor.rubikdoctor.FacultyListActivity;
import com.lanbevo.lanrelor.rubikencyclopedia.EncyclopediaMainActivity;
import com.lanbevo.lanrelor.rubiknavigation.HospitalListActivity;
import com.lanbevo.lanrelor.rubiksymptom.SymptomMainActivity;
import com.lanbevo.lanrelor.rubikui.utils.SharePreferenceUtils;
import com.lanbevo.lanrelor.rubikuser.activity.UserLoginActivty;
import com.lanbevo.lanrelor.rubikuser.utils.UserUtils;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkErrorActivity;
import com.lanbevo.waplink.activity.WapLinkMainActivity;
import com.lanrelor.monkey.healthnews.web.HealthNewsWebActivity;
import com.lanrelor.monkey.rubikhomepage.activity.HomePageMainActivity;
import com.lanrelor.monkey.rubikroutemanage.RouteUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import rubik.Push.NotificationUtils;
import rubik.stub.ApiServer;
import rubik.testing.Await;
import rubik.testing.Steps;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String nextStarted() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Removes one started intent and gives its class name, or null when nothing was started
        // since the last read.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Whether the activity has opened the home page since last asked (permission requests aside). */
    private static boolean openedHome(Activity welcome) {
        // Skips intents without a component, such as permission requests, and returns at the first
        // home match, leaving any later intents queued.
        for (Intent next; (next = shadowOf(welcome).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(HomePageMainActivity.class.getName())) return true;
        }
        return false;
    }

    private static WelcomeActivity welcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 2.1 seconds of looper time run the welcome screen's delayed step before the test looks
        // at what it started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return welcome;
    }

    @Test
    public void welcomeOpensHomeOnceBothStoragePermissionsAreGranted() {
        // With both permissions granted in advance, no request is made and home opens once the
        // delay has passed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActivity granted = welcome();
        assertTrue(openedHome(granted));
        assertFalse(openedHome(granted));
        assertTrue(granted.isFinishing());
    }

    @Test
    public void welcomeAsksOnFirstStartAndStaysWhenOneIsDenied() {
        WelcomeActivity first = welcome();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);
        // Each answer carries one permission, so granting read alone still leaves write unanswered
        // and home unopened.
        Steps.answerPermission(first, Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        assertFalse(openedHome(first));
        Steps.answerPermission(first, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        assertTrue(openedHome(first));
        assertFalse(openedHome(first));

        WelcomeActivity denied = welcome();
        // One denial keeps the welcome screen up even after the other permission is granted: it
        // neither starts home nor finishes.
        Steps.answerPermission(denied, Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
        Steps.answerPermission(denied, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        assertFalse(openedHome(denied));
        assertFalse(denied.isFinishing());
    }

    @Test
    public void routesOpenWhatTheApplicationNames() {
        // Types 01 and 04 open nothing for this code; type 02 maps module codes to activities, and
        // type 03 treats the code as a web link.
        RouteUtils.route(activity, "01", "001");
        RouteUtils.route(activity, "04", "001");
        assertNull(nextStarted());
        Object[][] modules = {{"001", SymptomMainActivity.class}, {"006", HospitalListActivity.class},
                {"007", FacultyListActivity.class}, {"008", HealthNewsWebActivity.class}, {"009", EncyclopediaMainActivity.class}};
        for (Object[] module : modules) {
            RouteUtils.route(activity, "02", (String) module[0]);
            assertEquals(((Class<?>) module[1]).getName(), nextStarted());
        }
        // Type 03 opens the link in WapLinkMainActivity; a blank link opens WapLinkErrorActivity
        // with a title instead.
        RouteUtils.route(activity, "03", "http://localhost:18390/v/pay");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WapLinkMainActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost:18390/v/pay", page.getStringExtra("url"));
        RouteUtils.route(activity, "03", " ");
        Intent blank = shadowOf(activity).getNextStartedActivity();
        assertEquals(WapLinkErrorActivity.class.getName(), blank.getComponent().getClassName());
        assertEquals("模块开发中", blank.getStringExtra("title"));

        // A type 02 code starting 011 carries a link after its first eight characters and needs a
        // login; while logged out, it shows the login toast and starts the login screen.
        RouteUtils.route(activity, "02", "01100000http://localhost:18390/v/report/list");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivty.class.getName(), nextStarted());
        UserUtils.saveUser(activity, "u1", "张三", "13800000001", "", "token=t9");
        // Once a user with a token is saved, the link opens with the token joined by '&', because
        // it already has a query: '?page=2' becomes '?page=2&token=t9'.
        RouteUtils.route(activity, "02", "01100000http://localhost:18390/v/report/list?page=2");
        assertEquals("http://localhost:18390/v/report/list?page=2&token=t9", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // codes of eight characters or fewer, or not starting 011, open nothing
        for (String code : new String[]{"01100000", "0120000000http", "abc", "", null}) RouteUtils.routeByCode(activity, code);
        assertNull(nextStarted());
        // createIntent with a null target falls back to the error activity rather than returning
        // null.
        assertEquals(WapLinkErrorActivity.class.getName(), RouteUtils.createIntent(activity, null).getComponent().getClassName());
    }

    private void push(String title, String content, String custom) {
        // Sent to this package only, so the app's push receiver handles it; title, content and
        // custom_content travel as extras.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra("title", title).putExtra("content", content).putExtra("custom_content", custom));
        // A few milliseconds of looper time let the receiver post its notification.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
    }

    @Test
    public void pushMessagesBecomeNotificationsThatOpenTheirPage() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push("候诊提醒", "请到 3 诊室候诊", "{\"type\":\"71\",\"url\":\"http://localhost:18390/v/queue/q1\"}");
        push("医院通知", "元旦门诊安排", "{\"type\":\"5\",\"url\":\"http://localhost:18390/v/notice/n1\"}");
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(2, posted.size());
        // The test does not depend on the order of posted notifications, so the type 71
        // notification is found by its title.
        Notification queue = posted.get(0).extras.getString(Notification.EXTRA_TITLE).equals("候诊提醒") ? posted.get(0) : posted.get(1);
        assertEquals("请到 3 诊室候诊", queue.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the type 71 notification opens its url in WapLinkMainActivity; the type 5
        // notification has no contentIntent at all.
        Intent tap = shadowOf(queue.contentIntent).getSavedIntent();
        assertEquals(WapLinkMainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("http://localhost:18390/v/queue/q1", tap.getStringExtra("url"));
        assertNull((posted.get(0) == queue ? posted.get(1) : posted.get(0)).contentIntent);

        // createPendingIntent also works on a message built directly; type 8 gets a page intent
        // too.
        assertEquals("http://localhost:18390/v/report/r1", shadowOf(NotificationUtils.createPendingIntent(app,
                new XGPushTextMessage("报告", "已出", "{\"type\":\"8\",\"url\":\"http://localhost:18390/v/report/r1\"}"))).getSavedIntent().getStringExtra("url"));
        // a newer message of the same type opens its own page
        assertEquals("http://localhost:18390/v/queue/q2", shadowOf(NotificationUtils.createPendingIntent(app,
                new XGPushTextMessage("候诊提醒", "", "{\"type\":\"71\",\"url\":\"http://localhost:18390/v/queue/q2\"}"))).getSavedIntent().getStringExtra("url"));
        // Unparseable or empty custom content gives no pending intent.
        assertNull(NotificationUtils.createPendingIntent(app, new XGPushTextMessage("t", "c", "{bad json")));
        assertNull(NotificationUtils.createPendingIntent(app, new XGPushTextMessage("t", "c", "")));
        NotificationUtils.cancelNotifications(app);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void expiredSessionLogsOutWhileOtherCodesOnlyShowTheMessage() throws Exception {
        // Logged in first, so the later toast cannot come from a missing session.
        Steps.login(activity, "13800000001", "zs123456");
        // An unknown API returns an error whose message only appears as a toast: the session stays
        // and nothing is started.
        new RequestBuilder(activity).api("Z015002").param("key", "nothing").request();
        Await.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("页面不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(SharePreferenceUtils.isLogin(activity));
        assertNull(nextStarted());

        // A saved token that the server treats as expired makes the next request log the user out.
        UserUtils.saveUser(activity, "u1", "张三", "13800000001", "", "token=expired");
        new RequestBuilder(activity).api("PatientHP").request();
        Await.until(() -> !SharePreferenceUtils.isLogin(activity));
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePageMainActivity.class.getName(), home.getComponent().getClassName());
        // Home opens with flag 1, which returns the home screen to its first tab, and the token is
        // cleared to an empty string.
        assertEquals(1, home.getIntExtra("flag", -1));
        assertEquals("", UserUtils.getToken(activity));
    }
}
