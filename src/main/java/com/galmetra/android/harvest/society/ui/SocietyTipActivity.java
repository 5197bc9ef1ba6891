/*
 * Tip screen for the user named in the launching Intent: it shows that user's name and avatar,
 * offers six fixed amounts in a grid plus an other-amount button, and each choice first asks the
 * presenter for the current user's balance. When a balance reaches showPayDialog, the other flag
 * picks either the fixed-amount pay-way sheet or the custom-amount dialog, and both can start a
 * wallet payment or a Wx unified order through the presenter. On the Wx path, startPay stores the
 * prepay id and launches payment, and a local broadcast later reports the result code, with
 * success leading to an order query. showPayResult closes the screen only on success.
 */
package com.galmetra.android.harvest.society.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.galmetra.android.harvest.app.business.base.BaseMVPActivity;
import com.galmetra.android.harvest.app.business.comp.NoScrollGridView;
import com.galmetra.android.harvest.app.utils.ActivityUtils;
import com.galmetra.android.harvest.app.utils.ImageLoader;
import com.galmetra.android.harvest.app.utils.ResourcesUtils;
import com.galmetra.android.harvest.app.utils.StatusBarUtil;
import com.galmetra.android.harvest.society.domain.HpayResData;
import com.galmetra.android.harvest.society.presenter.SocietyTipPresenter;
import com.galmetra.android.harvest.society.util.CashierInputFilter;
import com.galmetra.android.harvest.society.util.WxNativePayUtil;
import com.galmetra.android.harvest.society.view.SocietyTipView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.util.DensityUtils;
import com.galmetra.android.zhijing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打赏
 */
public class SocietyTipActivity extends BaseMVPActivity<SocietyTipPresenter> implements SocietyTipView {

    /**
     * These four fields are filled by the ButterKnife binder and nulled again on unbind, so they
     * are usable only while bound.
     */
    @BindView(R.id.harvest_tip_user_avatar)
    ImageView mHarvestTipUserAvatar;
    @BindView(R.id.harvest_tip_user_name)
    TextView mHarvestTipUserName;
    @BindView(R.id.harvest_tip_amount_type_gridview)
    NoScrollGridView mHarvestTipAmountTypeGridview;
    @BindView(R.id.harvest_tip_other_amount_type)
    TextView mHarvestTipOtherAmountType;
    /**
     * Fixed tip amounts, one grid cell each in display order; each string also becomes totalFee
     * and is passed to Float.valueOf in showPayWayDialog, so every entry must parse as a number.
     */
    private static final String[] AMOUNTNUMBER = {"1", "6", "8", "11", "50", "100"};
    private String nickName;
    private String faceUrl;
    private String shareId;
    /**
     * Amount of the last tapped grid cell, read by showPayWayDialog and its wallet and Wx
     * handlers. The custom dialog declares a local of the same name, so this field is not updated
     * there.
     */
    private String totalFee;
    private String corpCode;
    /**
     * True when the other-amount button started the balance request, false for a grid cell;
     * showPayDialog reads it to choose the dialog, so it must be set before getUserBalance is
     * called.
     */
    private boolean other = false;
    /**
     * Pay method chosen in the custom dialog: 0 none, 1 Wx, 2 Ali, 3 wallet, matching the branch
     * comments in its OK handler.
     */
    private int payWay = 0;
    // 微信预付单号
    private String prepayId;
    //微信支付结果广播
    private WeixinPayBroadcastReceiver localReceiver;

