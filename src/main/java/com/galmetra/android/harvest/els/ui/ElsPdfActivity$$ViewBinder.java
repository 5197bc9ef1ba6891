/*
 * Butter Knife binder for ElsPdfActivity. It finds the PDFView, the page-number and total-page
 * text views, and the title layout by id, then assigns them to the activity's fields. unbind
 * clears those fields and the target reference.
 */
package com.galmetra.android.harvest.els.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lidong.pdf.PDFView;
import com.galmetra.android.zhijing.R;

public class ElsPdfActivity$$ViewBinder<T extends ElsPdfActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ElsPdfActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing or the view has the wrong type. The quoted name
      // identifies the field in the error.
      target.mPdfview = finder.findRequiredViewAsType(source, R.id.els_pdfview, "field 'mPdfview'", PDFView.class);
      target.mPageNoTv = finder.findRequiredViewAsType(source, R.id.els_pdf_preview_page_no_tv, "field 'mPageNoTv'", TextView.class);
      target.mTotalPageNum = finder.findRequiredViewAsType(source, R.id.els_pdf_preview_total_page_num_tv, "field 'mTotalPageNum'", TextView.class);
      target.mTitleLayout = finder.findRequiredViewAsType(source, R.id.els_pdf_preview_title_layout, "field 'mTitleLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so calling unbind twice throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPdfview = null;
      target.mPageNoTv = null;
      target.mTotalPageNum = null;
      target.mTitleLayout = null;

      this.target = null;
    }
  }
}
