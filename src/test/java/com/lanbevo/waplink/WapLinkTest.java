/*
 * Tests the web container. WapLinkMainActivity loads a page in a WebView whose client serves local
 * resources. That client turns rubik-x: navigations, which carry URL-encoded JSON with a method
 * name, plugin, params and callback, into native actions. Answers go back by loading
 * javascript:callback(json) into the same WebView, with R set to 200 in every case shown. The call
 * helper builds such a navigation, idles the main looper so posted work runs, and returns the
 * script loaded afterwards. The tests cover dialogs, barcode scanning, photo upload, native
 * services, back navigation, pages from other sites and the history tab sharing the bridge.
 */
package com.lanbevo.waplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.lanbevo.lanrelor.httpclient.base.BaseFragmentActivity;
import com.lanbevo.lanrelor.rubikuser.activity.UserLoginActivty;
import com.lanbevo.lanrelor.rubikwaplink.WapLinkMainFragment;
import com.lanbevo.waplink.activity.BarCodeActivity;
import com.lanbevo.waplink.activity.WapLinkMainActivity;
import com.lanbevo.waplink.config.AppWapLinkConfig;
import com.lanbevo.waplink.utils.WebJSUtils;
import com.tencent.manager.ActionManager;
import com.lanrelor.monkey.rubikhomepage.activity.HomePageMainActivity;
import com.lanrelor.monkey.rubikhomepage.utils.HomePageBarUtils;
import com.tencent.manager.IMManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

import rubik.stub.ApiServer;
import rubik.testing.Await;

@RunWith(RobolectricTestRunner.class)
public class WapLinkTest {

