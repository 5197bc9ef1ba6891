/*
 * Connects RegisterActivity's ten view fields to the views in its layout and later releases them.
 * bind returns an InnerUnbinder whose constructor finds each required view by id in source, casts
 * it to the field's type and assigns it on the activity. unbind sets every one of those fields
 * back to null and drops the activity reference. The activity's listeners and its timer handler
 * read these fields, so they hold views only between bind and unbind.
 */
package com.galmetra.android.harvest.uc.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galmetra.android.mc.comp.edit.EditTextWithClear;
import com.galmetra.android.zhijing.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    protected T target;

    /**
     * Each quoted field name is what the lookup reports if that id is absent from source; each
     * view must also be an instance of the class listed after it.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mPhoneNumEt = finder.findRequiredViewAsType(source, R.id.uc_register_phone_num_et, "field 'mPhoneNumEt'", EditTextWithClear.class);
      target.mSeccodeEt = finder.findRequiredViewAsType(source, R.id.uc_register_seccode_et, "field 'mSeccodeEt'", EditTextWithClear.class);
      target.mGetSeccodeBtn = finder.findRequiredViewAsType(source, R.id.uc_register_resent_tv, "field 'mGetSeccodeBtn'", TextView.class);
      target.mResentTimerTv = finder.findRequiredViewAsType(source, R.id.uc_register_resend_timer, "field 'mResentTimerTv'", TextView.class);
      target.mPasswordEt = finder.findRequiredViewAsType(source, R.id.uc_register_password_et, "field 'mPasswordEt'", EditTextWithClear.class);
      target.mControlVisibilityBtn = finder.findRequiredViewAsType(source, R.id.uc_register_control_visibility_btn, "field 'mControlVisibilityBtn'", ImageView.class);
      target.mIndustyCodeLayout = finder.findRequiredViewAsType(source, R.id.uc_register_industy_code_layout, "field 'mIndustyCodeLayout'", LinearLayout.class);
      target.mIndustyCodeEt = finder.findRequiredViewAsType(source, R.id.uc_register_industry_code_et, "field 'mIndustyCodeEt'", EditTextWithClear.class);
      target.mCompleteBtn = finder.findRequiredViewAsType(source, R.id.uc_register_finish_btn, "field 'mCompleteBtn'", Button.class);
      target.mBeenDoneText = finder.findRequiredViewAsType(source, R.id.uc_register_been_done_text, "field 'mBeenDoneText'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws, since the first call already set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhoneNumEt = null;
      target.mSeccodeEt = null;
      target.mGetSeccodeBtn = null;
      target.mResentTimerTv = null;
      target.mPasswordEt = null;
      target.mControlVisibilityBtn = null;
      target.mIndustyCodeLayout = null;
      target.mIndustyCodeEt = null;
      target.mCompleteBtn = null;
      target.mBeenDoneText = null;

      // Dropping the reference means this unbinder no longer keeps the activity reachable.
      this.target = null;
    }
  }
}
