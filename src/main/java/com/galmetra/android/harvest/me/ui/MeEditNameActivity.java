/*
 * Edits the nick name passed in the USER_NAME extra. The save button sends the trimmed text to
 * MeEditNamePresenter. Only after the presenter reports success does the screen return RESULT_OK
 * with the name and close; on failure it stays open.
 */
package com.galmetra.android.harvest.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.base.BaseMVPActivity;
import com.galmetra.android.harvest.me.presenter.MeEditNamePresenter;
import com.galmetra.android.harvest.me.view.MeEditNameView;
import com.galmetra.android.zhijing.R;

/**
 * Edits the nick name given as USER_NAME; a saved name goes back as USER_NAME with RESULT_OK.
 */
public class MeEditNameActivity extends BaseMVPActivity<MeEditNamePresenter> implements MeEditNameView {
    private EditText mNameEt;

    @Override
    protected MeEditNamePresenter initPresenter() {
        return new MeEditNamePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_edit_activity);
        // Makes the return button close the screen without a result, so the caller keeps the old
        // name.
        initFinishBtn(R.id.return_btn);
        ((TextView) findViewById(R.id.me_edit_title_tv)).setText(R.string.me_edit_name_title);
        mNameEt = (EditText) findViewById(R.id.me_edit_et);
        mNameEt.setText(getIntent().getStringExtra("USER_NAME"));
        // No emptiness check is made here, so an all-blank entry is sent as an empty string.
        findViewById(R.id.me_edit_save_btn).setOnClickListener(v -> mPresenter.updateNickName(newName()));
    }

    private String newName() {
        return mNameEt.getText().toString().trim();
    }

    @Override
    public void onUpdateSuccess() {
        // The field is read again at success time, so the returned name is the text as it stands
        // when the save answers.
        setResult(RESULT_OK, new Intent().putExtra("USER_NAME", newName()));
        finish();
    }
}
