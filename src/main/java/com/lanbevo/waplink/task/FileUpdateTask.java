/*
 * Uploads a photo file for a web page and reports the outcome to the page's JavaScript callback.
 * setFile must be called before start, or the null file fails at once. start reads the whole file
 * into memory and sends it through RequestBuilder; the reply reaches answer on the main thread.
 * Every path ends in answer, which hides the loading indicator and builds the JSON reply.
 */
package com.lanbevo.waplink.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;
import com.lanbevo.lanrelor.rubikui.utils.ViewUtils;
import com.lanbevo.waplink.activity.BaseWapActivity;
import com.lanbevo.waplink.utils.WebJSUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 在后台上传照片，完成后把文件地址（或错误）交给网页的回调
 */
public class FileUpdateTask {

    private final BaseWapActivity activity;
    private File file;
    private String callback;

    public FileUpdateTask(Context context, BaseWapActivity activity) {
        this.activity = activity;
    }

    public FileUpdateTask setFile(File file, String callback) {
        this.file = file;
        this.callback = callback;
        return this;
    }

    public void start() {
        byte[] bytes;
        // A read failure answers at once with NETWORK_ERROR and the exception message, and no
        // request is sent.
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            bytes = new byte[(int) in.length()];
            in.readFully(bytes);
        } catch (IOException e) {
            answer(RequestBuilder.NETWORK_ERROR, e.getMessage());
            return;
        }
        // The file goes Base64-encoded with NO_WRAP, so the parameter has no line breaks. The
        // parse step keeps only the url string from the response.
        new RequestBuilder(activity).api("Z016001")
                .param("file_name", file.getName())
                .param("file_data", Base64.encodeToString(bytes, Base64.NO_WRAP))
                .setParse(new RequestBuilder.RequestParse() {
                    @Override
                    public Object parse(JSONObject json) {
                        return json.optString("url");
                    }
                })
                .setHandler(new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // msg.what is taken as the result code and msg.obj as the text: the url on
                        // success, otherwise a message.
                        answer(msg.what, (String) msg.obj);
                        return true;
                    }
                })).request();
    }

    /**
     * 成功：{"R":"200","url":...}；失败：{"R":code,"msg":...}
     */
    private void answer(int code, String value) {
        ViewUtils.dismissLoading();
        JSONObject json = new JSONObject();
        try {
            json.put("R", String.valueOf(code));
            json.put(code == 200 ? "url" : "msg", value);
        } catch (JSONException e) {
            // put fails only on a null key or a non-finite number, and neither occurs with these
            // literal keys and a String value.
            throw new IllegalStateException(e);
        }
        WebJSUtils.getPackBackUtils().callJavascript(callback, json);
    }
}
