/*
 * Registers a new account with a phone number, an SMS verification code and a password. The
 * send-code button validates the phone number, asks the presenter to send the code, and starts a
 * 60-second countdown on mTimerHandler. The countdown swaps the button for a timer label until
 * TIMER_STOP. Three text watchers keep the complete button enabled only while all three fields are
 * non-empty, and its click validates again before calling userRegister. onRegisterSuccess forwards
 * the phone number and password to WelcomeActivity with auto login on, and onDestroy clears
 * pending timer messages.
 */
package com.galmetra.android.harvest.uc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmetra.android.harvest.app.business.base.BaseMVPActivity;
import com.galmetra.android.harvest.app.utils.ActivityUtils;
import com.galmetra.android.harvest.uc.presenter.RegisterPresenter;
import com.galmetra.android.harvest.uc.view.RegisterView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.edit.EditTextWithClear;
import com.galmetra.android.zhijing.R;

public class RegisterActivity extends BaseMVPActivity<RegisterPresenter>
    implements RegisterView {

  /**
   * Message codes for mTimerHandler; only their what values are compared, so they just need to
   * differ.
   */
  public static final int TIMER_START = 200;
  public static final int TIMER_STOP = 400;
  @BindView(R.id.uc_register_phone_num_et)
  EditTextWithClear mPhoneNumEt;

  @BindView(R.id.uc_register_seccode_et)
  EditTextWithClear mSeccodeEt;

  @BindView(R.id.uc_register_resent_tv)
  TextView mGetSeccodeBtn;

  @BindView(R.id.uc_register_resend_timer)
  TextView mResentTimerTv;

  @BindView(R.id.uc_register_password_et)
  EditTextWithClear mPasswordEt;

  @BindView(R.id.uc_register_control_visibility_btn)
  ImageView mControlVisibilityBtn;

  @BindView(R.id.uc_register_industy_code_layout)
  LinearLayout mIndustyCodeLayout;

  @BindView(R.id.uc_register_industry_code_et)
  EditTextWithClear mIndustyCodeEt;

  @BindView(R.id.uc_register_finish_btn)
  Button mCompleteBtn;

  @BindView(R.id.uc_register_been_done_text)
  TextView mBeenDoneText;

  /**
   * Seconds left on the resend countdown; TIMER_STOP resets it to 60, and the count posts
   * TIMER_STOP itself when it reaches zero.
   */
  public int mTimerCurrentTime = 60;
  /**
   * Each eye-button click flips this before choosing the password transformation.
   */
  private boolean mIsCurrentPasswordVisible = false;

  // Counts down the resend timer once per second
  Handler mTimerHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Removing any queued TIMER_START first keeps the countdown from running on after the label
      // is hidden.
      if (msg.what == TIMER_STOP) {
        if (hasMessages(TIMER_START)) {
          removeMessages(TIMER_START);
        }
        mTimerCurrentTime = 60;
        mResentTimerTv.setVisibility(View.GONE);
        mGetSeccodeBtn.setVisibility(View.VISIBLE);
      } else if (msg.what == TIMER_START) {
        // Example: from 60 the label shows 60s and the value drops to 59, one tick per second.
        // After 1s is shown the value is 0, so the next tick posts TIMER_STOP and the send button
        // returns about 60 seconds after the click.
        if (mTimerCurrentTime > 0) {
          mResentTimerTv.setText("重新发送" + mTimerCurrentTime + "s");
          mTimerCurrentTime--;
          sendEmptyMessageDelayed(TIMER_START, 1000);
        } else {
          sendEmptyMessage(TIMER_STOP);
        }
      }
      super.handleMessage(msg);
    }
  };

  @Override
  protected RegisterPresenter initPresenter() {
    return new RegisterPresenter(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.uc_register_activity);
    setComponents();
  }

  private void setComponents() {
    initFinishBtn(R.id.return_btn);
    mPhoneNumEt.setText(getIntent().getStringExtra("PHONE_NUMBER"));
    mGetSeccodeBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The countdown starts only after the phone number passes, and the send button is hidden
        // while it runs, so it cannot be clicked again mid-count.
        if (isPhoneNumLegal()) {
          mPresenter.sendSeccodeMessage(mPhoneNumEt.getText().toString());
          // The null check covers a click arriving after onDestroy has dropped the handler.
          if (mTimerHandler != null) {
            mTimerHandler.sendEmptyMessage(TIMER_START);
          }
          mGetSeccodeBtn.setVisibility(View.GONE);
          mResentTimerTv.setVisibility(View.VISIBLE);
        }
      }
    });
    mControlVisibilityBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mIsCurrentPasswordVisible = !mIsCurrentPasswordVisible;
        if (mIsCurrentPasswordVisible) {
          // HideReturnsTransformationMethod shows the password as typed;
          // PasswordTransformationMethod masks it again.
          mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          mControlVisibilityBtn.setImageResource(R.drawable.forget_pw_visible_icon);
        } else {
          mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
          mControlVisibilityBtn.setImageResource(R.drawable.forget_pw_invisible_icon);
        }
      }
    });

    // The two literals differ, so the industry code layout is hidden and the complete button sends
    // the fixed code below instead of the field's text.
    if ("DEFAULT_APP".equals("CUSTOM_APP")) {
      mIndustyCodeLayout.setVisibility(View.VISIBLE);
    } else {
      mIndustyCodeLayout.setVisibility(View.GONE);
    }
    mCompleteBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        String phoneNum = mPhoneNumEt.getText().toString();
        String seccode = mSeccodeEt.getText().toString();
        String password = mPasswordEt.getText().toString();
        // Fixed industry code when the industry code field is hidden
        String industryCode = "DEFAULT_APP".equals("CUSTOM_APP") ?
            mIndustyCodeEt.getText().toString() :
            "zj";
        // The watchers only test for non-empty fields, so this click repeats the full checks,
        // including the 11-character phone rule.
        if (isInputLegal(phoneNum, seccode, password)) {
          mPresenter.userRegister(phoneNum, seccode, password, industryCode);
        }
      }
    });
    mPhoneNumEt.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each watcher tests its own field through s, its new text, and reads the other two fields
        // directly. The three conditions match, so the result is the same whichever field changed.
        if (s.length() > 0 && mSeccodeEt.getText().length() > 0
            && mPasswordEt.getText().length() > 0) {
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
    mSeccodeEt.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mPhoneNumEt.getText().length() > 0 && s.length() > 0
            && mPasswordEt.getText().length() > 0) {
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
    mPasswordEt.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mPhoneNumEt.getText().length() > 0 && mSeccodeEt.getText().length() > 0
            && s.length() > 0) {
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
    // Leaves registration by closing this screen and returning to whatever opened it.
    mBeenDoneText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
  }

  private boolean isPhoneNumLegal() {
    String phoneNum = mPhoneNumEt.getText().toString();
    // Only empty input and lengths under 11 are rejected: a 10-digit entry shows the illegal tip,
    // while a 12-character entry passes.
    if (StringUtils.isEmpty(phoneNum)) {
      ActivityUtils.showMiddleShortToast(this, R.string.uc_forget_pw_phone_num_empty_tip);
      return false;
    } else if (phoneNum.length() < 11) {
      ActivityUtils.showMiddleShortToast(this, R.string.uc_forget_pw_phone_num_illegal_tip);
      return false;
    }
    return true;
  }

  private boolean isInputLegal(String phoneNumStr, String seccodeStr, String password) {
    // The phone check rereads the field rather than using phoneNumStr. Checks run phone, then
    // code, then password, and only the first failure shows its toast.
    if (!isPhoneNumLegal()) {
      return false;
    } else if (StringUtils.isEmpty(seccodeStr)) {
      ActivityUtils.showMiddleShortToast(this, R.string.uc_forget_pw_seccode_empty_tip);
      return false;
    } else if (StringUtils.isEmpty(password)) {
      ActivityUtils.showMiddleShortToast(this, R.string.uc_register_password_empty_tip);
      return false;
    }
    return true;
  }

  @Override
  public void onRegisterSuccess() {
    // The toast uses the bind wording whenever the industry field holds text, even though the
    // layout holding it is hidden.
    if (StringUtils.isNotEmpty(mIndustyCodeEt.getText().toString())) {
      ActivityUtils.showMiddleShortToast(this, R.string.uc_register_and_bind_industry_success_tip);
    } else {
      ActivityUtils.showMiddleShortToast(this, R.string.uc_register_success_tip);

    }
    // The credentials go to WelcomeActivity with auto_login true, which makes it call
    // loginAndLoadData with them.
    Intent intent = new Intent();
    intent.putExtra("loginName", mPhoneNumEt.getText().toString());
    intent.putExtra("passWord", mPasswordEt.getText().toString());
    intent.putExtra("auto_login", true);
    intent.setClass(RegisterActivity.this, WelcomeActivity.class);
    startActivity(intent);
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clearing every pending message stops a queued tick from touching views after destruction;
    // the click listener checks for the null left here.
    mTimerHandler.removeCallbacksAndMessages(null);
    mTimerHandler = null;
  }
}
