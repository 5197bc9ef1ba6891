/*
 * Checks only that a phone and a password were typed, then hands both to WelcomeActivity to log in
 * rather than calling a service here. The register link opens RegisterActivity with the typed
 * phone under PHONE_NUMBER. The back key asks before leaving the app.
 */
package com.galmetra.android.harvest.uc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import com.galmetra.android.harvest.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.harvest.app.utils.ActivityUtils;
import com.galmetra.android.harvest.uc.util.AppExitDialogUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.zhijing.R;

/**
 * Phone and password; logging in goes through WelcomeActivity, as registering does.
 */
public class LoginActivity extends BaseAppCompatActivity {
    private EditText mPhoneEt;
    private EditText mPasswordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_login_activity);
        mPhoneEt = (EditText) findViewById(R.id.uc_login_phone_et);
        mPasswordEt = (EditText) findViewById(R.id.uc_login_password_et);
        findViewById(R.id.uc_login_btn).setOnClickListener(v -> login());
        findViewById(R.id.uc_login_register_text).setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            // The phone is trimmed, so typing only spaces sends an empty number.
            intent.putExtra("PHONE_NUMBER", mPhoneEt.getText().toString().trim());
            startActivity(intent);
        });
    }

    private void login() {
        // Only the phone is trimmed. The password is sent exactly as typed, so spaces count as
        // characters.
        String phone = mPhoneEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString();
        // The phone is checked before the password, so with both empty only the phone tip shows.
        if (StringUtils.isEmpty(phone)) {
            ActivityUtils.showMiddleShortToast(this, R.string.uc_login_phone_empty_tip);
        } else if (StringUtils.isEmpty(password)) {
            ActivityUtils.showMiddleShortToast(this, R.string.uc_register_password_empty_tip);
        } else {
            // The extras loginName, passWord and auto_login are the keys under which the
            // credentials travel to WelcomeActivity. finish() keeps the login screen off the back
            // stack behind it.
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.putExtra("loginName", phone);
            intent.putExtra("passWord", password);
            intent.putExtra("auto_login", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed on its ACTION_DOWN and answered with the exit dialog. Other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppExitDialogUtil.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
