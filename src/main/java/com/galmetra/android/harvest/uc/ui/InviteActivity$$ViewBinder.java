/*
 * Connects InviteActivity's view fields to the views in its layout and later releases them. bind
 * creates an InnerUnbinder whose constructor finds each view by id in source and stores it on the
 * activity, cast to that field's type. unbind clears those fields again. The unbinder holds the
 * activity until unbind runs, so unbind belongs after bind and only once.
 */
package com.galmetra.android.harvest.uc.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;
import com.galmetra.android.zhijing.R;

public class InviteActivity$$ViewBinder<T extends InviteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InviteActivity> implements Unbinder {
    protected T target;

    /**
     * Each quoted field name is the text the lookup reports if a required view with that id is
     * absent from source.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mReturnBtn = finder.findRequiredViewAsType(source, R.id.return_btn, "field 'mReturnBtn'", TbcDrawableTextView.class);
      target.mCodeEditText = finder.findRequiredViewAsType(source, R.id.uc_invite_code_edit_text, "field 'mCodeEditText'", EditText.class);
      target.mCompleteBtn = finder.findRequiredViewAsType(source, R.id.uc_invite_complete_btn, "field 'mCompleteBtn'", Button.class);
      target.mSkipBtn = finder.findRequiredViewAsType(source, R.id.uc_invite_skip_btn, "field 'mSkipBtn'", TextView.class);
      target.mEtLayout = finder.findRequiredViewAsType(source, R.id.uc_invite_code_et_layout, "field 'mEtLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mReturnBtn = null;
      target.mCodeEditText = null;
      target.mCompleteBtn = null;
      target.mSkipBtn = null;
      target.mEtLayout = null;

      this.target = null;
    }
  }
}
