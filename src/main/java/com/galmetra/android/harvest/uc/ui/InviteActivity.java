/*
 * Lets a user enter an invite code and bind it, in one of two modes chosen from the launching
 * intent. initData reads the login name and password extras, and a non-blank login name selects
 * the registration mode. In that mode a skip button is shown, and the code is sent through the
 * presenter together with the credentials; otherwise only the code is sent. The InviteView
 * callbacks show a toast, return a result to the caller, or move on to WelcomeActivity. initData
 * must run before setComponents, which reads isFromRegister.
 */
package com.galmetra.android.harvest.uc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmetra.android.harvest.app.business.base.BaseMVPActivity;
import com.galmetra.android.harvest.app.utils.ActivityUtils;
import com.galmetra.android.harvest.uc.presenter.InvitePresenter;
import com.galmetra.android.harvest.uc.view.InviteView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;
import com.galmetra.android.zhijing.R;

public class InviteActivity extends BaseMVPActivity<InvitePresenter> implements
    InviteView {

  @BindView(R.id.return_btn)
  TbcDrawableTextView mReturnBtn;

  @BindView(R.id.uc_invite_code_edit_text)
  EditText mCodeEditText;

  @BindView(R.id.uc_invite_complete_btn)
  Button mCompleteBtn;

  @BindView(R.id.uc_invite_skip_btn)
  TextView mSkipBtn;

  @BindView(R.id.uc_invite_code_et_layout)
  RelativeLayout mEtLayout;

  /**
   * True only when a non-blank login name arrived in the intent; it decides whether skip is shown
   * and which presenter call the complete button makes.
   */
  private boolean isFromRegister = false;
  private String mLoginName;
  private String mPassword;

  @Override
  protected InvitePresenter initPresenter() {
    return new InvitePresenter(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.uc_invite_activity);
    initData();
    setComponents();
  }

  private void initData() {
    Intent intent = getIntent();
    mLoginName = intent.getStringExtra("loginName");
    mPassword = intent.getStringExtra("passWord");
    // A login name is only passed when coming from registration
    isFromRegister = StringUtils.isNotBlank(mLoginName);
  }

  private void setComponents() {
    initFinishBtn(R.id.return_btn);
    if (isFromRegister) {
      mSkipBtn.setVisibility(View.VISIBLE);
      mSkipBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Skipping still passes true, so WelcomeActivity logs in with the credentials that came
          // from registration.
          navigateToWelcomeActivity(true);
        }
      });
    } else {
      mSkipBtn.setVisibility(View.GONE);
    }

    // Disables the complete button whenever the code field becomes empty and enables it again once
    // any character is typed.
    mCodeEditText.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
          mCompleteBtn.setEnabled(true);
        } else {
          mCompleteBtn.setEnabled(false);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    mCompleteBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (isFromRegister) {
          mPresenter.loginAndBind(mLoginName,mPassword, mCodeEditText.getText().toString());
        } else {
          mPresenter.bindEnterpriseByCode(mCodeEditText.getText().toString());
        }
      }
    });
  }

  @Override
  public void onBindSuccess() {

  }

  @Override
  public void returnAndUpdate(boolean isNewTrade) {
    // Hands isNewTrade back, under the key new_industry, to whatever started this activity for a
    // result, then closes.
    Intent intent = new Intent();
    intent.putExtra("new_industry", isNewTrade);
    InviteActivity.this.setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override
  public void navigateToWelcomeActivity(boolean needLogin) {
    // Forwards the credentials received at launch; with needLogin true, WelcomeActivity calls
    // loginAndLoadData with them, and otherwise it calls loadData.
    Intent intent = new Intent();
    intent.putExtra("loginName", mLoginName);
    intent.putExtra("passWord", mPassword);
    intent.putExtra("auto_login", needLogin);
    intent.setClass(InviteActivity.this, WelcomeActivity.class);
    startActivity(intent);
    finish();
  }

  @Override
  public void showBindSuccessTip() {
    ActivityUtils.showMiddleShortToast(this, R.string.uc_invite_success_tip);
  }
}
