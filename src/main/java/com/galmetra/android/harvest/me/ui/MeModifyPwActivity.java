/*
 * Lets the user change the password. The save button compares the new password with its repeat,
 * and only when they match does it pass the current user name, the new password and the old
 * password to MeModifyPwPresenter. The presenter calls onModifySuccess back, which shows a toast
 * and closes the screen.
 */
package com.galmetra.android.harvest.me.ui;

import android.os.Bundle;
import android.widget.EditText;

import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.app.business.base.BaseMVPActivity;
import com.galmetra.android.harvest.app.utils.ActivityUtils;
import com.galmetra.android.harvest.me.presenter.MeModifyPwPresenter;
import com.galmetra.android.harvest.me.view.MeModifyPwView;
import com.galmetra.android.zhijing.R;

/**
 * Changes the password: the old one, the new one and the new one again.
 */
public class MeModifyPwActivity extends BaseMVPActivity<MeModifyPwPresenter> implements MeModifyPwView {

    @Override
    protected MeModifyPwPresenter initPresenter() {
        return new MeModifyPwPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_modify_pw_activity);
        initFinishBtn(R.id.return_btn);
        findViewById(R.id.me_modify_pw_save_btn).setOnClickListener(v -> {
            String password = text(R.id.me_modify_pw_new_et);
            // String.equals is exact and case-sensitive, so a trailing space in one box counts as
            // a mismatch; two empty boxes are equal and pass on to the presenter.
            if (!password.equals(text(R.id.me_modify_pw_repeat_et))) {
                ActivityUtils.showShortToast(this, R.string.me_modify_pw_not_same);
            } else {
                // The argument order is user name, new password, old password.
                mPresenter.modifyPassword(MainApplication.getUserName(), password, text(R.id.me_modify_pw_old_et));
            }
        });
    }

    private String text(int id) {
        // Reads the current text of the EditText with this id; the id must belong to an EditText
        // in me_modify_pw_activity or the cast fails.
        return ((EditText) findViewById(id)).getText().toString();
    }

    @Override
    public void onModifySuccess() {
        ActivityUtils.showShortToast(this, R.string.me_modify_pw_success);
        finish();
    }
}
