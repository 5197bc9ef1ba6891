/*
 * Butter Knife binder for ElsMyStudyActivity. It finds the two list views, the pull-to-refresh
 * layout and the empty view by id in source and writes them into the activity's package-private
 * fields. unbind sets those fields back to null and drops the target.
 */
package com.galmetra.android.harvest.els.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galmetra.android.harvest.app.business.comp.pulltoRefresh.PullToRefreshLayout;
import com.galmetra.android.mc.comp.scrollview.NestListView;
import com.galmetra.android.zhijing.R;

public class ElsMyStudyActivity$$ViewBinder<T extends ElsMyStudyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ElsMyStudyActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The required lookups throw if the id is missing or the view has the wrong type. The quoted
      // field name is used in that error.
      target.mEnterpriseListView = finder.findRequiredViewAsType(source, R.id.els_my_study_enterprise_list, "field 'mEnterpriseListView'", NestListView.class);
      target.mPublicCourseListView = finder.findRequiredViewAsType(source, R.id.els_my_study_public_course_list, "field 'mPublicCourseListView'", NestListView.class);
      target.mPulltorefreshLayout = finder.findRequiredViewAsType(source, R.id.els_my_study_pulltorefresh_layout, "field 'mPulltorefreshLayout'", PullToRefreshLayout.class);
      target.mEmptyView = finder.findRequiredView(source, R.id.els_my_study_empty_view, "field 'mEmptyView'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of the first unbind, so a second call fails here instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mEnterpriseListView = null;
      target.mPublicCourseListView = null;
      target.mPulltorefreshLayout = null;
      target.mEmptyView = null;

      this.target = null;
    }
  }
}
