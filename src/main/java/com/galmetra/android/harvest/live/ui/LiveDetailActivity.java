/*
 * Shows one live event, passed in the intent as a parcel, and decides whether its sub-activities
 * can be watched based on fee and purchase flag. onCreate reads the event, fills the bound views
 * and the list, registers a local payment receiver and logs in to the VHall SDK. Buying runs as
 * follows: the enter button asks the presenter for the balance, showPayDialog offers wallet or
 * WeChat pay, and startWxPay keeps prepayId. The receiver then queries that order, and
 * showPayResult sets the purchase flag that list clicks check. msHarvestLive, totalFee and
 * prepayId are shared across these steps.
 */
package com.galmetra.android.harvest.live.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.app.business.base.BaseMVPActivity;
import com.galmetra.android.harvest.app.utils.ActivityUtils;
import com.galmetra.android.harvest.app.utils.ImageLoader;
import com.galmetra.android.harvest.app.utils.LogUtil;
import com.galmetra.android.harvest.app.utils.ResourcesUtils;
import com.galmetra.android.harvest.live.adapter.LiveDetailAdapter;
import com.galmetra.android.harvest.live.domain.MsHarvestLive;
import com.galmetra.android.harvest.live.domain.MsVHallActivity;
import com.galmetra.android.harvest.live.presenter.LiveDetailPresenter;
import com.galmetra.android.harvest.live.uilibs.Param;
import com.galmetra.android.harvest.live.uilibs.watch.WatchActivity;
import com.galmetra.android.harvest.live.view.LiveDetailView;
import com.galmetra.android.harvest.society.domain.HpayResData;
import com.galmetra.android.harvest.society.util.WxNativePayUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.scrollview.NestListView;
import com.galmetra.android.mc.util.DateUtil;
import com.galmetra.android.mc.util.DensityUtils;
import com.galmetra.android.zhijing.R;
import com.vhall.business.VhallSDK;
import com.vhall.business.data.UserInfo;
import com.vhall.business.data.source.UserInfoDataSource;

public class LiveDetailActivity extends BaseMVPActivity<LiveDetailPresenter> implements LiveDetailView {

    /**
     * Read from the intent in initData; showPayResult may set its purchase flag, and later list
     * clicks read that flag again.
     */
    MsHarvestLive msHarvestLive;
    @BindView(R.id.live_detail_live_poster)
    ImageView mLiveDetailLivePoster;

    @Override
    protected LiveDetailPresenter initPresenter() {
        return new LiveDetailPresenter(this);
    }

    @BindView(R.id.live_detail_live_title)
    TextView mLiveDetailLiveTitle;

    @BindView(R.id.live_detail_live_cost)
    TextView mLiveDetailLiveCost;

    @BindView(R.id.live_detail_live_time)
    TextView mLiveDetailLiveTime;

    @BindView(R.id.live_detail_live_creator)
    TextView mLiveDetailLiveCreator;

    @BindView(R.id.live_detail_live_list)
    NestListView mLiveDetailLiveList;

    @BindView(R.id.live_detail_live_summary)
    TextView mLiveDetailLiveSummary;

    @BindView(R.id.live_detail_live_enter_btn)
    TextView mLiveDetailLiveEnterBtn;

    @BindView(R.id.live_detail_live_cost_ll)
    LinearLayout mLiveCostLinearLayout;

    /**
     * Created and registered in initBroadCast, unregistered in onDestroy.
     */
    private WeixinPayBroadcastReceiver localReceiver;

    /**
     * String form of the event fee, for example 30.0 becomes "30.0". It is shown in the pay
     * dialog, parsed for the balance check and sent with both pay requests.
     */
    private String totalFee;

