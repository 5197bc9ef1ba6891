/*
 * Shows the current user's head picture and nick name, and opens the details, invite and study
 * screens. The details and invite screens are started for a result. When either answers RESULT_OK,
 * the user is fetched again, stored as the application's current user and shown. After an invite,
 * the USER_C_TO_B event is also posted. The study screen is started plainly, so its return changes
 * nothing here.
 */
package com.galmetra.android.harvest.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.app.business.base.BaseAppFragment;
import com.galmetra.android.harvest.app.core.engine.engine.ServiceManager;
import com.galmetra.android.harvest.app.mapper.UserInfo;
import com.galmetra.android.harvest.app.utils.ImageLoader;
import com.galmetra.android.harvest.app.utils.RxJavaUtil;
import com.galmetra.android.harvest.els.ui.ElsMyStudyActivity;
import com.galmetra.android.harvest.uc.api.UcService;
import com.galmetra.android.harvest.uc.ui.InviteActivity;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.zhijing.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The 我的 tab of the index screen: the user's head and name (opening the personal details), and
 * the entries to the user's study and to joining an enterprise.
 */
public class MeMainFragment extends BaseAppFragment {
    /**
     * Request codes that tell onActivityResult which screen answered.
     */
    private static final int REQUEST_DETAIL = 1;
    private static final int REQUEST_INVITE = 2;

    private ImageView mHeadIv;
    private TextView mNameTv;

    public static MeMainFragment newInstance() {
        return new MeMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.me_main, container, false);
        mHeadIv = (ImageView) view.findViewById(R.id.me_main_head_iv);
        mNameTv = (TextView) view.findViewById(R.id.me_main_name_tv);
        view.findViewById(R.id.me_main_head_layout).setOnClickListener(
                v -> startActivityForResult(new Intent(getActivity(), MeDetailInfoActivity.class), REQUEST_DETAIL));
        view.findViewById(R.id.me_main_invite_tv).setOnClickListener(
                v -> startActivityForResult(new Intent(getActivity(), InviteActivity.class), REQUEST_INVITE));
        view.findViewById(R.id.me_main_study_tv).setOnClickListener(
                v -> startActivity(new Intent(getActivity(), ElsMyStudyActivity.class)));
        // Shows the cached user at once; the fragment makes no request on creation.
        showUser(MainApplication.getCurrentUser());
        return view;
    }

    private void showUser(UserInfo user) {
        // Skips the update when there is no user or the fragment is no longer attached, since the
        // reload below can answer after the fragment is detached.
        if (user != null && getActivity() != null) {
            mNameTv.setText(user.getNickName());
            // Without a face the layout's default head stays.
            if (StringUtils.isNotBlank(user.getFaceUrl())) {
                ImageLoader.setImageView(mHeadIv, user.getFaceUrl(), R.drawable.me_head_default, this);
            }
        }
    }

    /** Changed details or a joined enterprise: reloads the user; a join also rebuilds the make button. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including a back press, leaves the shown user unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The reload follows both the details and invite results, since either can change the
        // user.
        ServiceManager.getService(UcService.class).getCurrentUser()
                .compose(RxJavaUtil.<UserInfo>applySchedulersAndHandleError())
                .subscribe(user -> {
                    // Stored before showing, so other screens reading MainApplication see the same
                    // user.
                    MainApplication.setCurrentUser(user);
                    showUser(user);
                    // Only a join posts the event; a details change does not.
                    if (requestCode == REQUEST_INVITE) {
                        EventBus.getDefault().post("USER_C_TO_B");
                    }
                }, e -> { });
    }
}
