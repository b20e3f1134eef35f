/*
 * Bridges calls from web pages in a WebView to native Android features: loading and alert dialogs,
 * date and time pickers, barcode scanning, camera and gallery upload, payment, video, chat, phone
 * calls and login redirects. Each feature method takes the name of a JavaScript callback, and
 * results go back through callJavascript, which posts a javascript: URL to the WebView on the
 * handler's thread. Results from started activities return through one of two IntentInterface
 * listeners, chosen in the constructor by whether a Fragment was given. A WebJSUIListener from
 * AppWapLinkConfig, when present, can supply its own dialogs and pickers; otherwise DialogHelper
 * and the platform dialogs are used.
 */
package com.lanbevo.waplink.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.TimePicker;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.waplink.activity.BarCodeActivity;
import com.lanbevo.waplink.activity.BaseWapActivity;
import com.lanbevo.waplink.activity.BaseWapFragment;
import com.lanbevo.waplink.config.AppWapLinkConfig;
import com.lanbevo.waplink.config.WebJSUIListener;
import com.lanbevo.waplink.model.RegisterWeixinResModel;
import com.lanbevo.waplink.task.FileUpdateTask;
import com.lanbevo.waplink.widget.DialogHelper;
import com.tencent.manager.ActionManager;
import com.tencent.manager.IMManager;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WebJSUtils{

	public static final String TAG = "WebJSUtils";
	/**
	 * Distinct request codes let the result listeners tell barcode results from camera results;
	 * the gallery and camera codes are also passed to GalleryFinal.
	 */
	public static final int REQUEST_CODE_BARCODE = 1000, REQUEST_CODE_RESERVED_1001 = 1001, REQUEST_CODE_CAMERA = 1002, REQUEST_CODE_GALLERY = 1003, REQUEST_CODE_RESERVED_1004 = 1004;
	public static final String BARCODE_TYPE = "barcode";
	Context appContext;
	private Dialog dialog;
	/**
	 * Static, so every construction replaces it and getPackBackUtils returns the one built for the
	 * most recently created instance.
	 */
	private static PackBackUtils packBackUtils;
	WebView webView;
	/**
	 * A Handler built with no Looper binds to the thread that constructs this object, so
	 * callJavascript always runs its WebView calls on that thread.
	 */
	private Handler handler = new Handler();
	AppWapLinkConfig config;
	/**
	 * Held statically so the callback name outlives this instance while the payment runs outside
	 * the page; weixinPay overwrites it on each call.
	 */
	public static String payCallback;
	public static String patientId = null;
	
	/**
	 * The context must be a BaseWapActivity when fragment is null, and fragment must be a
	 * BaseWapFragment otherwise, because of the casts below.
	 */
	public WebJSUtils(Context context, Fragment fragment, WebView webView){
		appContext = context;
		packBackUtils = new PackBackUtils(this);
		config = AppWapLinkConfig.getInstance();
		this.webView = webView;
		
		// A default loading dialog is built up front only when no UI listener is configured; with
		// a listener, showLoadingDialog builds it on first use instead.
		if(dialog == null && config.getWebJSUIListener() == null)
			dialog = DialogHelper.createLoadingDialog(appContext);
		
		// Only one listener is registered: activity hosts get activityIntentListener, fragment
		// hosts get fragmentIntentListener, which also handles camera results.
		if(fragment == null)
			((BaseWapActivity)appContext).setIntentInterface(activityIntentListener);
		else
			((BaseWapFragment)fragment).setIntentInterface(fragmentIntentListener);
		uiListener = config.getWebJSUIListener();
	}
	
	public WebJSUtils(Context context, WebView webView){
		this(context, null, webView);
	}
	
	/**
	 * 显示等待框
	 * @param methodName 回调方法名
	 */
	public void showLoadingDialog(String methodName){
		// The dialog is built once and reused; the listener's dialog wins when it returns
		// non-null, otherwise the DialogHelper default is used.
		if(dialog == null)
			if(uiListener != null && uiListener.createLoadingDialog(this, methodName) != null)
				dialog = uiListener.createLoadingDialog(this, methodName);
			else
				dialog = DialogHelper.createLoadingDialog(appContext);
		dialog.show();
	}
	
	/**
	 * 关闭等待框
	 * @param methodName 回调方法名
	 */
	public void dismissLoadingDialog(String methodName){
		if(dialog != null)
			if(dialog.isShowing())
				dialog.dismiss();
	}
	
	/**
	 * <p>通用单一按钮弹出框
	 * <p>参数说明：<p>
	 * <table border="1">
	 * 	<tr><th>参数标识</th><th>参数名称</th></tr>
	 * 	<tr><td>title</td><td>标题</td></tr>
	 * 	<tr><td>content</td><td>内容</td></tr>
	 * 	<tr><td>button</td><td>按钮名称</td></tr>
	 * </table>
	 * <p>回调参数：
	 * <table border="1">
	 * 	<tr><th>参数标识</th><th>参数类型</th><th>参数备注</th></tr>
	 * 	<tr><td>R</td><td>String</td><td>200</td></tr>
	 * </table>
	 * @param methodName 回调方法名
	 * @param params 参数Json
	 */
	public void showAlertDialog(String methodName, JSONObject params){
		// Missing keys in params become empty strings through optString, so the default dialog
		// still builds with blank text.
		if(uiListener != null && uiListener.createAlertDialog(this, methodName, params) != null)
			uiListener.createAlertDialog(this, methodName, params).show();
		else{
			String title = params.optString("title"), content = params.optString("content"), buttonStr = params.optString("button");
			Dialog dial = DialogHelper.createAlertDialog(appContext, title, content, new DefaultDialogListener(methodName), buttonStr);
			dial.show();
		}
	}
	
	/**
	 * <p>通用双按钮弹出框
	 * <p>参数说明：
	 * <table border="1">
	 * 	<tr><th>参数标识</th><th>参数名称</th></tr>
	 * 	<tr><td>title</td><td>标题</td></tr>
	 * 	<tr><td>content</td><td>内容</td></tr>
	 * 	<tr><td>left_button</td><td>左按钮</td></tr>
	 * 	<tr><td>right_button</td><td>右按钮</td></tr>
	 * </table>
	 * <p>回调参数：
	 * <table border="1">
	 * 	<tr><th>参数标识</th><th>参数类型</th><th>参数备注</th></tr>
	 * 	<tr><td>R</td><td>String</td><td>200</td></tr>
	 * 	<tr><td>alert_status</td><td>boolean</td><td>true：点击否定按钮</td></tr>
	 * </table>
	 * @param methodName 回调方法名
	 * @param params 参数Json
	 */
	public void showSelectBoxDialog(String methodName, JSONObject params){
		if(uiListener != null && uiListener.createSelectBoxDialog(this, methodName, params) != null)
			uiListener.createSelectBoxDialog(this, methodName, params).show();
		else{
			// Both buttons share one DefaultDialogListener callback; the page tells them apart by
			// alert_status.
			String title = params.optString("title"), content = params.optString("content"), leftBtnStr = params.optString("left_button"), rightBtnStr = params.optString("right_button");
			Dialog dial = DialogHelper.createSelectBoxDialog(appContext, title, content, new DefaultDialogListener(methodName), new DefaultDialogListener(methodName), leftBtnStr, rightBtnStr);
			dial.show();
		}
	}
	
	/**
	 * 触发条码扫描弹出框
	 * @param methodName 回调方法名
	 */
	public void scanBarCode(String methodName){
		// The result comes back as REQUEST_CODE_BARCODE through the registered IntentInterface,
		// with the callback name read from the result Intent's callback extra.
		Intent intent = new Intent();
		intent.setClass(appContext, BarCodeActivity.class);
		((BaseWapActivity)appContext).startActivityForCallback(intent, REQUEST_CODE_BARCODE, methodName);
	}
	
	/**
	 * Shared by camera and gallery: the latest call sets it, and the upload started on success
	 * uses whatever name it holds at that moment.
	 */
	String photoCallback;
	/**
	 * 打开摄像头
	 * @param methodName 回调方法名
	 */
	public void accessCamera(final String methodName){
		photoCallback = methodName;
		GalleryFinal.openCamera(REQUEST_CODE_CAMERA, new GalleryFinal.OnHanlderResultCallback() {
			
			@Override
			public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
				// Only the first photo is used; the list must be non-empty. The compressed file is
				// uploaded by FileUpdateTask, which receives the callback name, and appContext
				// must be a BaseWapActivity for the casts.
				File f = BitmapUtils.compressToFile(resultList.get(0).getPhotoPath());
				ViewUtils.showLoading((Activity)appContext);
				FileUpdateTask task = new FileUpdateTask(appContext, (BaseWapActivity)appContext).setFile(f, photoCallback);
				task.start();
			}
			
			@Override
			public void onHanlderFailure(int requestCode, String errorMsg) {
				
			}
		});
	}
	
	/**
	 * 打开图片库
	 * @param methodName 回调方法名
	 */
	public void accessGallery(final String methodName){
		photoCallback = methodName;
		GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, new GalleryFinal.OnHanlderResultCallback() {
			
			@Override
			public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
				// Unlike the camera path, an empty result or a null first entry is skipped with no
				// upload and no callback.
				if(resultList != null){
					if(resultList.get(0) != null){
						File f = BitmapUtils.compressToFile(resultList.get(0).getPhotoPath());
						
						ViewUtils.showLoading((Activity)appContext);
						FileUpdateTask task = new FileUpdateTask(appContext, (BaseWapActivity)appContext).setFile(f, photoCallback);
						task.start();
					}
				}
				
			}
			
			@Override
			public void onHanlderFailure(int requestCode, String errorMsg) {
				
			}
		});
		
	}
	
	/**
	 * <p>显示Date选择框
	 * <p>回调参数：
	 * <table border="1">
	 * 	<tr><th>参数标识</th><th>参数类型</th><th>参数备注</th></tr>
	 * 	<tr><td>R</td><td>String</td><td>200</td></tr>
	 * 	<tr><td>date</td><td>String</td><td>所选日期</td></tr>
	 * </table>
	 * @param methodName 回调方法名
	 */
	public void showDatePicker(final String methodName){
		if(uiListener != null && uiListener.createDatePicker(this, methodName) != null)
			uiListener.createDatePicker(this, methodName).show();
		else{
			// The picker opens on today's date; the same Calendar then receives the chosen values,
			// and Calendar months are zero-based, so monthOfYear 0 is January.
			final Calendar calendar = Calendar.getInstance();
			DatePickerDialog dateDial = new DatePickerDialog(appContext, new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					calendar.set(Calendar.YEAR, year);
					calendar.set(Calendar.MONTH, monthOfYear);
					calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					String dateStr = DateUtils.formatDate(calendar.getTime());
					JSONObject json = new JSONObject();
					try {
						json.put("R", "200");
						json.put("date", dateStr);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Posts e.g. {"R":"200","date":<formatted date>} to the page through
					// callJavascript.
					callJavascript(methodName, json);
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			dateDial.show();
		}
	}
	
	/**
	 * <p>显示Time选择框
	 * <p>回调参数：
	 * <table border="1">
	 * 	<tr><th>参数标识</th><th>参数类型</th><th>参数备注</th></tr>
	 * 	<tr><td>R</td><td>String</td><td>200</td></tr>
	 * 	<tr><td>time</td><td>String</td><td>格式HH:mm </td></tr>
	 * </table>
	 * @param methodName 回调方法名
	 */
	public void showTimePicker(final String methodName){
		if(uiListener != null && uiListener.createTimePicker(this, methodName) != null)
			uiListener.createTimePicker(this, methodName).show();
		else{
			final Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			
			// The picker opens at the current hour and minute in 24-hour mode, set by the true
			// argument below.
			final int hour = calendar.get(Calendar.HOUR_OF_DAY), minute = calendar.get(Calendar.MINUTE);
			TimePickerDialog dialog = new TimePickerDialog(appContext, new TimePickerDialog.OnTimeSetListener() {
				
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
					calendar.set(Calendar.MINUTE, minute);
					calendar.set(Calendar.SECOND, 0);
					calendar.set(Calendar.MILLISECOND, 0);
					// Zero-padded by formatTwoDigits: hourOfDay 9 and minute 5 give "09:05".
					String timeStr = formatTwoDigits(hourOfDay) + ":" + formatTwoDigits(minute);
					JSONObject json = new JSONObject();
					try {
						json.put("R", "200");
						json.put("time", timeStr);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callJavascript(methodName, json);
				}
			}, hour, minute, true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}
	}
	
	public void playVideo(JSONObject params, String methodName){
		// optInt returns 0 when classid is missing or not a number.
		int classId = params.optInt("classid");
		ActionManager thisInstance = ActionManager.getInstance(appContext);
		thisInstance.setData(params);
		thisInstance.setRecordClassId(classId);
		thisInstance.startVideoAction();
	}
	
	public void startChat(JSONObject params, String methodName){
		IMManager thisInstance = IMManager.getInstance(appContext);
		thisInstance.setData(params);
		thisInstance.startChatAction();
	}
	
	public void redirectToLoginActivity(String methodName){
		// Does nothing until setLoginErrorActivityName has registered a target, so an unset or
		// empty name leaves the page in place.
		if(loginErrorActivityName == null || "".equals(loginErrorActivityName))
			return;
		Intent intent = new Intent();
		intent.setClassName(appContext, loginErrorActivityName);
		// CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target and removes
		// activities above it; the current activity is then finished, which requires appContext to
		// be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		appContext.startActivity(intent);
		((Activity)appContext).finish();
	}
	
	public void redirectToLoginDoctorActivity(String methodName){
		// Same flow as redirectToLoginActivity, but with the name set through
		// setLoginDoctorErrorActivityName.
		if(loginDoctorErrorActivityName == null || "".equals(loginDoctorErrorActivityName))
			return;
		Intent intent = new Intent();
		intent.setClassName(appContext, loginDoctorErrorActivityName);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		appContext.startActivity(intent);
		((Activity)appContext).finish();
	}
	
	public void callTel(JSONObject params, String methodName){
		Intent intent = new Intent();
		// ACTION_CALL dials directly, without the confirmation step of a dialer screen; a missing
		// tel key yields the URI "tel:".
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + params.optString("tel")));
		appContext.startActivity(intent);
	}
	
	/**
	 * 微信支付调用
	 * @param params 参数
	 * @param methodName 回调
	 */
	public void weixinPay(JSONObject params, String methodName){
		payCallback = methodName;
		RegisterWeixinResModel model = new RegisterWeixinResModel();
		// Maps the page's key names, such as prepay_id, package and paySign, onto the model fields
		// WeixinUtils.pay expects; missing keys become empty strings.
		model.appId = params.optString("appId");
		model.nonceStr = params.optString("nonceStr");
		model.partnerId = params.optString("partnerid");
		model.prepayId = params.optString("prepay_id");
		model.packageValue = params.optString("package");
		model.timeStamp = params.optString("timeStamp");
		model.sign = params.optString("paySign");
        //安卓端的患者ID
        patientId = params.optString("wlzjPatientId");

		WeixinUtils.pay(appContext, model);
	}
	
	/**
	 * 获取用户微信OpenId，当前为空实现
	 */
	public void getUserOpenId(String methodName){
		
	}
	
	public static PackBackUtils getPackBackUtils(){
		return packBackUtils;
	}
	
	public void notifyGetJson(JSONObject json){
		callJavascript("getJson", json);
	}
	
	/**
	 * Runs later on the handler's thread. A blank function name, or params that are null or have
	 * no keys, sends nothing to the page. For example, functionName "onScan" with
	 * {"R":"200","barcode":"123"} loads javascript:onScan({"R":"200","barcode":"123"}).
	 */
	public void callJavascript(final String functionName, final JSONObject params){
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if(functionName == null || functionName.trim().length() <= 0)
					return;
				if(params != null && params.length() > 0){
					webView.loadUrl("javascript:" + functionName + "(" + params + ")");
					if(AppWapLinkConfig.debug)
						Log.v("AppWapLink", TAG + " : javascript:" + functionName + "(" + params + ")");
				}
			}
		});
	}
	
	/**
	 * Handles results for activity hosts; the callback name comes from the result Intent's
	 * callback extra.
	 */
	BaseWapActivity.IntentInterface activityIntentListener = new BaseWapActivity.IntentInterface() {
		
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if(AppWapLinkConfig.debug)
				Log.v("AppWapLink", TAG + " : resultCode = " + resultCode + ", requestCode = " + requestCode);
			// A cancel reports status cancelled only when the result carries an Intent, since the
			// callback name lives in it; with null data the page gets no reply.
			if(resultCode == Activity.RESULT_CANCELED){
				if(data != null){
					JSONObject json = new JSONObject();
					try {
						json.put("R", "200");
						json.put("status", "cancelled");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callJavascript(data.getStringExtra("callback"), json);
				}
				return;
			}
			// A barcode result must carry data; the scanned text is under the barcode extra and is
			// sent back under the same key.
			if(requestCode == REQUEST_CODE_BARCODE && resultCode == Activity.RESULT_OK){
				String barcodeContent = data.getStringExtra(BARCODE_TYPE);
				JSONObject json = new JSONObject();
				try {
					json.put("R", "200");
					json.put(BARCODE_TYPE, barcodeContent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callJavascript(data.getStringExtra("callback"), json);
			}
		}
	};
	
	/**
	 * Same cancel and barcode handling as activityIntentListener, plus camera results, for
	 * fragment hosts.
	 */
	BaseWapFragment.IntentInterface fragmentIntentListener = new BaseWapFragment.IntentInterface() {
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			if(resultCode == Activity.RESULT_CANCELED){
				if(data != null){
					JSONObject json = new JSONObject();
					try {
						json.put("R", "200");
						json.put("status", "cancelled");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					callJavascript(data.getStringExtra("callback"), json);
				}
				return;
			}
			if(requestCode == REQUEST_CODE_BARCODE && resultCode == Activity.RESULT_OK){
				String barcodeContent = data.getStringExtra(BARCODE_TYPE);
				JSONObject json = new JSONObject();
				try {
					json.put("R", "200");
					json.put(BARCODE_TYPE, barcodeContent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callJavascript(data.getStringExtra("callback"), json);
			}
			if(requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK){
				Bundle bundle = data.getExtras();
				// The camera result is reported only when its extras hold a type equal to photo,
				// ignoring case; other results stop here with no callback.
				if(bundle == null || bundle.getString("type") == null)
					return;
				else{
					String type = bundle.getString("type");
					if(!"photo".equals(type.toLowerCase(Locale.US)))
						return;
				}
				// The picture extra must be a File; its absolute path is sent back under path.
				File pictureFile = (File)data.getExtras().get("picture");
				JSONObject json = new JSONObject();
				try {
					json.put("R", "200");
					json.put("path", pictureFile.getAbsolutePath());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callJavascript(data.getStringExtra("callback"), json);
			}
		}
	};
	
	private static String loginErrorActivityName;
	public static void setLoginErrorActivityName(String activityName){
		loginErrorActivityName = activityName;
	}
	
	private static String loginDoctorErrorActivityName;
	public static void setLoginDoctorErrorActivityName(String activityName){
		loginDoctorErrorActivityName = activityName;
	}
	
	/**
	 * Pads single-digit values with a leading zero: 7 becomes "07", while 12 stays "12".
	 */
	private String formatTwoDigits(int value){
		String result = value + "";
		if(result.length() == 1)
			result = "0" + result;
		return result;
	}
	
	WebJSUIListener uiListener;
	/**
	 * Reports which button was pressed as alert_status, true only for the negative button, so the
	 * one-button and two-button dialogs share this listener.
	 */
	class DefaultDialogListener implements DialogInterface.OnClickListener{
		String callbackName;
		public DefaultDialogListener(String callbackName) {
			this.callbackName = callbackName;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			boolean status = false;
			if(which == DialogInterface.BUTTON_NEGATIVE)
				status = true;
			JSONObject json = new JSONObject();
			try {
				json.put("R", "200");
				json.put("alert_status", status);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			callJavascript(callbackName, json);
		}
	};
}
