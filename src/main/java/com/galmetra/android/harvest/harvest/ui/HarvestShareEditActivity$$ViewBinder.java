/*
 * Binds the five annotated views of HarvestShareEditActivity by id into its fields and clears them
 * again on unbind. bind returns an InnerUnbinder whose constructor does the lookups and keeps the
 * target until unbind.
 */
package com.galmetra.android.harvest.harvest.ui;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galmetra.android.mc.comp.textview.TbcTextView;
import com.galmetra.android.zhijing.R;

public class HarvestShareEditActivity$$ViewBinder<T extends HarvestShareEditActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HarvestShareEditActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws if the id is absent from the source, and the AsType variants
      // also when the view has another type, naming the field in the message.
      target.mShareBtn = finder.findRequiredViewAsType(source, R.id.harvest_share_edit_share_btn, "field 'mShareBtn'", TbcTextView.class);
      target.mEdittext = finder.findRequiredViewAsType(source, R.id.harvest_share_edit_edittext, "field 'mEdittext'", EditText.class);
      target.mCoverIv = finder.findRequiredViewAsType(source, R.id.harvest_share_edit_cover_iv, "field 'mCoverIv'", ImageView.class);
      target.mPreviewBtn = finder.findRequiredViewAsType(source, R.id.harvest_share_preview_btn, "field 'mPreviewBtn'", ImageView.class);
      target.mPreviewArea = finder.findRequiredView(source, R.id.harvest_share_edit_preview_area, "field 'mPreviewArea'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails because target is nulled at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mShareBtn = null;
      target.mEdittext = null;
      target.mCoverIv = null;
      target.mPreviewBtn = null;
      target.mPreviewArea = null;

      this.target = null;
    }
  }
}
