/*
 * Startup screen that reads the launching intent, either logs in with passed credentials or only
 * loads data, and then routes onward. initData first stores on MainApplication any link URI that
 * carries a path query parameter. It then calls loginAndLoadData when auto_login is true and
 * loadData otherwise. The WelcomeView callbacks navigationToNextPage and navigationToLoginActivity
 * each start one activity and finish this one.
 */
package com.galmetra.android.harvest.uc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.app.business.base.BaseMVPActivity;
import com.galmetra.android.harvest.index.ui.IndexActivity;
import com.galmetra.android.harvest.uc.presenter.WelcomePresenter;
import com.galmetra.android.harvest.uc.util.AppExitDialogUtil;
import com.galmetra.android.harvest.uc.view.WelcomeView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.android.zhijing.R;

public class WelcomeActivity extends BaseMVPActivity<WelcomePresenter>
    implements WelcomeView {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.uc_welcome_activity);
    initData();
  }

  @Override
  protected WelcomePresenter initPresenter() {
    return new WelcomePresenter(this);
  }

  @Override
  protected void setStatusBar() {
  }

  private void initData() {
    Intent intent = getIntent();
    // Opened by the app's link (zhijing://open?path=…): IndexActivity opens its path once.
    if (intent.getData() != null && intent.getData().getQueryParameter("path") != null) {
      MainApplication.h5SchemaUri = intent.getData();
    }
    String account = intent.getStringExtra("loginName");
    String password = intent.getStringExtra("passWord");
    // auto_login defaults to false, so a launch without extras reaches loadData with a null
    // password.
    boolean isCanLogin = intent.getBooleanExtra("auto_login",
        false);

    if (isCanLogin) {
      mPresenter.loginAndLoadData(account, password);
    } else {
      mPresenter.loadData(password);
    }
  }

  @Override
  public void navigationToNextPage() {
    // A non-blank stored ad image URL sends the user to AdActivity first; an empty or missing one
    // goes straight to IndexActivity.
    String adImgUrl = TbcSharedpreferences.get("AD_IMG_URL", "");
    if (!StringUtils.isBlank(adImgUrl)) {
      Intent intent = new Intent();
      intent.setClass(this, AdActivity.class);
      startActivity(intent);
      finish();
    } else {
      Intent intent = new Intent();
      intent.setClass(this, IndexActivity.class);
      startActivity(intent);
      finish();
    }
  }

  @Override
  public void navigationToLoginActivity() {
    Intent intent = new Intent();
    intent.setClass(this, LoginActivity.class);
    startActivity(intent);
    finish();
  }

  @Override
  protected void onDestroy() {
    // The presenter is detached before the base class's own teardown runs.
    mPresenter.detachView();
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A back press shows the exit dialog and returns true, so the default back handling does not
    // close the activity. The ACTION_DOWN check acts once per press.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      AppExitDialogUtil.showExitDialog(this);
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }
}
