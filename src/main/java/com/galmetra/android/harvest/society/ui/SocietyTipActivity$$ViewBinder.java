/*
 * ButterKnife binder that wires four views of the tip screen into the activity's fields. bind
 * creates an InnerUnbinder, whose constructor looks each view up by id in source and casts it to
 * the field's type; unbind later nulls the same four fields and drops its target, so the activity
 * stops holding those views.
 */
package com.galmetra.android.harvest.society.ui;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galmetra.android.harvest.app.business.comp.NoScrollGridView;
import com.galmetra.android.zhijing.R;

public class SocietyTipActivity$$ViewBinder<T extends SocietyTipActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SocietyTipActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup throws an exception naming the quoted field when the id is absent or the
      // view has another type, so the layout must contain all four ids with matching view classes.
      target.mHarvestTipUserAvatar = finder.findRequiredViewAsType(source, R.id.harvest_tip_user_avatar, "field 'mHarvestTipUserAvatar'", ImageView.class);
      target.mHarvestTipUserName = finder.findRequiredViewAsType(source, R.id.harvest_tip_user_name, "field 'mHarvestTipUserName'", TextView.class);
      target.mHarvestTipAmountTypeGridview = finder.findRequiredViewAsType(source, R.id.harvest_tip_amount_type_gridview, "field 'mHarvestTipAmountTypeGridview'", NoScrollGridView.class);
      target.mHarvestTipOtherAmountType = finder.findRequiredViewAsType(source, R.id.harvest_tip_other_amount_type, "field 'mHarvestTipOtherAmountType'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mHarvestTipUserAvatar = null;
      target.mHarvestTipUserName = null;
      target.mHarvestTipAmountTypeGridview = null;
      target.mHarvestTipOtherAmountType = null;

      this.target = null;
    }
  }
}
