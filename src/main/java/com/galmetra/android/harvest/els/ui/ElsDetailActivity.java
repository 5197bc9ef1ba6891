/*
 * Shows one course's detail page: a header that plays video or audio for a chosen item, a
 * three-page pager (summary, catalogue, comments) with a sliding tab indicator, and a bar for
 * selecting or buying the course. onCreate reads the launch extras, finds the views and then asks
 * ElsDetailPresenter for the course. The presenter answers through the ElsDetailView callbacks
 * (addTabs, addVideoList, addAudioList, checkSelectCourseBtn and the payment ones), which fill the
 * views and set the flags that later clicks read. Catalogue items arrive through onScoClick, and
 * only play once mEnableLearning is true. Comment text and the playing audio position go out
 * through two Handlers set from outside, and payment results come back through a local broadcast.
 */
package com.galmetra.android.harvest.els.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.widget.PlayerView;
import com.google.gson.Gson;
import com.galmetra.android.harvest.app.business.base.AppWebViewActivity;
import com.galmetra.android.harvest.app.business.base.BaseMVPActivity;
import com.galmetra.android.harvest.app.business.comp.TbcDialog;
import com.galmetra.android.harvest.app.utils.ActivityUtils;
import com.galmetra.android.harvest.app.utils.ImageLoader;
import com.galmetra.android.harvest.app.utils.LinkUtil;
import com.galmetra.android.harvest.app.utils.LogUtil;
import com.galmetra.android.harvest.app.utils.ResourcesUtils;
import com.galmetra.android.harvest.dis.util.DiscoverUtil;
import com.galmetra.android.harvest.els.adapter.ElsDetailViewPagerAdapter;
import com.galmetra.android.harvest.els.domain.CourseSco;
import com.galmetra.android.harvest.els.domain.CourseSummary;
import com.galmetra.android.harvest.els.presenter.ElsDetailPresenter;
import com.galmetra.android.harvest.els.ui.ElsDetailCatalogueFragment.ElsScoClickListener;
import com.galmetra.android.harvest.els.view.ElsDetailView;
import com.galmetra.android.harvest.harvest.util.VoicePlayerUtil;
import com.galmetra.android.harvest.harvest.util.VoicePlayerUtil.OnPlayListener;
import com.galmetra.android.harvest.home.util.DataTools;
import com.galmetra.android.harvest.home.util.ListUtil;
import com.galmetra.android.harvest.index.ui.IndexActivity;
import com.galmetra.android.harvest.society.domain.HpayResData;
import com.galmetra.android.harvest.society.util.WxNativePayUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;
import com.galmetra.android.mc.util.DensityUtils;
import com.galmetra.android.zhijing.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, the tab click listener and the catalogue item listener at once, so
 * these callbacks all read and write the same fields below.
 */