    /**
     * Stays null until startWxPay runs, so a success broadcast that arrives before that triggers
     * no order query.
     */
    private String prepayId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_detail);
        // initData must run before initComponents, because the components read msHarvestLive and
        // the fee.
        initData();
        initComponents();
        initBroadCast();
        // The login result feeds MainApplication.user_vhall_id, which enterLiveRoom later copies
        // into the watch parameters.
        loginVHall(MainApplication.getCurrentUserId(),"000000");
    }

    @Override
    protected void onDestroy() {
        // The null check skips unregistering when initBroadCast never ran.
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        }
        super.onDestroy();
    }

    private void loginVHall(String username, String userpass) {

        // On success, with a non-null user, the VHall user id is stored globally. On error it is
        // only logged, so the stored id keeps whatever it held before.
        VhallSDK.getInstance().login(username, userpass, new UserInfoDataSource.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    MainApplication.user_vhall_id = userInfo.user_id;
                }
            }

            @Override
            public void onError(int errorCode, String reason) {
                LogUtil.debug("VHallLiveMainActivity", "errorCode:" + errorCode + " errorReason:" + reason);
            }
        });
    }

    private void initData(){
        // The key must match the one LiveMainFragment uses; without this extra, msHarvestLive is
        // null and the next line throws.
        msHarvestLive = getIntent().getParcelableExtra("MsHarvestLive");
        totalFee = String.valueOf(msHarvestLive.getFee());
    }
    private void initComponents(){
        initFinishBtn(R.id.return_btn);

        // The poster spans the screen width and its height is capped at 5/9 of it, so a 1080-pixel
        // screen allows at most 600 pixels.
        int screenWidth = DensityUtils.getScreenWidth(this);
        ViewGroup.LayoutParams lp = mLiveDetailLivePoster.getLayoutParams();
        lp.width = screenWidth;
        lp.height =  LinearLayout.LayoutParams.WRAP_CONTENT;
        mLiveDetailLivePoster.setLayoutParams(lp);
        mLiveDetailLivePoster.setMaxWidth(screenWidth);
        mLiveDetailLivePoster.setMaxHeight(screenWidth * 5 / 9);
        ImageLoader.setImageView(mLiveDetailLivePoster, msHarvestLive.getFileUrl(), R.drawable.live_list_item_default_cover, this);

        mLiveDetailLiveTitle.setText(msHarvestLive.getName());

        // A null or non-positive fee shows the free label and hides the cost row. A paid,
        // purchased event also hides the row. A paid, unpurchased event shows the fee and a buy
        // button.
        Double fee = msHarvestLive.getFee();
        if(fee == null || fee <= 0){
            mLiveDetailLiveCost.setText("免费");
            mLiveCostLinearLayout.setVisibility(View.GONE);
        } else {
            if(msHarvestLive.getPurchase() != null && msHarvestLive.getPurchase()){
                mLiveCostLinearLayout.setVisibility(View.GONE);
            } else {
                mLiveDetailLiveCost.setText(ResourcesUtils.getString(R.string.live_activity_fee, fee));
                mLiveCostLinearLayout.setVisibility(View.VISIBLE);
                mLiveDetailLiveEnterBtn.setText("购买直播活动");
                mLiveDetailLiveEnterBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The presenter fetches the wallet balance and answers through
                        // showPayDialog.
                        mPresenter.getUserBalance();
                    }
                });
            }
        }

        mLiveDetailLiveTime.setText(DateUtil.formatDate(msHarvestLive.getBeginTime(), "yyyy-MM-dd"));

        mLiveDetailLiveCreator.setText(msHarvestLive.getManager());

        mLiveDetailLiveSummary.setText(msHarvestLive.getIntroduction());
        LiveDetailAdapter adapter = new LiveDetailAdapter(msHarvestLive.getActivityList(), this);
        mLiveDetailLiveList.setAdapter(adapter);
        mLiveDetailLiveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The status is checked first, then the fee and purchase flag at click time, so a
                // purchase made on this screen unlocks items without reloading.
                MsVHallActivity msVHallActivity  = (MsVHallActivity)parent.getItemAtPosition(position);
                if("WAIT".equals(msVHallActivity.getStatus())){
                    ActivityUtils.showShortToast(LiveDetailActivity.this, "直播未开始");
                } else if("FINISH".equals(msVHallActivity.getStatus())){
                    ActivityUtils.showShortToast(LiveDetailActivity.this, "直播已结束");
                } else {
                    Double fee = msHarvestLive.getFee();
                    if(fee == null || fee <= 0){
                        enterLiveRoom(msVHallActivity);
                    } else {
                        Boolean isPurchase = msHarvestLive.getPurchase();
                        if(isPurchase != null && isPurchase){
                            enterLiveRoom(msVHallActivity);
                        } else {
                            ActivityUtils.showShortToast(LiveDetailActivity.this, "该直播活动不是免费活动，请购买");
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds watch parameters and opens WatchActivity. LIVING and RECORD differ only in
     * watch_type, and any other status opens nothing.
     */
    private void enterLiveRoom(MsVHallActivity activityInfo){
        Param param = new Param();
        TelephonyManager telephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if("LIVING".equals(activityInfo.getStatus())){

            param.watchId = activityInfo.getRoomId();
            param.userName = MainApplication.getUserName();
            param.userVhallId = MainApplication.user_vhall_id;
            // The phone's device id from TelephonyManager serves as the custom user id passed to
            // the watch screen.
            param.userCustomId = telephonyMgr.getDeviceId();
            param.bufferSecond=2;//缓冲区时间
            param.pixel_type=1;
            param.screenOri = 0;
            param.videoFrameRate = 20;
            param.videoBitrate = 500;
            param.watch_type = 1;
            param.liveType = activityInfo.getLiveType();
            param.summary = activityInfo.getIntroduction();
            Intent intent = new Intent(LiveDetailActivity.this, WatchActivity.class);
            intent.putExtra("param", param);
            startActivity(intent);
        }else if("RECORD".equals(activityInfo.getStatus())) {

            param.watchId = activityInfo.getRoomId();
            param.userName = MainApplication.getUserName();
            param.userVhallId = MainApplication.user_vhall_id;
            param.userCustomId = telephonyMgr.getDeviceId();
            param.bufferSecond=2;//缓冲区时间
            param.pixel_type=1;
            param.screenOri = 0;
            param.videoFrameRate = 20;
            param.videoBitrate = 500;
            // watch_type 2 marks replay viewing, where the live branch above uses 1.
            param.watch_type = 2;
            param.liveType = activityInfo.getLiveType();
            param.summary = activityInfo.getIntroduction();
            Intent intent = new Intent(LiveDetailActivity.this, WatchActivity.class);
            intent.putExtra("param", param);
            startActivity(intent);
        }
    }

    @Override
    public void showPayDialog(Float userBalance) {
        showPayWayDialog(userBalance);
    }

    /**
     * Builds a cancelable bottom sheet offering wallet or WeChat payment for totalFee, using the
     * balance just fetched.
     */
    private void showPayWayDialog(Float userBalance) {
        final Dialog payWayDialog = new Dialog(this, R.style.harvest_tip_play_way_dialog_style);

        View contentView = getLayoutInflater().inflate(R.layout.harvest_tip_pay_way_dialog, null);

        TextView amountNumberTextView = (TextView) contentView.findViewById(R.id.harvest_tip_pay_way_dialog_amount_number);
        ImageView closeBtn = (ImageView) contentView.findViewById(R.id.harvest_tip_pay_way_dialog_close_btn);
        RelativeLayout weixinPayRl = (RelativeLayout) contentView.findViewById(R.id.harvest_tip_pay_way_dialog_weixin_pay);
        RelativeLayout walletPayRl = (RelativeLayout) contentView.findViewById(R.id.harvest_tip_pay_way_dialog_wallet_pay);
        TextView balanceTextView = (TextView) contentView.findViewById(R.id.harvest_tip_pay_way_dialog_wallet_balance);

        // This default text is replaced in both branches below, each of which sets its own color.
        balanceTextView.setText(ResourcesUtils.getString(R.string.harvest_tip_pay_way_dialog_wallet_balance, userBalance));

        amountNumberTextView.setText(ResourcesUtils.getString(R.string.harvest_tip_money, totalFee));
        // The wallet row gets a listener only when the balance covers the fee. For example,
        // balance 20.0 and fee "30.0" give -10, so the row stays inert and shows the gray
        // insufficient text.
        if( userBalance - Float.valueOf(totalFee) >= 0){
            walletPayRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the wallet payment; the result arrives through
                    // showPayResult.
                    payWayDialog.dismiss();
                    mPresenter.walletPay(MainApplication.getCorpCode(), msHarvestLive.getLiveId(), "LIVE", totalFee);
                }
            });
            balanceTextView.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
            balanceTextView.setText(ResourcesUtils.getString(R.string.harvest_tip_pay_way_dialog_wallet_balance, userBalance));
        } else {
            balanceTextView.setTextColor(ResourcesUtils.getColor(R.color.app_text_gray));
            balanceTextView.setText(ResourcesUtils.getString(R.string.harvest_tip_pay_way_dialog_wallet_balance_insufficient, userBalance));
        }

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payWayDialog != null) {
                    payWayDialog.dismiss();
                }
            }
        });

        weixinPayRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the WeChat check, so an unsupported device leaves
                // only the toast.
                if (payWayDialog != null) {
                    payWayDialog.dismiss();
                }
                boolean isSupportWxPay = WxNativePayUtil.isSupportWxPay(LiveDetailActivity.this);
                if (isSupportWxPay) {
                    // The presenter creates the WeChat order and calls back startWxPay with its
                    // data.
                    mPresenter.wxUnifiedOrder(MainApplication.getCorpCode(), msHarvestLive.getLiveId(), "LIVE", totalFee);
                } else {
                    ActivityUtils.showShortToast(LiveDetailActivity.this, "未安装微信或微信版本不支持支付");
                }
            }
        });
        payWayDialog.setContentView(contentView);
        payWayDialog.setCanceledOnTouchOutside(true);
        payWayDialog.setCancelable(true);

        // The window is placed at the bottom, spans the full display width and is fixed at 300 dp
        // high, lifted by the y offset of -20.
        final Window dialogWindow = payWayDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.app_menu_bottom_enter_anim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;

        lp.width = getResources().getDisplayMetrics().widthPixels;
        contentView.measure(0, 0);
        lp.height = DensityUtils.dpToPx(this, 300);
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        payWayDialog.show();
    }

    @Override
    public void startWxPay(HpayResData hpayResData) {
        // prepayId is saved before launching WeChat, so the result broadcast can query this order.
        prepayId = hpayResData.getPrepayId();
        WxNativePayUtil.pay(this, hpayResData);
    }

    @Override
    public void showPayResult(String payStatus){
        // On success the enter button is hidden and the purchase flag is set, so list items open
        // from then on. Any other status only shows a failure toast and leaves state unchanged.
        if("PAY_SUCCESS".equals(payStatus)){
            mLiveDetailLiveEnterBtn.setVisibility(View.GONE);
            msHarvestLive.setPurchase(true);
            ActivityUtils.showShortToast(LiveDetailActivity.this, "购买成功");

        }else {
            ActivityUtils.showShortToast(LiveDetailActivity.this, "购买失败");
        }
    }



    /**
     * Only broadcasts sent through LocalBroadcastManager with this action string in the same
     * process reach the receiver.
     */
    private void initBroadCast() {
        localReceiver = new WeixinPayBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.galmetra.android.harvest.wxapi.WXPayEntryActivity");
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver,filter);
    }
    private class WeixinPayBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // 0: success, -1: error, -2: cancelled by user
            int code = intent.getIntExtra("wxpay_result", 100);
            // A missing extra yields 100, which falls to the default failure toast.
            switch (code) {
                case 0:
                    // A blank prepayId skips the order query, so nothing further happens for that
                    // success code.
                    if (StringUtils.isNotBlank(prepayId)) {
                        mPresenter.orderQuery(prepayId);
                    }
                    break;
                case -1:
                    ActivityUtils.showShortToast(LiveDetailActivity.this, "支付发生错误");
                    break;
                case -2:
                    ActivityUtils.showShortToast(LiveDetailActivity.this, "用户取消支付");
                    break;
                default:
                    ActivityUtils.showShortToast(LiveDetailActivity.this, "支付失败");
                    break;
            }
        }
    }


}
