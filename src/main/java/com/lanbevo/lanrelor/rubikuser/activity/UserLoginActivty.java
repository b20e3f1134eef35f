/*
 * Login page: the phone field, password field and button are handed to TextWatcherUtils, and the
 * button sends phone and password to API "Z012001". On success the returned user object is saved
 * through UserUtils. The page from UserConfig.getLoginActivity() then opens with flag 0 and this
 * page finishes. Failures go through RequestBuilder's global failure handling. The agreement link
 * opens UserLawActivity with UserConfig.agreementUrl.
 */
package com.lanbevo.lanrelor.rubikuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanbevo.lanrelor.httpclient.base.BaseActivity;
import com.lanbevo.lanrelor.httpclient.builder.RequestBuilder;
import com.lanbevo.lanrelor.rubikui.utils.TextWatcherUtils;
import com.lanbevo.lanrelor.rubikuser.R;
import com.lanbevo.lanrelor.rubikuser.widget.SBHeaderView;
import com.lanbevo.lanrelor.rubikuser.config.UserConfig;
import com.lanbevo.lanrelor.rubikuser.utils.UserUtils;

import org.json.JSONObject;

/**
 * 登录：成功后保存用户，以 flag 0 回到 UserConfig.getLoginActivity()
 */
public class UserLoginActivty extends BaseActivity {

    /**
     * Read only when login is tapped, so the values sent are the ones present at that moment.
     */
    private EditText phoneText;
    private EditText passwordText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sb_user_login);
        new SBHeaderView(this).setTitle(R.string.user_login_title);
        phoneText = (EditText) findViewById(R.id.login_phone);
        passwordText = (EditText) findViewById(R.id.login_password);
        Button loginButton = (Button) findViewById(R.id.login_button);
        new TextWatcherUtils().addEditText(phoneText).addEditText(passwordText).setButton(loginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.login_law).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserLoginActivty.this, UserLawActivity.class).putExtra("url", UserConfig.agreementUrl));
            }
        });
    }

    private void login() {
        // The text is read here on the main thread, before the request moves to the worker pool.
        new RequestBuilder(this).api("Z012001")
                .param("phone", phoneText.getText().toString())
                .param("password", passwordText.getText().toString())
                .setOnSuccessListener(new RequestBuilder.OnSuccessListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // The result is the raw data object, since no parser is set.
                        JSONObject user = (JSONObject) result;
                        UserUtils.saveUser(UserLoginActivty.this, user.optString("user_id"), user.optString("user_name"),
                                user.optString("phone"), user.optString("idcard"), user.optString("token"));
                        startActivity(new Intent(UserLoginActivty.this, UserConfig.getLoginActivity()).putExtra("flag", 0));
                        // Finishing removes the login page from the back stack, so Back does not
                        // return to it.
                        finish();
                    }
                }).request();
    }
}
