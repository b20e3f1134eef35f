/*
 * Application subclass that wires the app's modules together at startup and answers the routing
 * interface with the activity class for each destination. onCreate sets the request failure
 * handler and configures the HTTP client. It then builds the home page's three-tab bottom bar and
 * registers the login, home and web activities with the user, web-link, navigation and
 * encyclopedia configs. After starting the map SDK and crash reporting, it initializes push with
 * the stored user id and routes each pushed text message to NotificationUtils.showNotification.
 * The video SDK control and chat application object are created last and kept in fields.
 */
package rubik;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.lanbevo.lanrelor.httpclient.app.AppHttpContexts;
import com.lanbevo.lanrelor.httpclient.client.HttpClient;
import com.lanbevo.lanrelor.httpclient.inter.RequestFail;
import com.lanbevo.lanrelor.httpclient.utils.Toaster;
import com.lanbevo.lanrelor.rubikdoctor.FacultyListActivity;
import com.lanbevo.lanrelor.rubikencyclopedia.EncyclopediaMainActivity;
import com.lanbevo.lanrelor.rubikencyclopedia.config.EncyclopdiaConfig;
import com.lanbevo.lanrelor.rubiknavigation.HospitalListActivity;
import com.lanbevo.lanrelor.rubiknavigation.config.NavigationConfig;
import com.lanbevo.lanrelor.rubiksymptom.SymptomMainActivity;
import com.lanbevo.lanrelor.rubikuser.config.UserConfig;
import com.lanbevo.lanrelor.rubikuser.activity.UserCenterFrament;
import com.lanbevo.lanrelor.rubikuser.activity.UserLoginActivty;
import com.lanbevo.lanrelor.rubikuser.utils.UserUtils;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkErrorActivity;
import com.lanbevo.waplink.activity.WapLinkMainActivity;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkMainFragment;
import com.lanbevo.waplink.config.AppWapLinkConfig;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.avsdk.control.QavsdkControl;
import com.tencent.avsdk.listener.QavControlListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qcloud.timchat.MyApplication;
import com.lanrelor.monkey.healthnews.web.HealthNewsWebActivity;
import com.lanrelor.monkey.push.PushUtils;
import com.lanrelor.monkey.rubikhomepage.R;
import com.lanrelor.monkey.rubikhomepage.activity.HomePageFragment;
import com.lanrelor.monkey.rubikhomepage.activity.HomePageMainActivity;
import com.lanrelor.monkey.rubikhomepage.utils.HomePageBarUtils;
import com.lanrelor.monkey.rubikroutemanage.RouteConfig;
import com.lanrelor.monkey.rubikroutemanage.infe.DynamicFunctionInfe;

import rubik.Push.NotificationUtils;

/**
 * 应用上下文
 */
public class SBAppclicationContext extends AppHttpContexts implements QavControlListener, DynamicFunctionInfe {
    /**
     * Created in initSdkComponents at the end of onCreate, so getQavsdkControl returns null if it
     * is called before then.
     */
    QavsdkControl qavsdkControl;
    /**
     * Created alongside qavsdkControl in initSdkComponents.
     */
    MyApplication myApplication;


    @Override
    public void onCreate() {

        super.onCreate();
        //自定义的异常处理
        AppHttpContexts.setRequestFail(createRequestFail());
        //初始化HttpClient
        initHttpClient();
        //服务首页底部导航栏
        new HomePageBarUtils()
                .addItem(R.string.ttf_homepage_home_unselct, R.string.ttf_homepage_home_selct, R.string.homepage_bar_home, new HomePageFragment())//首页
                .addItemWithFlag(R.string.ttf_homepage_history_unselct, R.string.ttf_homepage_history_selct, R.string.homepage_bar_history, new WapLinkMainFragment().setTabMode(true), true)//历史
                .setLoginActivity(UserLoginActivty.class)
                .addItemWithFlag(R.string.ttf_homepage_user_unselct, R.string.ttf_homepage_user_selct, R.string.homepage_bar_user, new UserCenterFrament(), true)//我
                .setLoginActivity(UserLoginActivty.class);
        //路由管理服务
        RouteConfig.init(this);
        //用户服务config
        UserConfig.setLoginActivity(HomePageMainActivity.class);
        //设置登录页
        AppWapLinkConfig.setLoginActivity(UserLoginActivty.class);
        //设置webview返回后的首页路由
        AppWapLinkConfig.setHomeActivity(HomePageMainActivity.class);
        //百度地图
        SDKInitializer.initialize(this);
        // 导航config设置
        NavigationConfig.setWebActivity(WapLinkMainActivity.class);
        // 百科config设置
        EncyclopdiaConfig.setWebActivity(WapLinkMainActivity.class);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        //初始化推送
        PushUtils.init(this, UserUtils.getUserId(getApplicationContext()));
        // Each pushed text message is shown through the application context, so showing it does
        // not depend on any activity being alive.
        PushUtils.setPushListener(new PushUtils.PushInfe() {
            @Override
            public void onPushMessage(XGPushTextMessage message) {
                NotificationUtils.showNotification(SBAppclicationContext.this.getApplicationContext(), message);
            }
        });
        // Runs last, so the video SDK control and chat object exist only after all the module
        // configuration above has finished.
        initSdkComponents();

    }


