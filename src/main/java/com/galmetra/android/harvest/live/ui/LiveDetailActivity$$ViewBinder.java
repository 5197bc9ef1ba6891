/*
 * Connects the nine view fields of LiveDetailActivity to views looked up by id, and later
 * disconnects them. bind hands the Finder, target and source to an InnerUnbinder, whose
 * constructor does every lookup right away. unbind sets each of those fields to null and drops the
 * target, so each bind allows exactly one unbind.
 */
package com.galmetra.android.harvest.live.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galmetra.android.mc.comp.scrollview.NestListView;
import com.galmetra.android.zhijing.R;

public class LiveDetailActivity$$ViewBinder<T extends LiveDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder holds the target until unbind is called on it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LiveDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup names its field in the description string, so a failed required lookup can say
      // which field it was filling.
      target.mLiveDetailLivePoster = finder.findRequiredViewAsType(source, R.id.live_detail_live_poster, "field 'mLiveDetailLivePoster'", ImageView.class);
      target.mLiveDetailLiveTitle = finder.findRequiredViewAsType(source, R.id.live_detail_live_title, "field 'mLiveDetailLiveTitle'", TextView.class);
      target.mLiveDetailLiveCost = finder.findRequiredViewAsType(source, R.id.live_detail_live_cost, "field 'mLiveDetailLiveCost'", TextView.class);
      target.mLiveDetailLiveTime = finder.findRequiredViewAsType(source, R.id.live_detail_live_time, "field 'mLiveDetailLiveTime'", TextView.class);
      target.mLiveDetailLiveCreator = finder.findRequiredViewAsType(source, R.id.live_detail_live_creator, "field 'mLiveDetailLiveCreator'", TextView.class);
      target.mLiveDetailLiveList = finder.findRequiredViewAsType(source, R.id.live_detail_live_list, "field 'mLiveDetailLiveList'", NestListView.class);
      target.mLiveDetailLiveSummary = finder.findRequiredViewAsType(source, R.id.live_detail_live_summary, "field 'mLiveDetailLiveSummary'", TextView.class);
      target.mLiveDetailLiveEnterBtn = finder.findRequiredViewAsType(source, R.id.live_detail_live_enter_btn, "field 'mLiveDetailLiveEnterBtn'", TextView.class);
      target.mLiveCostLinearLayout = finder.findRequiredViewAsType(source, R.id.live_detail_live_cost_ll, "field 'mLiveCostLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Only a second unbind reaches this throw, because the first one nulls this.target at the
      // end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLiveDetailLivePoster = null;
      target.mLiveDetailLiveTitle = null;
      target.mLiveDetailLiveCost = null;
      target.mLiveDetailLiveTime = null;
      target.mLiveDetailLiveCreator = null;
      target.mLiveDetailLiveList = null;
      target.mLiveDetailLiveSummary = null;
      target.mLiveDetailLiveEnterBtn = null;
      target.mLiveCostLinearLayout = null;

      // Dropping the reference releases the activity, and it arms the already-cleared check above
      // for any repeated call.
      this.target = null;
    }
  }
}