    private ActivityController<WapLinkMainActivity> controller;
    private WapLinkMainActivity activity;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        ApiServer.start();
        controller = Robolectric.buildActivity(WapLinkMainActivity.class,
                new Intent().putExtra("url", "http://localhost:18390/first.html")).setup();
        activity = controller.get();
        // The activity's WebView is taken as the first child of its content view.
        webView = (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The page navigates to rubik-x:<json>; answers the callback it gets, or null. */
    private String call(WebView view, String method, JSONObject params, String callback) throws Exception {
        // Missing params are sent as an empty JSON object, so the bridge always receives one.
        JSONObject json = new JSONObject().put("methodName", method).put("callback", callback)
                .put("plugin", "rubikui").put("params", params == null ? new JSONObject() : params);
        // a device keeps the page's address when a javascript: answer runs; Robolectric's WebView takes the answer as it
        if (view.getUrl().startsWith("javascript:")) ReflectionHelpers.setField(shadowOf(view), "originalUrl", "http://localhost:18390/first.html");
        // The URL before the call lets lastScript tell a new answer from one that was already
        // there.
        String before = shadowOf(view).getLastLoadedUrl();
        // The message is URL-encoded JSON after the rubik-x: scheme, handed to the client just as
        // a page navigation would be.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "rubik-x:" + URLEncoder.encode(json.toString(), "UTF-8"));
        // Answers can be posted to the main looper, and idling runs them before the result is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return lastScript(view, before);
    }

    /**
     * Returns the last loaded URL only if it changed since before, so an answer identical to the
     * previous one reads as null.
     */
    private static String lastScript(WebView view, String before) {
        String last = shadowOf(view).getLastLoadedUrl();
        return last == null || last.equals(before) ? null : last;
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensThePageAndServesResourcesOnlyFromTheResourceFolder() throws Exception {
        // The start page comes from the url extra.
        assertEquals("http://localhost:18390/first.html", shadowOf(webView).getLastLoadedUrl());
        // The file under the resource folder is served. secret.txt exists, but the ../ request for
        // it is still answered with null. A missing file also gives null, which leaves the WebView
        // to fetch the URL itself.
        File css = new File(AppWapLinkConfig.getResourceDir(), "css/page.css");
        css.getParentFile().mkdirs();
        new FileOutputStream(css).close();
        new FileOutputStream(new File(activity.getFilesDir(), "secret.txt")).close();
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();
        assertNotNull(client.shouldInterceptRequest(webView, "http://resources.app.example/css/page.css"));
        assertNull(client.shouldInterceptRequest(webView, "http://resources.app.example/../secret.txt"));
        assertNull(client.shouldInterceptRequest(webView, "http://resources.app.example/css/missing.css"));
    }

    @Test
    public void dialogsAnswerTheirCallbacks() throws Exception {
        // An empty callback name still runs the method, and show and dismiss act on the same
        // loading dialog.
        call(webView, "PluginLoadingDialogShowArrayArgu", null, "");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        call(webView, "PluginLoadingDialogDismissArrayArgu", null, "");
        assertFalse(loading.isShowing());

        call(webView, "PluginAlertDialogConfirmShowArrayArgu", new JSONObject().put("title", "提示").put("button", "好"), "onAlert");
        String before = shadowOf(webView).getLastLoadedUrl();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog's positive button answers alert_status false, and in the select box
        // below the negative button answers true.
        assertEquals("javascript:onAlert({\"R\":\"200\",\"alert_status\":false})", lastScript(webView, before));

        call(webView, "PluginAlertDialogSelectBoxShowArrayArgu", new JSONObject().put("left_button", "否").put("right_button", "是"), "onSelect");
        before = shadowOf(webView).getLastLoadedUrl();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onSelect({\"R\":\"200\",\"alert_status\":true})", lastScript(webView, before));

        // a missing callback name answers nothing
        call(webView, "PluginAlertDialogConfirmShowArrayArgu", new JSONObject().put("button", "好"), "");
        before = shadowOf(webView).getLastLoadedUrl();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No script is loaded when the callback name is empty.
        assertNull(lastScript(webView, before));

        call(webView, "PluginDateSelectorArrayArgu", null, "onDate");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate counts months from zero, so month 0 is answered as 01, and month and day are
        // padded to two digits.
        date.updateDate(2026, 0, 5);
        before = shadowOf(webView).getLastLoadedUrl();
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onDate({\"R\":\"200\",\"date\":\"2026-01-05\"})", lastScript(webView, before));

        call(webView, "PluginTimeSelectorArrayArgu", null, "onTime");
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 9 and minute 5 are padded to two digits each, giving 09:05.
        time.updateTime(9, 5);
        before = shadowOf(webView).getLastLoadedUrl();
        time.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onTime({\"R\":\"200\",\"time\":\"09:05\"})", lastScript(webView, before));
    }

    @Test
    public void barcodeScanAnswersTheCodeOrCancelled() throws Exception {
        // Scanning answers nothing at once: it starts BarCodeActivity and answers from that
        // screen's result.
        assertNull(call(webView, "PluginQRCodeScanningArrayArgu", null, "onScan"));
        Intent scan = nextStarted();
        assertEquals(BarCodeActivity.class.getName(), scan.getComponent().getClassName());
        // A RESULT_OK carrying a barcode extra is answered with that code.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barcode", "P-1024"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onScan({\"R\":\"200\",\"barcode\":\"P-1024\"})", shadowOf(webView).getLastLoadedUrl());

        call(webView, "PluginQRCodeScanningArrayArgu", null, "onScanAgain");
        // A cancelled result with no data is answered with status cancelled.
        shadowOf(activity).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onScanAgain({\"R\":\"200\",\"status\":\"cancelled\"})", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    @SuppressWarnings("deprecation")
    public void barCodeActivityReadsACodeFromAPreviewFrameAndCancelsOnBack() throws Exception {
        BarCodeActivity scanner = Robolectric.buildActivity(BarCodeActivity.class).setup().get();
        // Robolectric's Camera.open gives a shadow camera whose preview size can be set to match
        // the frame built below.
        android.hardware.Camera camera = android.hardware.Camera.open();
        android.hardware.Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(320, 240);
        camera.setParameters(parameters);
        // A 200 by 200 QR matrix, placed at offset 60,20 inside the 320 by 240 frame.
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter()
                .encode("P-2048", com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        // A YUV 4:2:0 frame holds width times height luminance bytes plus half as many chroma
        // bytes: 320*240*3/2 = 115200. Only the luminance part is drawn.
        byte[] frame = new byte[320 * 240 * 3 / 2];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                // Pixels inside the placed square take their matrix bit; dark modules get
                // luminance 0 and every other pixel gets 255.
                boolean dark = x >= 60 && x < 260 && y >= 20 && y < 220 && code.get(x - 60, y - 20);
                frame[y * 320 + x] = (byte) (dark ? 0 : 255);
            }
        }
        // A blank frame decodes nothing, so the scanner keeps running.
        scanner.onPreviewFrame(new byte[320 * 240 * 3 / 2], camera);
        assertFalse(scanner.isFinishing());
        scanner.onPreviewFrame(frame, camera);
        // A decoded frame sets RESULT_OK with the text under the barcode extra.
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("P-2048", shadowOf(scanner).getResultIntent().getStringExtra("barcode"));

        BarCodeActivity cancelled = Robolectric.buildActivity(BarCodeActivity.class).setup().get();
        // Back without a scan sets RESULT_CANCELED and finishes the scanner.
        cancelled.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void galleryPhotoIsUploadedThenAnswered() throws Exception {
        // Writes a PNG into the public pictures folder so the gallery call has a photo to pick.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "report.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // no photo in the camera folder: nothing is uploaded or answered
        assertNull(call(webView, "PluginAccessCameraArgu", null, "onCamera"));

        final String before = shadowOf(webView).getLastLoadedUrl();
        call(webView, "PluginAccessGalleryArgu", null, "onPhoto");
        // The upload finishes asynchronously, so the test waits for the answer instead of taking
        // what call returned.
        Await.until(() -> lastScript(webView, before) != null);
        // Strips the javascript:onPhoto( ) wrapper to parse the JSON argument.
        JSONObject answer = new JSONObject(lastScript(webView, before).replaceAll("^javascript:onPhoto\\((.*)\\)$", "$1"));
        assertEquals("200", answer.getString("R"));
        assertTrue(answer.getString("url").startsWith("http://localhost:18390/upload/"));
        // By the time the answer arrives, the latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nativeServicesAreHandedOn() throws Exception {
        // Payment answers nothing at once, and its callback name is kept in
        // WebJSUtils.payCallback.
        assertNull(call(webView, "PluginWXPayArrayArgu", new JSONObject().put("appId", "wx1").put("prepay_id", "p1"), "onPay"));
        assertEquals("onPay", WebJSUtils.payCallback);

        call(webView, "PluginVideoArrayArgu", new JSONObject().put("classid", 7), "");
        // Video and text calls pass their params on to the manager singletons, whose recorded
        // fields the test reads.
        assertTrue(ActionManager.getInstance(activity).started);
        assertEquals(7, ActionManager.getInstance(activity).recordClassId);
        call(webView, "PluginTextArrayArgu", new JSONObject().put("to", "doctor-3"), "");
        assertEquals("doctor-3", IMManager.getInstance(activity).data.optString("to"));

        call(webView, "PluginCallTelArrayArgu", new JSONObject().put("tel", "120"), "");
        Intent tel = nextStarted();
        // The tel param becomes the tel: URI of an ACTION_CALL intent.
        assertEquals(Intent.ACTION_CALL, tel.getAction());
        assertEquals("tel:120", tel.getDataString());

        // Neither an unknown method nor the doctor login error starts anything or closes the
        // screen.
        call(webView, "PluginUnknownArrayArgu", null, "onUnknown");
        call(webView, "PluginLoginDoctorErrorArrayArgu", null, "");
        assertNull(nextStarted());
        assertFalse(activity.isFinishing());

        // The login error opens the login screen and finishes this one.
        call(webView, "PluginLoginErrorArrayArgu", null, "");
        assertEquals(UserLoginActivty.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // a page of another site gets no native service
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://elsewhere.example/page.html");
        // After the WebView has moved to another site, the same call starts nothing.
        call(webView, "PluginCallTelArrayArgu", new JSONObject().put("tel", "120"), "");
        assertNull(nextStarted());
    }

    @Test
    public void backStepsBackThenReturnsHomeWithFlag0() throws Exception {
        // A link on the same site is loaded in this WebView.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://localhost:18390/second.html");
        assertEquals("http://localhost:18390/second.html", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).setCanGoBack(true);
        // With history available, back calls goBack once and keeps the activity open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        shadowOf(webView).setCanGoBack(false);
        // With no history, back starts home with flag 0 and finishes.
        activity.onBackPressed();
        Intent home = nextStarted();
        assertEquals(HomePageMainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("flag", -1));
        assertTrue(activity.isFinishing());
        // with no home screen running, that intent starts one on the home tab
        // (Robolectric makes an Application for each test and the bar's list is static: keep this one's tabs)
        HomePageBarUtils.models.subList(0, HomePageBarUtils.models.size() - 3).clear();
        HomePageMainActivity started = Robolectric.buildActivity(HomePageMainActivity.class, home).setup().get();
        // Flag 0 selects page 0 of the pager, and that tab's fragment is added.
        assertEquals(0, ((ViewPager) started.findViewById(com.lanrelor.monkey.rubikhomepage.R.id.home_page)).getCurrentItem());
        assertTrue(HomePageBarUtils.models.get(0).fragment.isAdded());
    }

    @Test
    public void historyTabLoadsCurrentUrlAndAnswersTheBridge() throws Exception {
        // currentUrl is static and read when the tab loads, so it is set before the fragment is
        // attached.
        WapLinkMainFragment.currentUrl = "http://localhost:18390/visits.html";
        BaseFragmentActivity host = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // setTabMode returns the fragment itself, which allows this chained construction.
        WapLinkMainFragment fragment = new WapLinkMainFragment().setTabMode(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The tab's WebView answers the same bridge methods as the activity's.
        WebView tab = fragment.getWebView();
        assertEquals("http://localhost:18390/visits.html", shadowOf(tab).getLastLoadedUrl());

        call(tab, "PluginAlertDialogConfirmShowArrayArgu", new JSONObject().put("button", "好"), "onTabAlert");
        String before = shadowOf(tab).getLastLoadedUrl();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onTabAlert({\"R\":\"200\",\"alert_status\":false})", lastScript(tab, before));
        // the page opened before the tab still acts on its own screen
        call(webView, "PluginLoginErrorArrayArgu", null, "");
        // Only the activity finishes; the tab's host stays open.
        assertTrue(activity.isFinishing());
        assertFalse(host.isFinishing());
    }
}