    /**
     * Restores a saved login token into the HTTP context when it is non-blank. It then configures
     * the HTTP client with the base path from resources, debug off, no cookie, and that same path
     * as the default Referer. Any exception is caught and reported with a toast, which leaves the
     * agreement URL unset.
     */
    private void initHttpClient() {
        try {
            // A null or whitespace-only token is not set; the token is read again for each check
            // and for the set call.
            if (UserUtils.getToken(this) != null && UserUtils.getToken(this).trim().length() > 0) {
                setToken(UserUtils.getToken(this));
            }
            String httpPath = this.getString(com.lanbevo.lanrelor.rubikui.R.string.http_path);
            new HttpClient(this)
                    .setHttpPath(httpPath).setDebug(false).setCookie(null)
                    //设置默认referer
                    .addHeader("Referer", httpPath);
            // Derives the user agreement URL from the API base path: a path ending in api/exec
            // becomes one ending in v/userServiceAgreement. A path without that substring is used
            // unchanged.
            UserConfig.agreementUrl = httpPath.replace("api/exec", "v/userServiceAgreement");
        } catch (Exception e) {
            Toaster.show(this, "Http初始化失败");
        }

    }

    /**
     * 自定义的异常处理
     */
    public RequestFail createRequestFail() {
        // Every failure shows the first message as a toast, shown on the activity that made the
        // request. The isNetWorkError flag is not consulted.
        return new RequestFail() {
            @Override
            public void onRequestFail(boolean isNetWorkError, Activity activity, int code, String... messages) {
                // HTTP 401 (unauthorized) also logs the user out after the toast; every other code
                // only shows the message.
                if (code == 401) {
                    Toaster.show(activity, messages[0]);
                    UserUtils.logout(activity);
                } else {
                    Toaster.show(activity, messages[0]);
                }
            }
        };
    }

    /**
     * 初始化高清直播间组建
     */
    private void initSdkComponents() {
        AppWapLinkConfig.init(getApplicationContext(), true);
        AppWapLinkConfig.init(this, true);
        qavsdkControl = new QavsdkControl(this);
        myApplication = new MyApplication(this);
    }

    /**
     * MultiDex is installed here, before onCreate, so that classes in secondary dex files can be
     * loaded once onCreate runs.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);

    }

    @Override
    public QavsdkControl getQavsdkControl() {
        return qavsdkControl;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * 获取症状自查的 main
     */
    @Override
    public Class<? extends Activity> getMainActivity() {
        return SymptomMainActivity.class;
    }

    @Override
    public Class<? extends Activity> getOrderActivity() {
        return FacultyListActivity.class;
    }

    /**
     * 百科
     */
    @Override
    public Class<? extends Activity> getSettingsActivity() {
        return EncyclopediaMainActivity.class;
    }

    @Override
    public Class<? extends Activity> getProfileActivity() {
        return HealthNewsWebActivity.class;
    }

    @Override
    public Class<? extends Activity> getCategoryActivity() {
        return HospitalListActivity.class;
    }

    /**
     * The web-page and web-view destinations both open WapLinkMainActivity, the same activity that
     * push notifications of types "71" and "8" open.
     */
    @Override
    public Class<? extends Activity> getWebPageActivity() {
        return WapLinkMainActivity.class;
    }

    /**
     * Fallback destination: the web-link error activity.
     */
    @Override
    public Class<? extends Activity> getDefaultActivity() {
        return WapLinkErrorActivity.class;
    }

    @Override
    public Class<? extends Activity> getWebViewActivity() {
        return WapLinkMainActivity.class;
    }

    @Override
    public Class<? extends Activity> getLoginActivity() {
        return UserLoginActivty.class;
    }

    /**
     * The query parameters given to the routing layer are just the stored login token, as
     * UserUtils returns it.
     */
    @Override
    public String getQueryParams() {
        return UserUtils.getToken(getAppContext());
    }
}
