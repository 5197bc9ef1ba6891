/*
 * Binds and unbinds the views of MeDetailInfoActivity in ButterKnife's generated style. bind
 * creates an InnerUnbinder, and its constructor looks up each of nine resource IDs in the source.
 * Each typed view is assigned straight to the matching package-visible field of the target. unbind
 * later nulls those same fields and drops its reference to the target, so both methods must list
 * the same fields. A field added to only one of them would either stay null or keep a view alive
 * after unbinding.
 */
package com.galmetra.android.harvest.me.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;
import com.galmetra.android.zhijing.R;

public class MeDetailInfoActivity$$ViewBinder<T extends MeDetailInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MeDetailInfoActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup fails when the ID is missing from the inflated layout or has a different
      // view class. The quoted field name is used in that failure message.
      target.mReturnBtn = finder.findRequiredViewAsType(source, R.id.return_btn, "field 'mReturnBtn'", TbcDrawableTextView.class);
      target.mHeadIv = finder.findRequiredViewAsType(source, R.id.me_detail_head_iv, "field 'mHeadIv'", ImageView.class);
      target.mHeadLayout = finder.findRequiredViewAsType(source, R.id.me_detail_head_layout, "field 'mHeadLayout'", RelativeLayout.class);
      target.mNameTv = finder.findRequiredViewAsType(source, R.id.me_detail_name_tv, "field 'mNameTv'", TextView.class);
      target.mPhoneTv = finder.findRequiredViewAsType(source, R.id.me_detail_phone_tv, "field 'mPhoneTv'", TextView.class);
      target.mPhoneLayout = finder.findRequiredViewAsType(source, R.id.me_detail_phone_layout, "field 'mPhoneLayout'", RelativeLayout.class);
      target.mPasswordLayout = finder.findRequiredViewAsType(source, R.id.me_detail_password_layout, "field 'mPasswordLayout'", RelativeLayout.class);
      target.mAdressLayout = finder.findRequiredViewAsType(source, R.id.me_detail_adress_layout, "field 'mAdressLayout'", RelativeLayout.class);
      target.mMeDetailNameLayout = finder.findRequiredViewAsType(source, R.id.me_detail_name_layout, "field 'mMeDetailNameLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice on the same unbinder throws rather than passing silently, because
      // target was set to null at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mReturnBtn = null;
      target.mHeadIv = null;
      target.mHeadLayout = null;
      target.mNameTv = null;
      target.mPhoneTv = null;
      target.mPhoneLayout = null;
      target.mPasswordLayout = null;
      target.mAdressLayout = null;
      target.mMeDetailNameLayout = null;

      this.target = null;
    }
  }
}