    @Override
    protected SocietyTipPresenter initPresenter() {
        return new SocietyTipPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.society_tip);
        // initData must run before initViews, which puts nickName and faceUrl on screen; the
        // receiver is registered last and removed again in onDestroy.
        initData();
        initViews();
        initBroadCast();
    }

    /**
     * getStringExtra returns null for an absent extra, and corpCode and shareId go unchecked into
     * every payment call.
     */
    private void initData() {
        nickName = getIntent().getStringExtra("nick_name");
        faceUrl = getIntent().getStringExtra("face_url");
        shareId = getIntent().getStringExtra("share_id");
        corpCode = getIntent().getStringExtra("enterprise_code");
    }

    private void initViews() {
        initFinishBtn(R.id.return_btn);
        mHarvestTipUserName.setText(nickName);
        ImageLoader.setRoundImageView(mHarvestTipUserAvatar, faceUrl, R.drawable.app_default_user_head, this);
        // One single-key map per amount lets SimpleAdapter copy each "number" value into the text
        // view of its grid cell.
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (int i = 0; i < AMOUNTNUMBER.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("number", AMOUNTNUMBER[i]);
            data.add(map);
        }
        final SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.harvest_tip_amount_type_gridview_item,
                new String[]{"number"}, new int[]{R.id.harvest_tip_amount_type_gridview_item_number});
        mHarvestTipAmountTypeGridview.setAdapter(adapter);
        mHarvestTipAmountTypeGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The amount is read back from the adapter's map; for example position 2 gives
                // "8", which becomes totalFee.
                String number = (String) ((Map<?, ?>) parent.getItemAtPosition(position)).get("number");
                totalFee = number;
                // Clearing other makes the coming balance open the fixed-amount sheet rather than
                // the custom dialog.
                other = false;
                mPresenter.getUserBalance();
            }
        });
        mHarvestTipOtherAmountType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag changes here; the amount is typed later in the custom dialog, so
                // totalFee keeps any earlier grid value.
                other = true;
                mPresenter.getUserBalance();
            }
        });

    }

    /**
     * The receiver listens through LocalBroadcastManager, so only broadcasts sent inside this
     * app's process under this action reach it.
     */
    private void initBroadCast() {
        localReceiver = new WeixinPayBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galmetra.android.harvest.wxapi.WXPayEntryActivity");
        LocalBroadcastManager.getInstance(this).registerReceiver(localReceiver, intentFilter);
    }

    /**
     * The user types an amount, which is mirrored into a money label and checked against
     * userBalance, then picks one of three pay icons and confirms. Views and the dialog are final
     * locals captured by the listeners; only payWay is shared with the rest of the activity.
     */
    private void showOtherAmountNumberDialog(final Float userBalance) {
        View contentView = getLayoutInflater().inflate(R.layout.harvest_tip_other_amount_dialog, null);
        final Dialog otherAmountNumberDialog = new Dialog(this, R.style.harvest_tip_play_way_dialog_style);
        // Each opening starts with no pay method, as its icons show.
        payWay = 0;
        final EditText otherAmountNumberEditText = (EditText) contentView.findViewById(R.id.harvest_tip_other_amount_dialog_number_et);
        otherAmountNumberEditText.setFilters(new InputFilter[]{new CashierInputFilter()});
        final TextView amountNumberTextView = (TextView) contentView.findViewById(R.id.harvest_tip_other_amount_dialog_amount_number);
        amountNumberTextView.setText(ResourcesUtils.getString(R.string.harvest_tip_money, "0"));
        final ImageView weixinPayImageView = (ImageView) contentView.findViewById(R.id.harvest_tip_other_amount_dialog_weixin_pay);
        final ImageView aliPayImageView = (ImageView) contentView.findViewById(R.id.harvest_tip_other_amount_dialog_ali_pay);
        final ImageView walletPayImageView = (ImageView) contentView.findViewById(R.id.harvest_tip_other_amount_dialog_wallet_pay);
        final TextView balanceTextView = (TextView) contentView.findViewById(R.id.harvest_tip_other_amount_dialog_wallet_balance);
        balanceTextView.setText(ResourcesUtils.getString(R.string.harvest_tip_pay_way_dialog_wallet_balance, userBalance));
        ImageView okImageView = (ImageView) contentView.findViewById(R.id.harvest_tip_other_amount_dialog_ok_btn);
        ImageView cancelImageView = (ImageView) contentView.findViewById(R.id.harvest_tip_other_amount_dialog_cancel_btn);
        otherAmountNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is mirrored into the label, blank text included.
                amountNumberTextView.setText(ResourcesUtils.getString(R.string.harvest_tip_money, s.toString()));
                // Blank text skips the balance check, so the wallet state from the last non-blank
                // value stays. Example: balance 10 and input "12.5" give -2.5, so the wallet icon
                // turns unclickable and the insufficient text shows; editing to "9" gives 1 and
                // makes it clickable again without reselecting it.
                if (StringUtils.isNotBlank(s.toString())) {
                    Float enterNumber = Float.valueOf(s.toString());
                    if ((userBalance - enterNumber) >= 0) {
                        walletPayImageView.setClickable(true);
                        balanceTextView.setTextColor(ResourcesUtils.getColor(R.color.app_text_black));
                        balanceTextView.setText(ResourcesUtils.getString(R.string.harvest_tip_pay_way_dialog_wallet_balance, userBalance));
                    } else {
                        walletPayImageView.setClickable(false);
                        // A wallet choice the balance no longer covers is dropped.
                        if (payWay == 3) {
                            payWay = 0;
                            walletPayImageView.setImageResource(R.drawable.harvest_tip_pay_way_unselected_icon);
                        }
                        balanceTextView.setTextColor(ResourcesUtils.getColor(R.color.app_text_gray));
                        balanceTextView.setText(ResourcesUtils.getString(R.string.harvest_tip_pay_way_dialog_wallet_balance_insufficient, userBalance));
                    }
                }
            }
        });
        weixinPayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three pay listeners keep exactly one icon shown as selected and record that
                // choice in payWay.
                payWay = 1;
                weixinPayImageView.setImageResource(R.drawable.harvest_tip_pay_way_selected_icon);
                aliPayImageView.setImageResource(R.drawable.harvest_tip_pay_way_unselected_icon);
                walletPayImageView.setImageResource(R.drawable.harvest_tip_pay_way_unselected_icon);
            }
        });
        aliPayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWay = 2;
                aliPayImageView.setImageResource(R.drawable.harvest_tip_pay_way_selected_icon);
                weixinPayImageView.setImageResource(R.drawable.harvest_tip_pay_way_unselected_icon);
                walletPayImageView.setImageResource(R.drawable.harvest_tip_pay_way_unselected_icon);
            }
        });
        walletPayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWay = 3;
                walletPayImageView.setImageResource(R.drawable.harvest_tip_pay_way_selected_icon);
                weixinPayImageView.setImageResource(R.drawable.harvest_tip_pay_way_unselected_icon);
                aliPayImageView.setImageResource(R.drawable.harvest_tip_pay_way_unselected_icon);
            }
        });
        okImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the totalFee field; the typed text goes unchanged into the
                // chosen payment call.
                String totalFee = otherAmountNumberEditText.getText().toString();
                if (StringUtils.isBlank(totalFee)) {
                    ActivityUtils.showShortToast(SocietyTipActivity.this, "请输入打赏金额");
                    return;
                }
                // A blank amount or no pay method keeps the dialog open with a toast; only when
                // both are set is the dialog dismissed before payment starts.
                if (payWay == 0) {
                    ActivityUtils.showShortToast(SocietyTipActivity.this, "请选择支付方式");
                    return;
                }
                if (otherAmountNumberDialog != null) {
                    otherAmountNumberDialog.dismiss();
                }
                if (payWay == 1) {// 微信
                    // The unified order is requested only when WxNativePayUtil reports support;
                    // otherwise a toast is the only result, and the dialog is already gone.
                    boolean supportWxPay = WxNativePayUtil.isSupportWxPay(SocietyTipActivity.this);
                    if (supportWxPay) {
                        createOrder(totalFee);
                    } else {
                        ActivityUtils.showShortToast(SocietyTipActivity.this, "未安装微信或微信版本不支持支付");
                    }
                } else if (payWay == 2) {// 支付宝

                } else if (payWay == 3) {// 钱包支付
                    // payWay 3 is cleared whenever a typed amount exceeds the balance, so reaching
                    // this call means the last non-blank amount passed the check.
                    mPresenter.walletPay(corpCode, shareId, "USER_SHARE", totalFee);
                }
            }
        });
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (otherAmountNumberDialog != null) {
                    otherAmountNumberDialog.dismiss();
                }
            }
        });
        otherAmountNumberDialog.setContentView(contentView);
        otherAmountNumberDialog.setCanceledOnTouchOutside(true);
        otherAmountNumberDialog.setCancelable(true);
        Window dialogWindow = otherAmountNumberDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.app_menu_bottom_enter_anim);
        // The dialog is centred, 300 dp wide, and its height comes from measuring the content with
        // measure(0, 0), which is UNSPECIFIED in both directions.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -20;
        lp.width = DensityUtils.dpToPx(this, 300);
        contentView.measure(0, 0);
        lp.height = contentView.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        otherAmountNumberDialog.show();
    }

    /**
     * Sheet for a grid amount: it shows totalFee and the balance, always offers Wx, and makes the
     * wallet row act only when the balance covers the amount.
     */
    private void showPayWayDialog(final Float userBalance) {
        final Dialog payWayDialog = new Dialog(this, R.style.harvest_tip_play_way_dialog_style);
        View contentView = getLayoutInflater().inflate(R.layout.harvest_tip_pay_way_dialog, null);
        TextView amountNumberTextView = (TextView) contentView.findViewById(R.id.harvest_tip_pay_way_dialog_amount_number);
        ImageView closeBtn = (ImageView) contentView.findViewById(R.id.harvest_tip_pay_way_dialog_close_btn);
        RelativeLayout weixinPayRl = (RelativeLayout) contentView.findViewById(R.id.harvest_tip_pay_way_dialog_weixin_pay);
        RelativeLayout walletPayRl = (RelativeLayout) contentView.findViewById(R.id.harvest_tip_pay_way_dialog_wallet_pay);
        TextView balanceTextView = (TextView) contentView.findViewById(R.id.harvest_tip_pay_way_dialog_wallet_balance);
        balanceTextView.setText(ResourcesUtils.getString(R.string.harvest_tip_pay_way_dialog_wallet_balance, userBalance));
        amountNumberTextView.setText(ResourcesUtils.getString(R.string.harvest_tip_money, totalFee));
        // Example: balance 5.0 and totalFee "8" give -3, so the wallet row gets no listener and
        // taps on it do nothing; with "1" the result is 4, and a tap dismisses the sheet and pays
        // from the wallet.
        if ((userBalance - Float.valueOf(totalFee)) >= 0) {
            walletPayRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payWayDialog.dismiss();
                    mPresenter.walletPay(corpCode, shareId, "USER_SHARE", totalFee);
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
                if (payWayDialog != null) {
                    payWayDialog.dismiss();
                }
                boolean supportWxPay = WxNativePayUtil.isSupportWxPay(SocietyTipActivity.this);
                if (supportWxPay) {
                    createOrder(totalFee);
                } else {
                    ActivityUtils.showShortToast(SocietyTipActivity.this, "未安装微信或微信版本不支持支付");
                }
            }
        });
        payWayDialog.setContentView(contentView);
        payWayDialog.setCanceledOnTouchOutside(true);
        payWayDialog.setCancelable(true);
        Window dialogWindow = payWayDialog.getWindow();
        // The sheet sits at the bottom, spans the full screen width in pixels and has a fixed 300
        // dp height.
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
    protected void setStatusBar() {
        // The base status bar setup runs first, then the bar is tinted with this screen's own
        // colour.
        super.setStatusBar();
        StatusBarUtil.setColorNoTranslucent(this, ResourcesUtils.getColor(R.color.society_tip_activity_statusbar_color));
    }

    /**
     * Both dialogs reach the Wx unified order only through here, with the same business type
     * string used for wallet payments.
     */
    private void createOrder(String totalFee) {
        mPresenter.wxUnifiedOrder(corpCode, shareId, "USER_SHARE", totalFee);
    }

    @Override
    public void startPay(HpayResData hpayResData) {
        // The prepay id is stored before launching payment because the result receiver needs it to
        // query the order.
        prepayId = hpayResData.getPrepayId();
        WxNativePayUtil.pay(this, hpayResData);
    }

    @Override
    public void showPayDialog(final Float userBalance) {
        // true opens the custom-amount dialog; false opens the sheet for the stored grid amount in
        // totalFee.
        if (other) {
            showOtherAmountNumberDialog(userBalance);
        } else {
            showPayWayDialog(userBalance);
        }
    }

    @Override
    public void showPayResult(String payStatus) {
        // Only the exact status "PAY_SUCCESS" closes the screen; any other value, null included,
        // shows a failure toast and keeps it open.
        if ("PAY_SUCCESS".equals(payStatus)) {
            ActivityUtils.showShortToast(this, "打赏成功");
            finish();
        } else {
            ActivityUtils.showShortToast(this, "打赏失败");
        }
    }

    /**
     * Maps the result code in the broadcast: 0 leads to an order query, -2 and -1 each show their
     * own toast, and any other code, including a missing extra that falls back to 100, shows a
     * generic failure toast.
     */
    private class WeixinPayBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra("wxpay_result", 100);
            switch (code) {
                case -2:
                    ActivityUtils.showShortToast(SocietyTipActivity.this, "用户取消支付");
                    break;
                case 0:
                    // Without a stored prepay id a success code does nothing, since there is no
                    // order to query.
                    if (StringUtils.isNotBlank(prepayId)) {
                        mPresenter.orderQuery(prepayId);
                    }
                    break;
                case -1:
                    ActivityUtils.showShortToast(SocietyTipActivity.this, "支付发生错误");
                    break;
                default:
                    ActivityUtils.showShortToast(SocietyTipActivity.this, "支付失败");
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further result broadcasts from reaching this finished activity.
        if (localReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        }
    }
}
