/*
 * Sets up the WebView and links it to native code: it tunes WebView settings, serves requests
 * under resourceHost from the local resource directory, and turns rubik-x URLs into calls on a
 * WebJSUtils instance. handleUrl decodes such a URL into JSON, wraps it in a PGMethodModel and
 * passes it to dispatchMethod, which picks the WebJSUtils method by name. These calls run only
 * when the page showing in the WebView comes from the local resources or from the HttpClient
 * server.
 */
package com.lanbevo.waplink.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanbevo.lanrelor.httpclient.client.HttpClient;
import com.lanbevo.waplink.config.AppWapLinkConfig;
import com.lanbevo.waplink.model.PGMethodModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewUtils {

	public static final String TAG = "WebViewUtils";

	/**
	 * Filled by AssetsUtils.loadFileMap from the resource directory when the object is built.
	 */
	public HashMap<String, String> assets = new HashMap<String, String>();
	/**
	 * URLs starting with this prefix are answered from files under AppWapLinkConfig.getResourceDir
	 * instead of the network.
	 */
	public String resourceHost = "http://resources.app.example";
	public String userAgentSuffix = "rubikui";
	public String uiPluginName = "rubikui";
	
	public WebViewUtils(Context context) {
		assets = AssetsUtils.loadFileMap(new File(AppWapLinkConfig.getResourceDir()));
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void configureWebView(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		String userAgent = settings.getUserAgentString();
		// replace swaps every occurrence of Android in the default user agent for the suffix, so
		// pages can tell they are inside this app.
		settings.setUserAgentString(userAgent.replace("Android", userAgentSuffix));
		
		//允许缩放
		settings.setBuiltInZoomControls(true);
	}

	/**
	 * Returns res unchanged unless the URL lies under resourceHost and maps to an existing file
	 * inside the resource directory. For example, resourceHost + "/js/a.js" is served from
	 * resourceDir + "/js/a.js", with its MIME type taken from the js extension. The opened stream
	 * is handed to the response for the WebView to read.
	 */
	public WebResourceResponse interceptRequest(Context context, WebResourceResponse res, String url) throws IOException {
		if (url.startsWith(resourceHost)) {
			String assetsPath = url.substring(resourceHost.length());
			String resourceDir = AppWapLinkConfig.getResourceDir();
			File localFile = new File(resourceDir + assetsPath);
			if (isInsideDir(new File(resourceDir), localFile) && localFile.exists()) {
				InputStream is = new FileInputStream(localFile);
				res = new WebResourceResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)), "UTF-8", is);
			}
		}
		return res;
	}

	/**
	 * Compares canonical paths, which resolve .. segments, so "/res/../x" is rejected. The
	 * separator added to the base path keeps a sibling such as "/res2/x" from passing as inside
	 * "/res".
	 */
	private static boolean isInsideDir(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		if (!basePath.endsWith(File.separator))
			basePath = basePath + File.separator;
		return file.getCanonicalPath().startsWith(basePath);
	}

	public void handleUrl(WebJSUtils utils, WebView view, String url) {
		// Calls are honoured only when the current page passes isAppPage; otherwise they are
		// dropped with no reply.
		if (url.startsWith("rubik-x")) {
			if (!isAppPage(view.getUrl()))
				return;
			String json = url;
			try {
				json = URLDecoder.decode(url, "UTF-8");
				// Drops the first eight characters of the decoded URL, which are the
				// seven-character rubik-x prefix and one separator, so "rubik-x:{...}" leaves
				// "{...}" to parse as JSON.
				json = json.substring(8);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			try {
				JSONObject jsonObject = new JSONObject(json);
				PGMethodModel model = new PGMethodModel(jsonObject);
				dispatchMethod(utils, model);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Any other URL is loaded into the same WebView instead of being handed to another
			// app.
			view.loadUrl(url);
		}
	}

	/**
	 * 本地功能只对本应用的网页开放：来自 http_path 所在站点或本地资源的页面
	 */
	private boolean isAppPage(String page) {
		Uri server = Uri.parse(HttpClient.getHttpPath());
		return page != null && (page.startsWith(resourceHost + "/") || page.startsWith(server.getScheme() + "://" + server.getEncodedAuthority() + "/"));
	}

	/**
	 * Matches the method name exactly; names not listed here are ignored, and each call passes the
	 * callback name and, where needed, the params on unchanged.
	 */
	private void dispatchMethod(WebJSUtils utils, PGMethodModel model) {
		if(AppWapLinkConfig.debug)
			Log.v("AppWapLink", TAG + " : method = " + model.methodName + ", params = " + model.params + ", plugin = " + model.plugin + ", callback = " + model.callback);
		if ("PluginLoadingDialogShowArrayArgu".equals(model.methodName))
			utils.showLoadingDialog(model.callback);
		else if ("PluginLoadingDialogDismissArrayArgu".equals(model.methodName))
			utils.dismissLoadingDialog(model.callback);
		else if ("PluginAlertDialogConfirmShowArrayArgu".equals(model.methodName))
			utils.showAlertDialog(model.callback, model.params);
		else if ("PluginAlertDialogSelectBoxShowArrayArgu".equals(model.methodName))
			utils.showSelectBoxDialog(model.callback, model.params);
		else if ("PluginQRCodeScanningArrayArgu".equals(model.methodName))
			utils.scanBarCode(model.callback);
		else if ("PluginDateSelectorArrayArgu".equals(model.methodName))
			utils.showDatePicker(model.callback);
		else if ("PluginTimeSelectorArrayArgu".equals(model.methodName))
			utils.showTimePicker(model.callback);
		else if ("PluginGetUserOpenIDArrayArgu".equals(model.methodName))
			utils.getUserOpenId(model.callback);
		else if ("PluginWXPayArrayArgu".equals(model.methodName))
			utils.weixinPay(model.params, model.callback);
		else if ("PluginAccessCameraArgu".equals(model.methodName))
			utils.accessCamera(model.callback);
		else if ("PluginAccessGalleryArgu".equals(model.methodName))
			utils.accessGallery(model.callback);
		else if ("PluginVideoArrayArgu".equals(model.methodName))
			utils.playVideo(model.params, model.callback);
		else if ("PluginLoginErrorArrayArgu".equals(model.methodName))
			utils.redirectToLoginActivity(model.callback);
		else if ("PluginLoginDoctorErrorArrayArgu".equals(model.methodName))
			utils.redirectToLoginDoctorActivity(model.callback);
		else if ("PluginCallTelArrayArgu".equals(model.methodName))
			utils.callTel(model.params, model.callback);
		else if ("PluginTextArrayArgu".equals(model.methodName))
			utils.startChat(model.params, model.callback);
	}
}
