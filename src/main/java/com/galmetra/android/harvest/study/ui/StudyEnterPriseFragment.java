/*
 * Lists courses in a plain ListView and opens ElsDetailActivity for a tapped course. The corp code
 * is stored in the fragment's arguments under "corpCode" by withCorpCode, and every load and every
 * opened course uses it. Each onResume fetches the first page of up to 50 courses again and gives
 * them to the adapter. Subclasses change only the request made in loadCourses and the extras added
 * in putCourseExtras, as StudyPersonalFragment does.
 */
package com.galmetra.android.harvest.study.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galmetra.android.harvest.app.business.base.BaseAppFragment;
import com.galmetra.android.harvest.app.business.domain.ResponseModel;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.core.engine.util.ThrowableUtil;
import com.galmetra.android.harvest.app.utils.ActivityUtils;
import com.galmetra.android.harvest.app.utils.RxJavaUtil;
import com.galmetra.android.harvest.els.adapter.ElsMyStudyCourseListAdapter;
import com.galmetra.android.harvest.els.api.ElsService;
import com.galmetra.android.harvest.els.domain.CourseInfo;
import com.galmetra.android.harvest.els.ui.ElsDetailActivity;

import java.util.List;

import rx.Observable;
import rx.Subscription;

/** An enterprise's courses (reloaded whenever the page shows); a course opens ElsDetailActivity. */
public class StudyEnterPriseFragment extends BaseAppFragment {
    /**
     * Only page 1 is ever requested, so at most 50 courses show.
     */
    static final int PAGE_SIZE = 50;

    private ElsMyStudyCourseListAdapter mAdapter;
    /**
     * Holds the latest load so that onDestroyView can stop it.
     */
    private Subscription mSubscription;

    public static StudyEnterPriseFragment newInstance(String corpCode) {
        return withCorpCode(new StudyEnterPriseFragment(), corpCode);
    }

    /**
     * Generic so that a subclass factory gets its own type back without a cast; it replaces any
     * arguments set earlier.
     */
    static <F extends StudyEnterPriseFragment> F withCorpCode(F fragment, String corpCode) {
        Bundle args = new Bundle();
        args.putString("corpCode", corpCode);
        fragment.setArguments(args);
        return fragment;
    }

    protected String getCorpCode() {
        // Throws when the fragment was made without arguments, so create it through newInstance or
        // withCorpCode.
        return getArguments().getString("corpCode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        mAdapter = new ElsMyStudyCourseListAdapter(getContext());
        mAdapter.setOnCourseClickListener(new ElsMyStudyCourseListAdapter.OnCourseClickListener() {
            @Override
            public void onCourseClick(CourseInfo courseInfo) {
                Intent intent = new Intent(getActivity(), ElsDetailActivity.class);
                intent.putExtra("courseId", courseInfo.getCourseId());
                intent.putExtra("enterprise_code", getCorpCode());
                // Runs after the two common extras, so a subclass can add its own extras or
                // overwrite those.
                putCourseExtras(intent);
                startActivity(intent);
            }

            @Override
            public void onCourseLongClick(CourseInfo courseInfo) {
            }
        });
        listView.setAdapter(mAdapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a new load on each resume and stores its subscription. The composed transformer
        // turns the ResponseModel stream into the plain course list that the adapter takes, and
        // any error becomes a short toast of the AppErrorInfo cause.
        mSubscription = loadCourses(ServiceManager.getService(ElsService.class))
                .compose(RxJavaUtil.<List<CourseInfo>>applySchedulersAndHandleError())
                .subscribe(mAdapter::updateData,
                        e -> ActivityUtils.showShortToast(getActivity(), ThrowableUtil.throwableToAppErrorInfo(e).getCause()));
    }

    protected Observable<ResponseModel<List<CourseInfo>>> loadCourses(ElsService service) {
        return service.listCourse(getCorpCode(), 1, PAGE_SIZE);
    }

    protected void putCourseExtras(Intent intent) {
        intent.putExtra("isFromEnterpriseCourse", true);
    }

    @Override
    public void onDestroyView() {
        // Still null when the view is destroyed before any resume.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
