/*
 * Main screen: a bottom RadioGroup swaps four tab fragments inside one container, and a separate
 * create button sits beside the tabs. During creation it first forwards any pending H5 deep link
 * stored on MainApplication, then registers on EventBus, builds the tabs and the create button,
 * and asks the presenter for version info when the check interval has passed. Users bound to an
 * enterprise get a sector menu that opens the graphic or voice creation screens once permissions
 * are granted; other users get a "not open" dialog. As IndexView it shows the version dialog, and
 * it unregisters from EventBus in onDestroy.
 */
package com.galmetra.android.harvest.index.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rance.library.ButtonData;
import com.rance.library.ButtonEventListener;
import com.rance.library.SectorMenuButton;
import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.app.business.base.BaseMVPActivity;
import com.galmetra.android.harvest.app.business.domain.AppVersion;
import com.galmetra.android.harvest.app.utils.DeviceInfoUtil;
import com.galmetra.android.harvest.app.utils.PermissionUtil;
import com.galmetra.android.harvest.dis.ui.DiscoverMainFragment;
import com.galmetra.android.harvest.harvest.ui.HarvestGraphicMakeActivity;
import com.galmetra.android.harvest.harvest.ui.HarvestVoiceMakeActivity;
import com.galmetra.android.harvest.harvest.util.HarvestMakeNotOpenDialog;
import com.galmetra.android.harvest.home.ui.HomeMainFragment;
import com.galmetra.android.harvest.index.presenter.IndexPresenter;
import com.galmetra.android.harvest.index.view.IndexView;
import com.galmetra.android.harvest.me.ui.MeMainFragment;
import com.galmetra.android.harvest.society.ui.SocietyMainFragment;
import com.galmetra.android.harvest.uc.repository.VersionLogDataSource;
import com.galmetra.android.harvest.uc.util.AppExitDialogUtil;
import com.galmetra.android.harvest.uc.util.AppVersionDialog;
import com.galmetra.android.harvest.uc.util.UserCenterUtil;
import com.galmetra.android.zhijing.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IndexActivity extends BaseMVPActivity<IndexPresenter> implements IndexView {

    /**
     * The four tab fragments are created once in initView; switchTab hides and shows them instead
     * of recreating them.
     */
    HomeMainFragment mHomeMainFragment;
    SocietyMainFragment mHarvestSocietyFragment;
    DiscoverMainFragment mDiscoverFragment;
    MeMainFragment meMainFragment;
    private RadioGroup radioGroup;
    private FragmentManager manager;
    /**
     * The fragment currently shown in the container; it is null until the first tab is added.
     */
    private Fragment mContent;
    private RadioButton mUserTabBtn;

    /**
     * The request codes below link a permission request to the screen that
     * onRequestPermissionsResult opens afterwards.
     */
    public static final int PERMISSION_GRAPHIC = 200;
    public static final int PERMISSION_VOICE = 300;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initView, whose findViewById calls need this layout.
        setContentView(R.layout.index_activity);

        // Starts the deep-link target first; this activity still builds its tabs underneath it.
        initSchema();

        initData();
        initView();
        loadData();
    }

    private void initSchema (){
        // 通过h5页面跳转进入此方法
        Uri schemaUri = MainApplication.h5SchemaUri;
        if(schemaUri != null){
            String query = schemaUri.getQuery();
            System.out.println("query: "+ query);
            String path = schemaUri.getQueryParameter("path");
            System.out.println("path: "+ path);
            String scheme = schemaUri.getScheme();
            String columnId = schemaUri.getQueryParameter("columnId");
            String columnCorpCode = schemaUri.getQueryParameter("columnCorpCode");
            // Cleared before launching, so the same link is not handled again when this activity
            // is recreated.
            MainApplication.h5SchemaUri = null;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://" + path));
            // Limits intent resolution to activities of this app.
            intent.setPackage(getPackageName());
            intent.putExtra("column_id",columnId);
            intent.putExtra("column_corpcode",columnCorpCode);
            // A link whose path names no screen of this app is dropped instead of crashing.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    protected IndexPresenter initPresenter() {
        return new IndexPresenter(this);
    }

    private void initData() {
        // Needed for onEventMainThread to receive events; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        manager = this.getSupportFragmentManager();
        mHomeMainFragment = HomeMainFragment.newInstance();
        mHarvestSocietyFragment = SocietyMainFragment.newInstance();
        mDiscoverFragment = DiscoverMainFragment.newInstance();
        meMainFragment = MeMainFragment.newInstance();
        radioGroup = findViewById(R.id.index_tab_radio_group);
        // The listener is set before check() below, so that check fires the first switchTab and
        // shows the home fragment.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.index_daily_radio_btn) {
                    // 日常
                    switchTab(mHomeMainFragment);
                } else if (checkedId == R.id.index_society_radio_btn) {
                    //初始化收获社会
                    switchTab(mHarvestSocietyFragment);
                } else if (checkedId == R.id.index_coop_radio_btn) {
                    //初始化发现
                    switchTab(mDiscoverFragment);
                } else if (checkedId == R.id.index_me_radio_btn) {
                    //初始化我的
                    switchTab(meMainFragment);
                }
            }
        });
        radioGroup.check(R.id.index_daily_radio_btn);
        initHarvestMakeButton();
        mUserTabBtn = (RadioButton) this.findViewById(R.id.index_me_radio_btn);
    }

    private void switchTab(Fragment to) {
        FragmentTransaction transaction = manager.beginTransaction();
        // Trace: the first call with home finds mContent null, so the second block adds home.
        // Switching to society then hides home and adds society. Switching back to home hides
        // society and shows home. Re-selecting the current tab commits nothing.
        if (mContent != null && mContent != to) {
            if (!to.isAdded()) {
                transaction.hide(mContent).add(R.id.index_tabs_container, to).commit();
            } else {
                transaction.hide(mContent).show(to).commit();
            }
            mContent = to;
        }
        // Runs only when the first block was skipped because mContent was null, so each call
        // commits at most one transaction.
        if (mContent == null) {
            mContent = to;
            transaction.add(R.id.index_tabs_container, to).commit();
        }
        // Runs the commit immediately so that isAdded() is current for the next switch.
        manager.executePendingTransactions();
    }

    /**
     * Runs from initView and again on the "USER_C_TO_B" event. Each run rebuilds the menu items
     * and listener, and toggles which of the two controls is visible according to
     * hasBoundEnterprise.
     */
    private void initHarvestMakeButton() {
        final SectorMenuButton sectorMenuButton = findViewById(R.id.sector_menu);
        ImageView diyTabBtn = findViewById(R.id.index_tab_diy_icon);
        if (UserCenterUtil.hasBoundEnterprise()) {
            //已绑定企业时显示
            sectorMenuButton.setVisibility(View.VISIBLE);
            diyTabBtn.setVisibility(View.GONE);
            final List<ButtonData> buttonDatas = new ArrayList<>();
            // The array order fixes the click indexes: 0 is the main icon (no action), 1 opens
            // graphic creation and 2 opens voice creation.
            int[] drawable = {R.drawable.index_tab_diy_icon_normal, R.drawable.harvest_make_graphic_type_icon, R.drawable.harvest_make_sound_type_icon};
            for (int i = 0; i < drawable.length; i++) {
                ButtonData buttonData = ButtonData.buildIconButton(this, drawable[i], 0);
                buttonData.setBackgroundColorId(this, com.galmetra.android.mc.R.color.trans);
                buttonDatas.add(buttonData);
            }
            sectorMenuButton.setButtonDatas(buttonDatas);
            sectorMenuButton.setPressEffect(false);

            sectorMenuButton.setButtonEventListener(new ButtonEventListener() {
                @Override
                public void onButtonClicked(final int i) {

                    Handler handler = new Handler();
                    // The Handler is created on the UI thread in the click callback, so the action
                    // runs there 400 ms after the click.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (i == 2) { //语音
                                // Voice creation needs audio recording plus storage access;
                                // graphic creation needs storage access only.
                                String[] permission = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                                // If this returns false, the screen can still open later, from
                                // onRequestPermissionsResult, when a result with PERMISSION_VOICE
                                // reports everything granted.
                                if (PermissionUtil.isPermissionsGranted(permission, PERMISSION_VOICE, IndexActivity.this)) {
                                    Intent intent = new Intent(IndexActivity.this, HarvestVoiceMakeActivity.class);
                                    startActivity(intent);
                                }
                            } else if (i == 1) {
                                String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                                if (PermissionUtil.isPermissionsGranted(permission, PERMISSION_GRAPHIC, IndexActivity.this)) {
                                    Intent intent = new Intent(IndexActivity.this, HarvestGraphicMakeActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    }, 400);

                }

                @Override
                public void onExpand() {

                }

                @Override
                public void onCollapse() {

                }
            });
        } else {
            //C端用户未绑定时显示
            sectorMenuButton.setVisibility(View.GONE);
            diyTabBtn.setVisibility(View.VISIBLE);
            diyTabBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Users not bound to an enterprise get this dialog instead of the creation
                    // screens.
                    HarvestMakeNotOpenDialog dialog = new HarvestMakeNotOpenDialog.Builder().context(IndexActivity.this)
                            .themeId(R.style.app_dialog_with_shadow_theme)
                            .build();
                    dialog.setCancelable(true);
                    dialog.show();
                }
            });
        }
    }

    private void loadData() {
        //app 版本更新信息
        if (VersionLogDataSource.isOverCheckTime()) {
            mPresenter.getAppLatestVersionInfo();
        }

    }


    @Override
    public void showVersionDialog(AppVersion data) {
        AppVersionDialog dialog = new AppVersionDialog.Builder().context(this).setData(data).setShowFromBottom(false).build();
        dialog.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键时，提示用户“是否退出？”
        boolean isExit = false;
        // Consumes a back key press (returns true) and shows the exit dialog instead of finishing;
        // all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppExitDialogUtil.showExitDialog(this);
            isExit = true;
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }


    /**
     * Has effect only on API 19 and above. It zeroes all padding on the container's first child if
     * its top padding is non-zero, then sets the given fragment's view to top padding equal to the
     * status bar height (for example 0, 72, 0, 0 when the bar is 72 px), clearing its other sides.
     */
    public void resetFragmentView(Fragment fragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View contentView = IndexActivity.this.findViewById(R.id.index_tabs_container);
            if (contentView != null) {
                ViewGroup contentViewGroup = (ViewGroup) contentView;
                ViewGroup rootView = (ViewGroup) contentViewGroup.getChildAt(0);
                if (rootView != null) {
                    if (rootView.getPaddingTop() != 0) {
                        rootView.setPadding(0, 0, 0, 0);
                    }
                }
            }
            if (fragment.getView() != null) {
                fragment.getView().setPadding(0, DeviceInfoUtil.getStatusBarHeight(IndexActivity.this), 0, 0);
            }
        }
    }


    @Subscribe
    public void onEventMainThread(String action) {
        if (action.equals("USER_C_TO_B")) {
            initHarvestMakeButton();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code picks the screen, and a screen opens only when every requested
        // permission was granted.
        if (PermissionUtil.isUserAllGranted(grantResults)) {
            if (requestCode == IndexActivity.PERMISSION_GRAPHIC) {
                Intent intent = new Intent(IndexActivity.this, HarvestGraphicMakeActivity.class);
                startActivity(intent);
            } else if (requestCode == IndexActivity.PERMISSION_VOICE) {
                Intent intent = new Intent(IndexActivity.this, HarvestVoiceMakeActivity.class);
                startActivity(intent);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initData, so the bus stops referencing this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
