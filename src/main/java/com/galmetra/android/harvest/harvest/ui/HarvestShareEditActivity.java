/*
 * Lets the user add text to the make given by make_id, preview it, and share it to a society
 * chosen in a dialog. Intent extras supply the id, cover path, fruit type and graphic list JSON;
 * the cover fills the header image, and the preview area opens the preview screen that matches the
 * type. A chosen society plus the typed text go to the presenter's shareUserMake, which reports
 * back through onShareSuccess to toast and close the screen. A guide shown once points out the
 * share and preview buttons.
 */
package com.galmetra.android.harvest.harvest.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.galmetra.android.harvest.app.business.base.BaseMVPActivity;
import com.galmetra.android.harvest.app.mapper.MsEnterpriseSetting;
import com.galmetra.android.harvest.app.utils.ActivityUtils;
import com.galmetra.android.harvest.app.utils.ResourcesUtils;
import com.galmetra.android.harvest.guide.position.OnBottomPosCallback;
import com.galmetra.android.harvest.guide.position.OnTopPosCallback;
import com.galmetra.android.harvest.guide.shape.CircleLightShape;
import com.galmetra.android.harvest.guide.util.NewbieGuide;
import com.galmetra.android.harvest.guide.util.NewbieGuideInterface;
import com.galmetra.android.harvest.harvest.presenter.HarvestShareEditPresenter;
import com.galmetra.android.harvest.harvest.util.SocietySelectDialog;
import com.galmetra.android.harvest.harvest.view.HarvestShareEditView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.textview.TbcTextView;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.android.zhijing.R;

public class HarvestShareEditActivity extends BaseMVPActivity<HarvestShareEditPresenter> implements HarvestShareEditView {
    @BindView(R.id.harvest_share_edit_share_btn)
    TbcTextView mShareBtn; // 分享按钮
    @BindView(R.id.harvest_share_edit_edittext)
    EditText mEdittext;  // 分享文本
    @BindView(R.id.harvest_share_edit_cover_iv)
    ImageView mCoverIv;  // 封面图
    @BindView(R.id.harvest_share_preview_btn)
    ImageView mPreviewBtn;  // 预览
    @BindView(R.id.harvest_share_edit_preview_area)
    View mPreviewArea;  // 预览区域
    /**
     * Filled from intent extras in initData; a missing extra leaves the field null.
     */
    private String mFruitCoverPath;
    private String mMakeId;
    private String mFruitType;
    private String mMakeRelListJson;
    /**
     * Kept in a field because the layout callback adds views through the instance created in
     * showNewbieGuide.
     */
    private NewbieGuide mNewbieGuide;

    @Override
    protected HarvestShareEditPresenter initPresenter() {
        return new HarvestShareEditPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.harvest_share_edit);
        // initData runs first because initComponents reads the cover path and fruit type it sets.
        initData();
        initComponents();
    }

    private void initData() {
        Intent intent = getIntent();
        mMakeId = intent.getStringExtra("make_id");
        mFruitCoverPath = intent.getStringExtra("fruit_cover_path");
        mFruitType = intent.getStringExtra("fruit_type");
        mMakeRelListJson = getIntent().getStringExtra("graphic_list");
    }

    /**
     * @description 初始化界面组件
     */
    private void initComponents() {
        initFinishBtn(R.id.return_btn);
        Glide.with(this).load(mFruitCoverPath).crossFade().into(mCoverIv);
        mPreviewArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only IMAGE_TEXT and IMAGE_SOUND open a preview, each with the same graphic_list
                // JSON; any other type makes the click do nothing.
                if (mFruitType.equals("IMAGE_TEXT")) {
                    Intent intent = new Intent(HarvestShareEditActivity.this, HarvestGraphicPreviewActivity.class);
                    intent.putExtra("graphic_list", mMakeRelListJson);
                    startActivity(intent);
                } else if (mFruitType.equals("IMAGE_SOUND")) {
                    Intent intent = new Intent(HarvestShareEditActivity.this, HarvestVoicePreviewActivity.class);
                    intent.putExtra("graphic_list", mMakeRelListJson);
                    startActivity(intent);
                }
            }
        });
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSocietyListDialog();
            }
        });
        // The saved flag keeps the guide to a single showing; it is written only once the guide is
        // actually shown.
        if (!TbcSharedpreferences.get("HARVEST_MAKE_SHARE_NEWBIE_GUIDE_0619", false)) {
            showNewbieGuide();
        }
    }

    private void showSocietyListDialog() {
        final SocietySelectDialog menuDialog = new SocietySelectDialog.Builder()
                .context(this)
                .itemSelectedListener(new SocietySelectDialog.ItemSelectedListener() {
                    @Override
                    public void onItemSelected(MsEnterpriseSetting enterpriseSetting) {
                        String text = mEdittext.getText().toString();
                        // Text, make id and fruit type come from this screen; corp code, society
                        // name and column id come from the chosen setting.
                        mPresenter.shareUserMake(text, mMakeId, enterpriseSetting.getCorpCode(), mFruitType, enterpriseSetting.getEnterpriseName(), enterpriseSetting.getColumnId());
                    }
                })
                .build();
        menuDialog.show();
    }

    /**
     * @description 分享成功消息回调
     */
    @Override
    public void onShareSuccess(String societyName) {
        // An empty society name falls back to the default name 收获圈 in the success message, and the
        // screen then closes.
        ActivityUtils.showMiddleShortToast(HarvestShareEditActivity.this, ResourcesUtils.getString(R.string.harvest_share_success_hint, (StringUtils.isEmpty(societyName) ? "收获圈" : societyName)));
        finish();
    }

    /**
     * 显示页面指引界面
     */
    public void showNewbieGuide() {
        mNewbieGuide = new NewbieGuide(this)
                .touchRemove(true)
                .intercept(true)
                .setOnLayoutCallback(new NewbieGuideInterface.OnLayoutCallback() {
                    @Override
                    public void onLayouted() {
                        //蒙层需要在布局完成后实例化，否则 target View 无位置信息
                        mNewbieGuide.addCustomView(mShareBtn, R.layout.harvest_share_btn_guide_layout,new OnBottomPosCallback())
                                .addHighlight(mPreviewBtn, R.layout.harvest_share_preview_guide_layout,new OnTopPosCallback(),new CircleLightShape())
                                .show();
                        // Saved only after show, so leaving before layout completes means the
                        // guide is offered again on the next visit.
                        TbcSharedpreferences.save("HARVEST_MAKE_SHARE_NEWBIE_GUIDE_0619", true);
                    }
                });

    }

}
