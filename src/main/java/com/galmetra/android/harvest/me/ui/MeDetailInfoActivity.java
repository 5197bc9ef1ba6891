/*
 * Profile-detail screen that shows the user's avatar, nickname and mobile number and lets the user
 * change the avatar or the name. onCreate inflates the layout, restores the pending photo path,
 * attaches click handlers and asks the presenter for user info, which comes back through showInfo.
 * Changing the avatar runs a chain of activity results: camera or album, then crop, then the
 * presenter upload, then updateHeadImgInfo. Each successful change sets mIsBaseInfoModified, and
 * onBack turns that flag into RESULT_OK for the caller.
 */
package com.galmetra.android.harvest.me.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.app.business.base.BaseMVPActivity;
import com.galmetra.android.harvest.app.business.comp.TbcMenuDialog;
import com.galmetra.android.harvest.app.business.domain.AppErrorInfo;
import com.galmetra.android.harvest.app.mapper.UserInfo;
import com.galmetra.android.harvest.app.utils.ActivityUtils;
import com.galmetra.android.harvest.app.utils.AppPathUtil;
import com.galmetra.android.harvest.app.utils.ImageLoader;
import com.galmetra.android.harvest.app.utils.ResourcesUtils;
import com.galmetra.android.harvest.me.presenter.MeDetailInfoPresenter;
import com.galmetra.android.harvest.me.util.MeUtil;
import com.galmetra.android.harvest.me.view.MeDetailInfoView;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;
import com.galmetra.android.zhijing.R;

import java.io.File;
import java.util.UUID;

/**
 * <p>
 * Description: [个人详细信息]<br>
 */
