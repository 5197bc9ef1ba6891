/*
 * Shows a course's summary as one padded text: the lecturer line from the els_detail_lecturer
 * string, a blank line, then the description.
 */
package com.galmetra.android.harvest.els.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.base.BaseAppFragment;
import com.galmetra.android.harvest.app.utils.ResourcesUtils;
import com.galmetra.android.harvest.els.domain.CourseSummary;
import com.galmetra.android.harvest.home.util.DataTools;
import com.galmetra.android.zhijing.R;

/** The summary page of a course: its lecturer and description. */
public class ElsDetailSummaryFragment extends BaseAppFragment {

    public static ElsDetailSummaryFragment newInstance(CourseSummary courseSummary) {
        ElsDetailSummaryFragment fragment = new ElsDetailSummaryFragment();
        Bundle args = new Bundle();
        // Stored as a Serializable, the summary is restored with the arguments when the fragment
        // is recreated.
        args.putSerializable("summary", courseSummary);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CourseSummary summary = (CourseSummary) getArguments().getSerializable("summary");
        TextView textView = new TextView(getContext());
        // 16 dp of padding on every side, converted to pixels for this screen.
        int padding = DataTools.dip2px(getContext(), 16f);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
        // A null summary leaves the text empty instead of failing on getLecturer.
        if (summary != null) {
            textView.setText(ResourcesUtils.getString(R.string.els_detail_lecturer, summary.getLecturer())
                    + "\n\n" + summary.getDescription());
        }
        return textView;
    }
}
