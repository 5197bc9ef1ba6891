/*
 * Single-field editor for one piece of user information. Its kind arrives in the USER_INFO_TYPE
 * extra and its current value in USER_INFO_VALUE. The type string sets the title, hint, input type
 * and validation by comparing against the localized phone and remark labels. Save returns the type
 * and the edited text with RESULT_OK, while the return button finishes without a result.
 */
package com.galmetra.android.harvest.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.harvest.app.utils.ActivityUtils;
import com.galmetra.android.harvest.app.utils.ResourcesUtils;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;
import com.galmetra.android.mc.comp.textview.TbcTextView;
import com.galmetra.android.zhijing.R;

/**
 * 
 * <p>
 * Description: [修改用户信息,姓名,手机号等]<br>
 */
public class MeEditActicity extends BaseAppCompatActivity {

	// 要修改的类型
	private String infoType;
	// Intent
	private Intent mDataIntent;
	// EditText
	private EditText mEditText;
	// 编辑框内原始内容
	private String mOriginalValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_edit_activity);
		initData();
		initComponents();
	}

	/**
	 * <p>
	 * Discription:[初始化数据]
	 * </p>
	 */
	private void initData() {
		// 获取传递过来的数据
		mDataIntent = getIntent();
		infoType = mDataIntent.getStringExtra("USER_INFO_TYPE");
	}

	/**
	 * <p>
	 * Discription:[初始化组件]
	 * </p>
	 */
	private void initComponents() {
		// 初始化标题
		initTitle();
		// 初始化返回按钮
		initReturnBtn();
		// 初始化保存按钮
		initSaveBtn();
		// 初始化编辑框
		initEditText();
	}

	/**
	 * <p>
	 * Discription:[初始化返回按钮 ]
	 * </p>
	 */
	private void initReturnBtn() {
		TbcDrawableTextView returnBtn = (TbcDrawableTextView) findViewById(R.id.return_btn);
		if (returnBtn != null) {
			returnBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/**
	 * <p>
	 * Discription:[初始化标题]
	 * </p>
	 */
	private void initTitle() {
		TextView titleTv = (TextView) findViewById(R.id.me_edit_title_tv);
		if (titleTv != null) {
			titleTv.setText(ResourcesUtils.getString(R.string.me_edit_title, infoType));
		}
	}

	/**
	 * <p>
	 * Discription:[初始化保存按钮]
	 * </p>
	 */
	private void initSaveBtn() {
		TbcTextView saveBtn = (TbcTextView) findViewById(R.id.me_edit_save_btn);
		if (saveBtn != null) {
			saveBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// && short-circuits here. For an invalid phone entry only the invalid-number
					// toast is shown, and isRepeat is not checked.
					if (isValid() && !isRepeat()) {// 有效内容
						Intent intent = new Intent(); // 创建意图对象
						// 将数据封装到Intent中
						intent.putExtra("USER_INFO_TYPE", infoType);
						intent.putExtra("USER_INFO_VALUE", mEditText.getText().toString());
						// 设置返回给上一页面的数据
						MeEditActicity.this.setResult(RESULT_OK, intent);
						// 结束当前页面
						finish();
					}
				}

			});
		}
	}

	/**
	 * <p>
	 * Discription:[判断内容是否有效]
	 * </p>
	 */
	private boolean isValid() {
		boolean valid = false;
		// A type counts as a phone only when it equals the localized me_info_phone text. A phone
		// entry must be exactly 11 characters, so a 10- or 12-character entry is rejected with a
		// toast. Every other type passes.
		if (ResourcesUtils.getString(R.string.me_info_phone).equals(infoType)) {
			if (mEditText.getText().toString().length() != 11) {
				ActivityUtils.showShortToast(this, R.string.me_edit_invalid_phone_num);
			} else {
				valid = true;
			}
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * <p>
	 * Discription:[判断输入内容是否和原来重复]
	 * </p>
	 */
	private boolean isRepeat() {
		boolean isRepeat = false;
		// An empty or missing original value never counts as a repeat, so a first value for a
		// field can always be saved. Otherwise an unchanged entry is refused with a toast.
		if (StringUtils.isNotEmpty(mOriginalValue) && mOriginalValue.equals(mEditText.getText().toString())) {
			isRepeat = true;
			ActivityUtils.showShortToast(this, ResourcesUtils.getString(R.string.me_edit_repeat_value, infoType));
		}
		return isRepeat;
	}

	/**
	 * <p>
	 * Discription:[初始化编辑框]
	 * </p>
	 */
	private void initEditText() {
		mEditText = (EditText) findViewById(R.id.me_edit_et);
		// The original value is read before the null check so that isRepeat can compare against
		// it. It also becomes the starting text of the box.
		mOriginalValue = mDataIntent.getStringExtra("USER_INFO_VALUE");
		if (mEditText != null) {
			// 初始化为存在数据
			mEditText.setText(mOriginalValue);
			// 根据不同的类型初始化不同的信息
			mEditText.setHint(ResourcesUtils.getString(R.string.me_edit_hint, infoType));
			// 判断输入手机号码
			if (ResourcesUtils.getString(R.string.me_info_phone).equals(infoType)) {
				// Only the phone type gets a phone keypad. The remark type gets a taller box and a
				// 100-character cap, and any other type keeps the layout's defaults.
				mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
			} else if (ResourcesUtils.getString(R.string.me_info_remark).equals(infoType)) {
				// 个人描述
				mEditText.setMinHeight(300);
				mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
			}
		}
	}

}