public class MeDetailInfoActivity extends BaseMVPActivity<MeDetailInfoPresenter> implements
	MeDetailInfoView {
	
	@BindView(R.id.return_btn)  TbcDrawableTextView mReturnBtn;
	@BindView(R.id.me_detail_head_iv) ImageView mHeadIv;
	@BindView(R.id.me_detail_head_layout)  RelativeLayout mHeadLayout;
	@BindView(R.id.me_detail_name_tv) TextView mNameTv;
	@BindView(R.id.me_detail_phone_tv) TextView mPhoneTv;
	@BindView(R.id.me_detail_phone_layout)RelativeLayout mPhoneLayout;
	@BindView(R.id.me_detail_password_layout) RelativeLayout mPasswordLayout;
	@BindView(R.id.me_detail_adress_layout) RelativeLayout mAdressLayout;
	@BindView(R.id.me_detail_name_layout) RelativeLayout mMeDetailNameLayout;


	/**
	 * Both fields hold this activity itself and are set in initData. The listeners and the toast
	 * call use them.
	 */
	private Context mContext;
	private Activity mActivity;
	// 拍照照片存储路径
	private String mPhotoFilePath;
	// 是否修改个人信息
	private boolean mIsBaseInfoModified = false;

	@Override
	protected MeDetailInfoPresenter initPresenter() {
		return new MeDetailInfoPresenter(MeDetailInfoActivity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_detail_info_activity);
		initData(savedInstanceState);
		setComponents();
		loadData();
	}

	private void initData(Bundle savedInstanceState) {
		mContext = MeDetailInfoActivity.this;
		mActivity = MeDetailInfoActivity.this;
		// savedInstanceState is non-null only when the activity is recreated. Restoring PHOTO_PATH
		// lets a camera result (code 200) still find the photo file if the activity was destroyed
		// while the camera ran.
		if (savedInstanceState != null) {
			mPhotoFilePath = savedInstanceState.getString("PHOTO_PATH");
		}
	}

	private void loadData() {
		mPresenter.getUserInfo();
	}

	/**
	 * <p>Discription:[初始化各控件状态]</p>
	 */
	private void setComponents(){
		mReturnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		// 设置头像，选择拍照或者相册
		mHeadLayout.setOnClickListener(view -> {
			onHeadClick();
		});
		//修改个人信息
		mMeDetailNameLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//修改个人信息,打开名字编辑页面
				Intent intent = new Intent(mActivity,MeEditNameActivity.class);
				// The current name text is passed as USER_NAME. Request code 600 lets
				// onActivityResult pick up the edited name.
				intent.putExtra("USER_NAME",mNameTv.getText().toString());
				startActivityForResult(intent, 600);
			}
		});
		mPasswordLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mActivity, MeModifyPwActivity.class));
			}
		});
		mAdressLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
	}
	
	/**
	 * <p>Discription:[选择头像]</p>
	 */
	private  void onHeadClick(){
		// The menu lists camera first and album second, so position 0 opens the camera and
		// position 1 opens the system album. Any other position does nothing.
		TbcMenuDialog menuDialog = new TbcMenuDialog.Builder().context(mActivity)
				.title(ResourcesUtils.getString(R.string.me_menu_change_head_img))
				.items(ResourcesUtils.getString(R.string.app_menu_select_from_camera),
						ResourcesUtils.getString(R.string.app_menu_select_from_alum)).itemSelectedListener(
						new TbcMenuDialog.ItemSelectedListener() {
							@Override
							public void itemSelected(String itemTitle, int position) {
								if (position == 0) { // 打开相机
									openCamera();
								} else if (position == 1) { // 打开系统相册
									new MeUtil().openSystemAlbum(mActivity);
								}
							}
						}).build();
		menuDialog.show();
	}
	
	/**
	 * <p>Discription:[打开系统相机]</p>
	 */
	private void openCamera() {
		// A random UUID with its dashes removed gives 32 hex characters plus .png, a unique name
		// in the image disk cache. The full path is stored before the camera starts so that the
		// crop step can read it later.
		String photoFileName = UUID.randomUUID().toString().replace("-", "") + ".png";
		File photoFile = new File(AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance()), photoFileName);
		mPhotoFilePath = photoFile.getPath();
		new MeUtil().openCamera(mActivity, mPhotoFilePath);
	}
	

	

	@Override
	public void showInfo(UserInfo userInfo) {
		showHeadImg(userInfo);
		mNameTv.setText(userInfo.getNickName());
		mPhoneTv.setText(userInfo.getMobile());
	}

	@Override
	public void showHeadImg(UserInfo userInfo) {
		// A local file is used only when there is no server URL and a local path exists. Otherwise
		// faceUrl is passed as it is, null included.
		if (userInfo.getFaceUrl() == null && userInfo.getLocalHeadImgPath() != null) {
			ImageLoader.setHeadRoundImageView(mHeadIv, new File(userInfo.getLocalHeadImgPath()), this);
		} else {
			ImageLoader.setHeadRoundImageView(mHeadIv, userInfo.getFaceUrl(), this);
		}
	}

	@Override
	public void updateHeadImgInfo(String serverPath) {
		System.out.println("===MeDetailInfoActivity.updateHeadImgInfo=="+serverPath);
		ImageLoader.setHeadRoundImageView(mHeadIv, serverPath, MeDetailInfoActivity.this);
		// Marks the profile as changed so that leaving the screen reports RESULT_OK.
		mIsBaseInfoModified = true;
	}

	@Override
	public void showErrorMessage(AppErrorInfo appErrorInfo) {
		ActivityUtils.showLongToast(mContext, appErrorInfo.getCause());
	}
	 
	/**
	 * PHOTO_PATH is written before the base class saves its own state, and initData reads it back.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// 保存照片路径，供恢复应用使用
		outState.putString("PHOTO_PATH", mPhotoFilePath);
		super.onSaveInstanceState(outState);
	}
	 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled. A cancelled camera, album, crop or name edit leaves
		// the screen unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 200) { // 调用相机返回
				new MeUtil().openCropActivity(mActivity, mPhotoFilePath);
			} else if (requestCode == 300) { // 调用系统相册返回
				if (data != null) {
					new MeUtil().systemAlbumJumpToCropActivity(mActivity, data);
				}
			} else if (requestCode == 500) { // 调用剪切返回
				if (data != null) {
					Bundle bundle = data.getExtras();
					// MODIFY_PORTRAIT holds the cropped portrait and RETURN_TYPE holds the user's
					// choice. A null RETURN_TYPE uploads the portrait, but only if one came back.
					// SYSTEM_ALBUM or CAMERA restarts the selection, so the user can go through
					// the crop step more than once.
					String portrait = bundle.getString("MODIFY_PORTRAIT");
					String returnType = bundle.getString("RETURN_TYPE");

					if (returnType == null) { // 完成
						if (portrait != null) {
							mPresenter.uploadNewUserFace(portrait);
						}
					} else if (returnType.equals("SYSTEM_ALBUM")) { // 重新选择
						new MeUtil().openSystemAlbum(mActivity);
					} else if (returnType.equals("CAMERA")) { // 拍照
						openCamera();
					}

				}
			}else if(requestCode == 600){//姓名修改成功返回
				if (data != null){
					// The edited name is shown directly, and no presenter call is made here.
					String userNewName = data.getExtras().getString("USER_NAME");
					mNameTv.setText(userNewName);
					mIsBaseInfoModified = true;
				}
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of Back is taken over and consumed. The key-up and all other keys go
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			onBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onBack() {
		// The return button and the Back key both end here. If nothing changed, the caller gets
		// the default result instead of RESULT_OK.
		if (mIsBaseInfoModified) {
			this.setResult(RESULT_OK);
		}
		finish();
	}
	
}