public class ElsDetailActivity extends BaseMVPActivity<ElsDetailPresenter> implements ElsDetailView,
        OnClickListener, ElsScoClickListener {

    /**
     * 微信支付回调广播
     */
    private WeixinPayBroadcastReceiver localReceiver;
    /**
     * 当前选中的tab索引位置
     */
    private int mDefaultSelectTabIndex = 0;
    /**
     * 课程价格
     */
    private TextView mCoursePriceTv;
    /**
     * 标题tab按钮列表
     */
    private List<TextView> mTabBtns;
    /**
     * 课程id
     */
    private String mCourseId;
    /**
     * tabs提示光标
     */
    private ImageView mTabIndicator;
    /**
     * Left edge, taken from the tab's visible rectangle, where the indicator is drawn now; updated
     * after each slide so the next animation starts from there.
     */
    private int mTabIndicatorCurrentX = 0;
    /**
     * Left edge of the default tab at first layout; the indicator view's real X stays here and
     * every slide is a translation measured from it.
     */
    private int mTabIndicatorInitialX;
    /**
     * 视图滚动页面
     */
    private  ViewPager mViewPager;
    /**
     * 章节目录集合
     */
    private List<CourseSco> mCourseScoList;
    /**
     * Receives what 1 with the typed text under key COMMENT when release is pressed; while null,
     * the text is cleared without being sent anywhere.
     */
    private Handler mCommentHandler;
    /**
     * Receives what 1300 with arg1 set to the catalogue position of the audio item that starts
     * playing, or -1 when none matches.
     */
    private Handler mCatalogHandler;
    private ImageView mCourseCoverIv;
    private InputMethodManager mMethodManager;
    /**
     * Gate for onScoClick: false until checkSelectCourseBtn reports the course as selected or a
     * payment result reports success.
     */
    private boolean mEnableLearning = false;
    private boolean mIsFromEnterprise;
    private String mEnterpriseCode;
    /**
     * Bar with the price and the select or purchase button; shown only while the course is not
     * selected.
     */
    private RelativeLayout mSelectCourseLayout;
    /**
     * Mask over the header, shown while the course is not selected; its hint switches between the
     * select and the purchase message.
     */
    private RelativeLayout mPurchaseCourseMask;
    private TextView mSelectCourseBtn;
    private TextView mPurchaseCourseMaskHint;
    /**
     * 视频播放控制
     */
    private PlayerView mVideoPlayer;
    /**
     * 是否全屏
     */
    private Boolean mIsFullScreen = false;
    /**
     * Header container that rotation resizes: it fills the parent in landscape and is 220 dp high
     * in portrait.
     */
    private FrameLayout mFlVideoGroup;
    /**
     * Video player area, shown for video items and hidden again when an audio item is opened.
     */
    private View mViewInclude;
    /**
     * 语音
     */
    private VoicePlayerUtil mAudioPlayer;
    private TextView mAudioCurrentTimeTv;
    private TextView mAudioEndTimeTv;
    private SeekBar mAudioSeekbar;
    private Button mAudioPlayBtn;
    private RelativeLayout mAudioLayout;
    private AnimationDrawable mAudioAnim;
    private ImageView mAudioAnimIv;
    /**
     * Handed to the audio player in addAudioList; nothing here changes it.
     */
    private boolean mIsAudioAutoPlay = true;

    /**
     * 评论编辑
     */
    private RelativeLayout mCommentEditLayout;
    private TextView mCommentReleaseBtn;
    private EditText mCommentEt;
    /**
     * True while page 2 (comments) is current, so hideViews knows whether to bring the comment bar
     * back after rotation.
     */
    private boolean mIsCommentFragment;

    /**
     * Course items aligned by index with the audio sources given to mAudioPlayer; onStartPlay
     * reads it with the player's index.
     */
    private List<CourseSco> mAudioScoList;
    /**
     * When set, back also starts IndexActivity before finishing.
     */
    private boolean mIsFromAd = false;
    private View mContentLayout;
    private RelativeLayout mVideoLoadingLayout;
    private boolean mIsCourseSelected = false;
    /**
     * Set when the course is already selected; makes setDefaultTab open the catalogue page (index
     * 1) instead of mDefaultSelectTabIndex.
     */
    private boolean mHasSelected = false;
    /**
     * Header views hidden in landscape so the video group can take the whole screen.
     */
    private ArrayList<View> mViews;
    /**
     * Course price as text, stored by getCoursePrice and parsed back with Float.valueOf in the
     * pay-way dialog; stays null until that callback has run.
     */
    private String mPrice;
    /**
     * Id of the last order handed to WxNativePayUtil.pay; the broadcast receiver queries it when a
     * success code arrives.
     */
    private String prepayId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData creates mTabBtns and the audio player that initComponents
        // fills, and loadData runs last because the presenter's answers write into the views found
        // in initComponents.
        super.onCreate(savedInstanceState);
        mContentLayout = LayoutInflater.from(this).inflate(R.layout.els_detail_activity, null);
	 	// Keeps the display awake for as long as this window is shown, during playback as well as
	 	// reading.
	 	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(mContentLayout);
        initData();
        initComponents();
        loadData();
    }

    @Override
    protected ElsDetailPresenter initPresenter() {
        return new ElsDetailPresenter(this);
    }

    /**
     * 初始化页面数据
     */
    private void initData() {
        mTabBtns = new ArrayList<TextView>();
        Intent intent = getIntent();
        // A missing boolean extra reads as false and a missing string as null, so a page opened
        // without enterprise_code passes null on to the presenter.
        mCourseId = intent.getStringExtra("courseId");
        mIsCourseSelected = intent.getBooleanExtra("isFromSelectedCourse", false);
        mIsFromEnterprise = intent.getBooleanExtra("isFromEnterpriseCourse", false);
        mIsFromAd = intent.getBooleanExtra("FROM_AD", false);
        mEnterpriseCode = intent.getStringExtra("enterprise_code");
        mMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        mAudioPlayer = new VoicePlayerUtil();
        // The page starts locked to portrait; only opening a video item turns on sensor rotation.
        allowLandscape(false);
        // The receiver registered here is unregistered in onDestroy.
        initBroadCast();
    }

    /**
     * 初始化页面组件
     */
    private void initComponents() {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.els_detail_title_layout);
        TbcDrawableTextView finishBtn = (TbcDrawableTextView) findViewById(R.id.return_btn);
        finishBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        
        // 课程封面图片
        mCourseCoverIv = (ImageView) findViewById(R.id.els_detail_course_cover_iv);
        mPurchaseCourseMask = (RelativeLayout) findViewById(R.id.els_detail_purchase_course_mask_iv);
        mPurchaseCourseMaskHint = (TextView) findViewById(R.id.els_detail_purchase_course_mask_hint_tv);
        mSelectCourseLayout = (RelativeLayout) findViewById(R.id.els_detail_course_select_layout);
        mCoursePriceTv = (TextView) findViewById(R.id.els_detail_course_price_tv);
        mSelectCourseBtn = (TextView) findViewById(R.id.els_detail_select_course_btn);
        mSelectCourseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set in checkSelectCourseBtn: SELECT asks the presenter to select the
                // course at once, PURCHASE opens the confirm dialog, and with no tag yet a tap
                // does nothing.
                String buttonTag = (String) v.getTag();
                if ("SELECT".equals(buttonTag)) {
                    mPresenter.selectCourse(mCourseId, mIsFromEnterprise, mEnterpriseCode);
                } else if ("PURCHASE".equals(buttonTag)) {
                    showPurchaseConfirmDialog();
                }
            }
        });
        
        LinearLayout tabIndicatorLayout = (LinearLayout) findViewById(R.id.els_detail_tabs_indicator_layout);
        // tabs提示光标
        mTabIndicator = (ImageView) findViewById(R.id.els_detail_cursor_indicator);
        mTabIndicator.setBackgroundColor(ResourcesUtils.getColor(R.color.themeColor));
        LinearLayout tabsLayout = (LinearLayout) findViewById(R.id.els_detail_tab_ll);
        // 标题tab区域
        initTabBtns();
        
        View dividerLine = findViewById(R.id.els_detail_divider_line);
        
        //初始化视图滚动级联页面
        initViewPager();

        // 初始化视频控制
        initVideoLayout();
        initVideoControlBar();

        // 语音层
        initAudioLayout();

        // 评论编辑布局
        initCommentEditLayout();
        
        // Built after every view above has been found; hideViews walks this list, so a header view
        // left out here would stay visible in landscape.
        mViews = new ArrayList<>();
        mViews.add(titleLayout);
        mViews.add(tabsLayout);
        mViews.add(tabIndicatorLayout);
        mViews.add(dividerLine);
        mViews.add(mViewPager);
    }

    /**
     *  显示购买课程确认对话框
     */
    private void showPurchaseConfirmDialog() {
        TbcDialog dialog = new TbcDialog.Builder().context(this)
                .setTitle(R.string.els_purchase_confirm_title)
                .setBtnList(new int[]{R.string.app_ok, R.string.app_cancel})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {

                    @Override
                    public void itemSelected(String text, int index, Dialog dialog) {
                        // Only the first button (app_ok, index 0) requests the balance, whose
                        // answer comes back in showPayDialog; both buttons close the dialog.
                        if (index == 0) {
                            mPresenter.getUserBalance();
                        }
                        dialog.dismiss();
                    }

                }).setShadow(true).build();
        dialog.show();

    }

    private void initViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.els_detail_view_pager);

        // Swipes and tab clicks (through setCurrentItem) both end here, so this one listener keeps
        // the indicator and the comment bar in step with the page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageScrollStateChanged(int state) { }

            @Override
            public void onPageSelected(int selectIndex) {
                if (mCommentEditLayout != null) {
                    // Index 2 is the comment page because addTabs adds summary, catalogue and
                    // comment in that order, the same order as mTabBtns.
                    if (selectIndex == 2) {
                        mCommentEditLayout.setVisibility(View.VISIBLE);
                        mIsCommentFragment = true;
                    } else {
                        mCommentEditLayout.setVisibility(View.GONE);
                        mIsCommentFragment = false;
                    }
                }
                slideTabIndicator(selectIndex);
            }
        });
    }

    private void initVideoLayout() {
        mFlVideoGroup = (FrameLayout) findViewById(R.id.els_detail_header_layout);
        mVideoLoadingLayout = (RelativeLayout) findViewById(R.id.els_detail_course_video_loading_Layout);
        mViewInclude = findViewById(R.id.els_detail_course_video_include);
    }

    private void initVideoControlBar() { }

    private void initAudioLayout() {
        mAudioLayout = (RelativeLayout) findViewById(R.id.els_detail_course_audio_layout);
        mAudioAnimIv = (ImageView) findViewById(R.id.els_detail_audio_play_anim_iv);
        // The drawable is an animation list; it stays stopped until playback is prepared, and the
        // play button then starts or stops it together with the player.
        mAudioAnimIv.setImageResource(R.drawable.els_audio_play_anim_list);

        mAudioAnim = (AnimationDrawable) mAudioAnimIv.getDrawable();
        mAudioAnim.stop();
        mAudioPlayBtn = (Button) findViewById(R.id.els_detail_audio_play_btn);
        mAudioPlayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAudioPlayer != null) {
                    if (mAudioPlayer.isPlaying()) {
                        mAudioPlayer.pause();
                        mAudioAnim.stop();
                    } else {
                        mAudioPlayer.play();
                        mAudioAnim.start();
                    }
                }
            }
        });
        mAudioSeekbar = (SeekBar) findViewById(R.id.els_detail_audio_seekBar);
        mAudioCurrentTimeTv = (TextView) findViewById(R.id.els_detail_audio_current_time_tv);
        mAudioEndTimeTv = (TextView) findViewById(R.id.els_detail_audio_end_time_tv);
    }

    private void initCommentEditLayout() {
        mCommentEditLayout = (RelativeLayout) findViewById(R.id.els_detail_comments_edit_rl);
        mCommentEt = (EditText) findViewById(R.id.els_detail_comments_edit_text);
        mCommentEt.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The release button is enabled only while the box holds text; mCommentReleaseBtn
                // is found just below, before the user can type anything.
                mCommentReleaseBtn.setEnabled(StringUtils.isNotEmpty(s.toString()));         
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            
            @Override
            public void afterTextChanged(Editable s) { }
        });
        mCommentReleaseBtn = (TextView) findViewById(R.id.els_detail_comment_release_btn);
        mCommentReleaseBtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The box is cleared and the keyboard toggled whether or not a handler was set.
                if (mCommentHandler != null) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("COMMENT", mCommentEt.getText().toString());
                    msg.setData(bundle);
                    msg.what = 1;
                    mCommentHandler.sendMessage(msg);
                }
                 //收起软键盘
                 mMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                mCommentEt.setText("");
            }
        });

    }

    /**
     * Replaces any handler set before; comment text is sent only to the latest one.
     */
    public void setCommentHandler(Handler handler) {
        mCommentHandler = handler;
    }

    /**
     * Replaces any earlier catalogue handler; onStartPlay checks for null before sending.
     */
    public void setCatalogHandler(Handler handler) {
        mCatalogHandler = handler;
    }

    /**
     * 加载页面数据
     */
    private void loadData() {
        // The results arrive later through the ElsDetailView callbacks, not as a return value.
        mPresenter.getCourseInfo(mCourseId, mIsFromEnterprise, mEnterpriseCode);
    }

    /**
     * 初始化页面标题tab栏
     */
    private void initTabBtns() {
        // The order of adding fixes each tab's index (0 summary, 1 catalogue, 2 comment), which
        // must match the fragment order in addTabs and the index 2 check in the page listener.
        TextView summaryTab = (TextView) findViewById(R.id.els_detail_tab_summary_scope);
        mTabBtns.add(summaryTab);
        summaryTab.setOnClickListener(this);
        TextView catalogueTab = (TextView) findViewById(R.id.els_detail_tab_catalogue_scope);
        mTabBtns.add(catalogueTab);
        catalogueTab.setOnClickListener(this);
        TextView commentTab = (TextView) findViewById(R.id.els_detail_tab_comment_scope);
        mTabBtns.add(commentTab);
        commentTab.setOnClickListener(this);
    }

    /**
     * Called from addTabs once the adapter is set, because the posted runnable calls
     * setCurrentItem on the pager.
     */
    private void setDefaultTab() {
        System.out.println("===ElsDetailActivity.setDefaultTab");
        final TextView defaultTab = mTabBtns.get(mDefaultSelectTabIndex);
        //  处理当前选中项水平代码块分割线条位置
        defaultTab.post(new Runnable() {
            public void run() {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabIndicator.getLayoutParams();
                lp.width = defaultTab.getWidth();
                mTabIndicator.setLayoutParams(lp);
                Rect localRect = new Rect();
                defaultTab.getGlobalVisibleRect(localRect);
                mTabIndicatorCurrentX = localRect.left;
                mTabIndicatorInitialX = localRect.left;
                mTabIndicator.setX(localRect.left);
                mTabIndicator.setVisibility(View.VISIBLE);
                // mHasSelected is read when the runnable runs, so a checkSelectCourseBtn(true)
                // that arrives before then still opens the catalogue page.
                if (mHasSelected) {
                    mViewPager.setCurrentItem(1,false);
                } else {
                    mViewPager.setCurrentItem(mDefaultSelectTabIndex,false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the three tab views register this listener, so indexOf gives 0 to 2; the page
        // listener then slides the indicator.
        int selectIndex = mTabBtns.indexOf(v);
        mViewPager.setCurrentItem(selectIndex, false);
    }

    /**
     * 滑动提示条
     *
     * @param selectIndex
     */
    private void slideTabIndicator(int selectIndex) {
        TextView targetTabBtn = mTabBtns.get(selectIndex);
        // The indicator is first resized to the target tab's width so it covers tabs of any width.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabIndicator.getLayoutParams();
        lp.width = targetTabBtn.getWidth();
        mTabIndicator.setLayoutParams(lp);
        Rect localRect = new Rect();
        targetTabBtn.getGlobalVisibleRect(localRect);
        int targetX = localRect.left;

        // Both ends are offsets from the initial X. Example: initial 0, current 0 and a target at
        // 720 animate from 0 to 720; a later slide to a tab at 360 animates from 720 to 360.
        int fromX = mTabIndicatorCurrentX - mTabIndicatorInitialX;
        int distance = targetX - mTabIndicatorInitialX;
        final Animation animation = new TranslateAnimation(fromX, distance, 0, 0);
        // The animation does not move the view itself. Fill-after keeps the indicator drawn at the
        // end offset until the next slide starts from mTabIndicatorCurrentX.
        animation.setFillAfter(true);
        animation.setDuration(300);

        mTabIndicator.startAnimation(animation);

        // Recorded just after the animation starts, so a slide that begins within the 300 ms
        // starts from this tab's position rather than from where the indicator is drawn.
        mTabIndicatorCurrentX = localRect.left;
    }

    @Override
    public void showCourseCover(String coverUrl) {
        ImageLoader.setImageView(mCourseCoverIv, coverUrl, R.drawable.app_image_default_cover_big, this);
    }
    
    @Override
    public void addTabs(CourseSummary courseSummary, List<CourseSco> courseScoList) {
        // Kept so onStartPlay can map audio items to catalogue positions by courseItemId.
        mCourseScoList = courseScoList;
    	List<Fragment> fragments = new ArrayList<Fragment>();
        //概述
        ElsDetailSummaryFragment summaryFragment = ElsDetailSummaryFragment.newInstance(courseSummary);
        fragments.add(summaryFragment);
        //目录
        ElsDetailCatalogueFragment catalogueFragment = ElsDetailCatalogueFragment.newInstance(mCourseId, (new Gson()).toJson(courseScoList), mEnterpriseCode);
        fragments.add(catalogueFragment);
        //评论
        ElsDetailCommentFragment commentFragment = ElsDetailCommentFragment.newInstance(mCourseId, mIsFromEnterprise, mEnterpriseCode);
        fragments.add(commentFragment);
        showTabs(fragments);

        // Runs after showTabs, because the posted runnable calls setCurrentItem on the pager that
        // showTabs gives an adapter.
        setDefaultTab();
    }
    
    private void showTabs(List<Fragment> fragments) {
        ElsDetailViewPagerAdapter viewPagerAdapter = new ElsDetailViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(viewPagerAdapter);
    }

    @Override
    public void showSelectCourseBtn() {
        mSelectCourseLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSelectCourseBtn() {
        mSelectCourseLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideSelectCourseMask() {
        mPurchaseCourseMask.setVisibility(View.GONE);
    }

    @Override
    public void showSelectedCourseMask() {
        mPurchaseCourseMask.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCourseItemEnabled(boolean enabled) {
        mEnableLearning = enabled;
    }

    @Override
    public void showSelectCourseSuccessToast() {
        ActivityUtils.showMiddleShortToast(this, ResourcesUtils.getString(R.string.els_course_select_success));
    }

    @Override
    public void addVideoList(List<VideoijkBean> videoList) {
        // The player is built over the whole content layout; the video branch of onScoClick uses
        // it, and the lifecycle methods below forward to it once it exists.
        mVideoPlayer = new PlayerView(this, mContentLayout);
        //设置画面缩放类型
        mVideoPlayer.setScaleType(2);
        mVideoPlayer.hideHideTopBar(true);
        mVideoPlayer.setPlaySource(videoList);
        mVideoPlayer.forbidTouch(false);
        mVideoPlayer.hideCenterPlayer(true);
    }

    @Override
    public void addAudioList(List[] audioList) {
        // audioList[0] holds the CourseSco items and audioList[1] the sources for the player; they
        // must share order and length, since a player index is used directly on mAudioScoList.
        mAudioScoList = (ArrayList<CourseSco>) audioList[0];
        mAudioPlayer.setVoiceList((ArrayList) audioList[1]);
        mAudioPlayer.setAutoPlay(mIsAudioAutoPlay);
        mAudioPlayer.setPlayBtn(mAudioPlayBtn, R.drawable.els_video_player_pause_btn_icon,
                R.drawable.els_video_player_play_btn_icon);
        mAudioPlayer.setSeekBar(mAudioSeekbar);
        mAudioPlayer.setVoiceCurrentProgressTv(mAudioCurrentTimeTv);
        mAudioPlayer.setVoiceDurationTv(mAudioEndTimeTv);
        mAudioPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onSourceError(int source) { }

            @Override
            public void onStartPlay(int index) {
                // The progress shown here is hidden again in onPrepared, which also starts the
                // animation.
                showProgress();
                // Index -1 skips the catalogue sync. Otherwise the item is matched by
                // courseItemId. Example: audio index 0 whose id sits at catalogue position 3 sends
                // 1300 with arg1 3. With an empty catalogue no message is sent.
                if (index != -1) {
                    CourseSco courseSco = mAudioScoList.get(index);
                    int currentIndex = -1;
                    if (ListUtil.isNotEmptyList(mCourseScoList)) {
                        for (int i = 0; i < mCourseScoList.size(); i++) {
                            if (mCourseScoList.get(i).getCourseItemId().equals(courseSco.getCourseItemId())) {
                                currentIndex = i;
                                break;
                            }
                        }

                        if (mCatalogHandler != null) {
                            Message msg = new Message();
                            msg.what = 1300;
                            msg.arg1 = currentIndex;
                            mCatalogHandler.sendMessage(msg);
                        }
                    }
                }
            }

            @Override
            public void onPrepared() {
                hideProgress();
                mAudioAnim.start();
            }

            @Override
            public void onPlayCompleted() {
                mAudioAnim.stop();
            }
        });
    }

    @Override
    public void checkSelectCourseBtn(boolean selected, double price, boolean purchase) {
        // Example: selected false, price 19.9 and purchase false shows 19.90 and tags the button
        // PURCHASE; a price of 0, or purchase true, hides the price and tags SELECT. Selected true
        // hides the bar and the mask and turns learning on.
        if (selected) {
            hideSelectCourseBtn();
            hideSelectCourseMask();
            setCourseItemEnabled(true);
            mHasSelected = true;
        } else {
            showSelectCourseBtn();
            // !(price > 0) is also true for zero, negative prices and NaN, so all of these go to
            // the free select path.
            if (!(price > 0) || purchase) {
                mCoursePriceTv.setVisibility(View.GONE);
                mSelectCourseBtn.setText(ResourcesUtils.getString(R.string.els_detail_select_course));
                mSelectCourseBtn.setTag("SELECT");
                mPurchaseCourseMaskHint.setText(R.string.els_detail_course_select_mask_hint);
            } else {
                mCoursePriceTv.setVisibility(View.VISIBLE);
                // At least one integer digit and exactly two decimals: 5 becomes 5.00 and 0.5
                // becomes 0.50.
                DecimalFormat df = new DecimalFormat("######0.00");
                mCoursePriceTv.setText(ResourcesUtils.getString(R.string.els_detail_course_price, df.format(price)));
                mSelectCourseBtn.setText(ResourcesUtils.getString(R.string.els_detail_purchase_course));
                mSelectCourseBtn.setTag("PURCHASE");
                mPurchaseCourseMaskHint.setText(R.string.els_detail_course_purchase_mask_hint);
            }
            showSelectedCourseMask();
            setCourseItemEnabled(false);
        }
    }

    @Override
    public void showPayDialog(Float userBalance) {
        // Pairs the balance from the presenter with mPrice from getCoursePrice; the dialog parses
        // that price text back into a float.
        showPayWayDialog(userBalance,mPrice);
    }

    @Override
    public void showPayResult(String payStatus) {
        // Only the exact PAY_SUCCESS status unlocks the course; any other value, null included,
        // shows the failure toast and leaves the mask in place.
        if ( "PAY_SUCCESS".equals(payStatus)) {
            ActivityUtils.showShortToast(ElsDetailActivity.this, "购买成功");
            hideSelectCourseBtn();
            hideSelectCourseMask();
            setCourseItemEnabled(true);
        } else {
            ActivityUtils.showShortToast(ElsDetailActivity.this, "购买失败");
        }
    }

    @Override
    public void startPay(HpayResData payParams) {
        // Stored before payment starts so the broadcast receiver can query this order once a
        // success code comes back.
        prepayId = payParams.getPrepayId();
        WxNativePayUtil.pay(this,payParams);
    }

    @Override
    public void getCoursePrice(double price) {
        mPrice = String.valueOf(price);
    }

    private void showPayWayDialog(final Float balance, final String courseRealPrice){
        final Dialog payWayDialog = new Dialog(this, R.style.harvest_tip_play_way_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.harvest_tip_pay_way_dialog, null);
        TextView amountNumberTextView = (TextView) view.findViewById(R.id.harvest_tip_pay_way_dialog_amount_number);
        ImageView closeBtn = (ImageView) view.findViewById(R.id.harvest_tip_pay_way_dialog_close_btn);
        RelativeLayout weixinPayRl = (RelativeLayout) view
                .findViewById(R.id.harvest_tip_pay_way_dialog_weixin_pay);
        RelativeLayout walletPayRl = (RelativeLayout) view
                .findViewById(R.id.harvest_tip_pay_way_dialog_wallet_pay);
        TextView balanceTextView = (TextView) view.findViewById(R.id.harvest_tip_pay_way_dialog_wallet_balance);
        balanceTextView.setText(ResourcesUtils.getString(R.string.harvest_tip_pay_way_dialog_wallet_balance,
                balance));
        amountNumberTextView.setText(ResourcesUtils.getString(R.string.harvest_tip_money, courseRealPrice));
        // Example: a balance of 50 and a price of "19.9" leave 30.1, so tapping the wallet row
        // calls walletPay; a balance of 10 leaves -9.9, and the row gets the gray insufficient
        // text and no click listener.
        if ((balance - Float.valueOf(courseRealPrice)) >= 0) {
            walletPayRl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    payWayDialog.dismiss();
                    mPresenter.walletPay(mEnterpriseCode,mCourseId,"COURSE", courseRealPrice);
                }
            });
            balanceTextView.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
            balanceTextView.setText(ResourcesUtils.getString(R.string.harvest_tip_pay_way_dialog_wallet_balance,
                    balance));
        } else {
            balanceTextView.setTextColor(ResourcesUtils.getColor(R.color.app_text_gray));
            balanceTextView.setText(ResourcesUtils.getString(
                    R.string.harvest_tip_pay_way_dialog_wallet_balance_insufficient, balance));
        }
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payWayDialog != null) {
                    payWayDialog.dismiss();
                }
            }
        });
        weixinPayRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payWayDialog != null) {
                    payWayDialog.dismiss();
                }
                // 查看是否安装了微信并且版本支持支付功能
                boolean wxPayFlag = WxNativePayUtil.isSupportWxPay(ElsDetailActivity.this);
                if (wxPayFlag) {
                    // The order parameters come back through startPay, which stores the prepayId
                    // and starts the payment.
                    mPresenter.wxUnifiedOrder(mEnterpriseCode, mCourseId,"COURSE", courseRealPrice);
                } else {
                    ActivityUtils.showShortToast(ElsDetailActivity.this,
                            "未安装微信或微信版本不支持支付");
                }

            }
        });

        // 将布局设置给Dialog
        payWayDialog.setContentView(view);
        payWayDialog.setCanceledOnTouchOutside(true);// 是否可以通过点击Dialog外部取消Dialog.
        payWayDialog.setCancelable(true);// 是否可以通过"取消"按钮，点击返回取消Dialog.
        // 获得当前窗体
        Window dialogWindow = payWayDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);// 设置对话框底部显示
        dialogWindow.setWindowAnimations(R.style.app_menu_bottom_enter_anim);// 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获得窗体的属性
        lp.x = 0;// 设置x坐标
        lp.y = -20;// 设置y坐标
        lp.width = getResources().getDisplayMetrics().widthPixels;// 设置宽度
        view.measure(0, 0);
        lp.height = DensityUtils.dpToPx(this, 300f);
        lp.alpha = 9.0F;
        dialogWindow.setAttributes(lp);
        payWayDialog.show();
    }

    /**
     * 注册微信支付结果广播
     */
    private void initBroadCast() {
        // Only broadcasts sent through LocalBroadcastManager with this action reach the receiver.
        localReceiver = new ElsDetailActivity.WeixinPayBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galmetra.android.harvest.wxapi.WXPayEntryActivity");
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, filter);
    }

    private class WeixinPayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 100 is the fallback for a missing extra and lands in the default branch. Code 0
            // queries the order only if startPay stored a non-blank prepayId; -1 and -2 show their
            // own toasts.
            int errorCode = intent.getIntExtra("wxpay_result", 100);
            switch (errorCode) {
                case 0:
                    if (StringUtils.isNotBlank(prepayId)) {
                        mPresenter.orderQuery(prepayId);
                    }
                    break;
                case -1:
                    ActivityUtils.showShortToast(ElsDetailActivity.this, "支付发生错误");
                    break;
                case -2:
                    ActivityUtils.showShortToast(ElsDetailActivity.this, "用户取消支付");
                    break;
                default:
                    ActivityUtils.showShortToast(ElsDetailActivity.this, "支付失败");
                    break;
            }

        }
    }
    @Override
    public void onScoClick(CourseSco sco) {
        // Nothing opens until learning is enabled; otherwise only the els_course_select_hint toast
        // is shown.
        if (mEnableLearning) {
            if (sco != null) {
                String elsScoType = sco.getItemType();
                // VIDEO and MICRO_CONTENT are compared case-sensitively, while PDF and AUDIO
                // ignore case; any other type, or a null sco, does nothing.
                if ("VIDEO".equals(elsScoType)) {
                    stopAudio();
                    String videoUrl = sco.getSignedUrl();
                    mCourseCoverIv.setVisibility(View.GONE);
                    mAudioLayout.setVisibility(View.GONE);
                    mViewInclude.setVisibility(View.VISIBLE);
                    // The stream is picked by the item's video order within the list passed to
                    // addVideoList.
                    mVideoPlayer.switchStream(sco.getVideoOrder());
                    mVideoPlayer.startPlay();
                    // Only video playback turns on sensor rotation, and that lets
                    // onConfigurationChanged switch into full screen.
                    allowLandscape(true);
                    LogUtil.debug("elsSco.videoUrl-->", videoUrl);

                } else if ("MICRO_CONTENT".equals(elsScoType)) {
                    stopAudio();
                    if (mVideoPlayer != null) {
                        mVideoPlayer.pausePlay();
                    }
                    allowLandscape(false);
                    //微课
                    Intent intent = new Intent(this, AppWebViewActivity.class);
                    String courseUrl = "";
                    String publicCode = "harvest_public";
                    // Enterprise courses build the link with the enterprise code, all others with
                    // the fixed public code.
                    if (mIsFromEnterprise) {
                        courseUrl = DiscoverUtil.getMicroContentLink(sco.getResourceId(), mEnterpriseCode);
                    } else {
                        courseUrl = DiscoverUtil.getMicroContentLink(sco.getResourceId(), publicCode);
                    }

                    String currentParam = "HOME";
                    String newUrl = LinkUtil.getFormatLink(courseUrl, currentParam);
                    intent.putExtra("url", newUrl);
                    startActivity(intent);

                } else if ("PDF".equalsIgnoreCase(elsScoType)) {
                    stopAudio();
                    if (mVideoPlayer != null) {
                        mVideoPlayer.pausePlay();
                    }
                    allowLandscape(false);
                    Intent intent = new Intent(this, ElsPdfActivity.class);
                    intent.putExtra("COURSE_PDF_URL", sco.getSignedUrl());
                    intent.putExtra("COURSE_PDF_FILE_NAME", sco.getStoredFileName());
                    startActivity(intent);

                } else if ("AUDIO".equalsIgnoreCase(elsScoType)) {
                    // Video is paused rather than stopped, and the cover image replaces the player
                    // area while audio plays.
                    if (mVideoPlayer != null) {
                        mVideoPlayer.pausePlay();
                    }
                    allowLandscape(false);
                    mViewInclude.setVisibility(View.GONE);
                    mCourseCoverIv.setVisibility(View.VISIBLE);
                    mAudioLayout.setVisibility(View.VISIBLE);
                    String audioUrl = sco.getSignedUrl();

                    // The audio order indexes the voice list set in addAudioList; onStartPlay then
                    // reports the matching catalogue position.
                    mAudioPlayer.play(sco.getAudioOrder());
                    LogUtil.debug("elsSco.audioUrl-->", audioUrl);
                }
            }
        } else {
            ActivityUtils.showMiddleShortToast(this, ResourcesUtils.getString(R.string.els_course_select_hint));
        }
    }

    private void stopAudio() {
        // Pauses rather than releases, so the same player can go on later; release happens only in
        // onDestroy.
        if (mAudioPlayer != null && mAudioPlayer.isPlaying()) {
            mAudioPlayer.pause();
            mAudioAnim.stop();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the header views and lets the video group fill the parent; portrait
        // brings them back with a 220 dp group.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsFullScreen = true;
            //屏幕方向事件处理
            hideViews(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mFlVideoGroup.setLayoutParams(params);
        } else {
            mIsFullScreen = false;
            hideViews(false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DataTools.dip2px(this, 220f));
            mFlVideoGroup.setLayoutParams(params);
        }
        // The player gets the change after the group has been resized.
        if (mVideoPlayer != null) {
            mVideoPlayer.onConfigurationChanged(newConfig);
        }
    }

    private void allowLandscape(boolean isAllowLandscape){
        if (isAllowLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);//随传感器旋转
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        }
    }

    /**
     * Toggles every view in mViews; the comment bar follows only when the comment page is current,
     * so on other pages it stays hidden after rotation.
     */
    public void hideViews(boolean hide){
        if (hide){
            for (int i = 0; i < mViews.size(); i++){
                mViews.get(i).setVisibility(View.GONE);
            }
            if (mIsCommentFragment) {
                mCommentEditLayout.setVisibility(View.GONE);
            }
        } else {
            for (int i = 0; i < mViews.size(); i++){
                mViews.get(i).setVisibility(View.VISIBLE);
            }
            if (mIsCommentFragment) {
                mCommentEditLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoPlayer != null) {
            mVideoPlayer.onResume();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoPlayer != null) {
            mVideoPlayer.onPause();
        }
    }
    
    @Override
    protected void onDestroy() {
        // Frees both players and unregisters the receiver that initData registered.
        super.onDestroy();
        if (mVideoPlayer != null) {
            mVideoPlayer.onDestroy();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
        }
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is consumed on key down and routed to handleBack, the same path as the title's
        // return button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void handleBack() {
        // A full-screen (landscape) video is turned back to portrait first. Otherwise back
        // finishes the activity.
        if (mIsFullScreen) {//横屏时先切回竖屏
            // The configuration change that follows clears mIsFullScreen, so a second back
            // finishes. Portrait then stays locked until another video item is opened.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // When opened from an ad, IndexActivity is started first and this activity still
            // finishes.
            if (mIsFromAd) {
                Intent intent = new Intent();
                intent.setClass(this, IndexActivity.class);
                this.startActivity(intent);
            }
            this.finish();
        }
    }
}
