/*
 * Shows a paged grid of album pictures to pick from, lets the user switch folders through a popup
 * list, and returns the chosen paths to the caller as a RESULT_OK intent. Loading goes through the
 * presenter, which calls back updataGridview or refreshGridview; both advance mPageNo only for a
 * non-empty page, and loadData always asks for mPageNo + 1. Reaching the bottom of the scroll view
 * loads the next page of mCurrentFolderId, while picking another folder first resets mPageNo to
 * -1. A camera shot is written to a path kept across recreation and is returned together with the
 * grid selection.
 */
package com.galmetra.android.harvest.harvest.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.app.business.base.BaseMVPActivity;
import com.galmetra.android.harvest.app.utils.ActivityUtils;
import com.galmetra.android.harvest.app.utils.AppPathUtil;
import com.galmetra.android.harvest.app.utils.PermissionUtil;
import com.galmetra.android.harvest.app.utils.StatusBarUtil;
import com.galmetra.android.harvest.global.ui.CommonShowImageActivity;
import com.galmetra.android.harvest.guide.position.OnAlignTopPosCallback;
import com.galmetra.android.harvest.guide.util.NewbieGuide;
import com.galmetra.android.harvest.harvest.adapter.HarvestAlbumFolderAdapter;
import com.galmetra.android.harvest.harvest.adapter.HavestPictureAdapter;
import com.galmetra.android.harvest.harvest.presenter.HarvestPicSelectPresenter;
import com.galmetra.android.harvest.harvest.view.HarvestPicSelectView;
import com.galmetra.android.harvest.home.util.ListUtil;
import com.galmetra.android.harvest.me.util.MeUtil;
import com.galmetra.android.harvest.tam.domain.AlbumFolder;
import com.galmetra.android.harvest.tam.domain.AlbumImage;
import com.galmetra.android.mc.R;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** 
 * @description 选择图片activity
 */

public class HarvestPicSelectActivity extends BaseMVPActivity<HarvestPicSelectPresenter> implements HarvestPicSelectView {

    /**
     * Passed to the adapter as its selection limit; the onOverSelected callback below only shows
     * the matching toast.
     */
    private static final int MAX_SELECTION = 10; //用户单次最多可以上传多少张图片
    private HavestPictureAdapter mPictureAdapter;
    private GridView mAlbumGridView; //相册中所有图片列表
    private LinearLayout mNextStepLayout; //下一步按钮
    private LinearLayout mFolderBtn; //文件夹切换按钮
    private TextView mFolderNameTv; //文件夹名称
    private ImageView mFolderArrow; //文件夹箭头
    private TextView mSelectedCountTv; //选中图片个数
    private TextView mReturnBtn; //放弃编辑图文编辑器
    /**
     * Every picture loaded so far for the current folder, in the order handed to the adapter, so
     * that onPictureClick can look up a grid position in it.
     */
    private List<AlbumImage> mCurrentAlbumList; //显示在grid view中的图片列表
    private List<AlbumFolder> mAlbumFolderList; //相册文件夹列表
    private PopupWindow mFolderWindow;
    /**
     * Index of the last page received; -1 means none yet, so the first loadData asks for page 0.
     */
    private int mPageNo = -1;
    /**
     * Starts as ALL_PIC_TAG from onCreate and becomes a folder path once another folder is picked;
     * bottom-of-scroll loads reuse it.
     */
    private String mCurrentFolderId; //当前的文件夹Id
    private View mFolderPopView;
    /**
     * Whether the folder popup is meant to be open; flipped by the folder button and cleared by a
     * folder item click.
     */
    private boolean mIsFolderShowing = false;
    /**
     * Target file of the pending camera shot, set in openCamera and read back in onActivityResult.
     */
    private String mPhotoFilePath;
    private RelativeLayout mHeadLayout;
    /**
     * Read from the select_pic_mode extra with default 1 and passed to the adapter; mode 2 is the
     * only one in which a new selection updates the count label.
     */
    private int mMode; // 调用本界面的编辑器种类

    @Override
    protected HarvestPicSelectPresenter initPresenter() {
        return new HarvestPicSelectPresenter(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColorNoTranslucent(this, this.getResources().getColor(R.color.black));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before initComponents looks views up, and loadData runs last
        // because its callbacks use the grid and adapter created there.
        setContentView(com.galmetra.android.zhijing.R.layout.harvest_pic_select_activity);
        initData(savedInstanceState);
        initComponents();
        loadData("ALL_PIC_TAG");
    }

    /**
     * @description 初始化成员变量
     */
    private void initData(Bundle savedInstanceState) {
        // Non-null only on recreation; restoring the camera path lets a pending camera result
        // still be added.
        if (null != savedInstanceState) {
            mPhotoFilePath = savedInstanceState.getString("PHOTO_PATH");
        }
        mMode = getIntent().getIntExtra("select_pic_mode",1);
        mCurrentAlbumList = new ArrayList<>();
        mAlbumFolderList = new ArrayList<>();
    }

    /**
     * @description 初始化view界面组件
     */
    private void initComponents() {
        mReturnBtn = (TextView) findViewById(com.galmetra.android.zhijing.R.id.return_btn);
        initFinishBtn(mReturnBtn);
        //显示图片的数量
        mSelectedCountTv = (TextView) findViewById(com.galmetra.android.zhijing.R.id.harvest_pic_select_total_num_tv);
        final LinearLayout linearLayout = (LinearLayout) findViewById(com.galmetra.android.zhijing.R.id.harvest_all_pic_main_ll);
        final ScrollView scrollView = (ScrollView) findViewById(com.galmetra.android.zhijing.R.id.harvest_all_pic_scroll_view);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        lastY = scrollView.getScrollY();
                        // At the bottom, the scroll offset equals content height minus viewport
                        // height: with content 3000 and viewport 1200, lifting a finger at scrollY
                        // 1800 loads the next page of the current folder.
                        if (lastY == (linearLayout.getHeight() - scrollView.getHeight())) {
                            HarvestPicSelectActivity.this.loadData(mCurrentFolderId);
                        }
                        break;
                    default:
                        break;
                }
                // Returning false lets the ScrollView still handle the touch and scroll normally.
                return false;
            }
        });
        //所有图片列表
        mAlbumGridView = (GridView) findViewById(com.galmetra.android.zhijing.R.id.harvest_all_pic_gridview);
        mPictureAdapter = new HavestPictureAdapter(mMode,MAX_SELECTION, HarvestPicSelectActivity.this);
        mAlbumGridView.setAdapter(mPictureAdapter);
        mPictureAdapter.setOnItemClickListener(new HavestPictureAdapter.OnItemClickListener() {
            @Override
            public void onSelected(String path,int selectedNum) {
                // New selections update the count only in mode 2, while cancellations update it in
                // every mode.
                if(mMode == 2) {
                    updateSelectedCountTv(selectedNum);
                }
            }

            @Override
            public void onSelectedCanceled(String path,int selectedNum) {
                updateSelectedCountTv(selectedNum);
            }

            @Override
            public void onOverSelected() {
                ActivityUtils.showMiddleShortToast(HarvestPicSelectActivity.this, com.galmetra.android.zhijing.R.string.harvest_select_pic_max_num);
            }

            @Override
            public void onPictureClick(int position) {
                // Assumes position indexes mCurrentAlbumList; the viewer gets a one-item list with
                // saving and paging turned off.
                AlbumImage pic = mCurrentAlbumList.get(position);
                ArrayList<String> list = new ArrayList<>();
                list.add(pic.getImagePath());
                Intent intent = new Intent(HarvestPicSelectActivity.this, CommonShowImageActivity.class);
                intent.putStringArrayListExtra("url_list",list);
                intent.putExtra("showSaveAndPage",false);
                intent.putExtra("allow_save",false);
                HarvestPicSelectActivity.this.startActivity(intent);
            }

            @Override
            public void onCameraClick() {
                // Opens the camera at once when permission is already held; otherwise
                // onRequestPermissionsResult opens it for request code 150 once everything is
                // granted.
                if(PermissionUtil.isGrantCameraPermission(150,HarvestPicSelectActivity.this)) {
                    openCamera();
                }
            }
        });
        mNextStepLayout = (LinearLayout) findViewById(com.galmetra.android.zhijing.R.id.harvest_pic_select_next_btn_layout);
        TextView nextBtn = (TextView) findViewById(com.galmetra.android.zhijing.R.id.harvest_pic_select_next_btn);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToMakeActivity();
            }
        });
        mFolderNameTv = (TextView) findViewById(com.galmetra.android.zhijing.R.id.harvest_pic_select_folder_name_tv);
        mFolderArrow = (ImageView) findViewById(com.galmetra.android.zhijing.R.id.harvest_pic_select_folder_arrow_iv);
        mFolderBtn = (LinearLayout) findViewById(com.galmetra.android.zhijing.R.id.harvest_pic_select_category_btn);
        mFolderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first, so it names the state being entered: opening loads or
                // shows the folders and hides return and next, closing dismisses the popup and
                // restores them.
                mIsFolderShowing = !mIsFolderShowing;
                if (mIsFolderShowing) {
                    mFolderArrow.setImageResource(com.galmetra.android.zhijing.R.drawable.harvest_select_pic_up_arrow);
                    showAlbumFolderWindow();
                    hideReturnAndNextBtn();
                } else {
                    mFolderArrow.setImageResource(com.galmetra.android.zhijing.R.drawable.harvest_select_pic_down_arrow);
                    mFolderWindow.dismiss();
                    showReturnAndNextBtn();
                }
            }
        });
        mHeadLayout = (RelativeLayout) findViewById(com.galmetra.android.zhijing.R.id.harvest_pic_select_head_layout);
        // The popup is built once here and reused; showFolderList only fills and shows it.
        initFolderWindow();
        // Registered after the grid exists; the guide itself appears on a later layout pass once
        // the grid has items.
        showNewbieGuide();
    }


    /**
     * @description 初始化文件夹弹窗
     */
    private void initFolderWindow() {
        mFolderPopView = LayoutInflater.from(this).inflate(com.galmetra.android.zhijing.R.layout.harvest_album_folder_pop_window, null);
        // Full-screen popup; with outside touches and focus turned off, this class dismisses it
        // only from the folder button or a folder item click.
        mFolderWindow = new PopupWindow(mFolderPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mFolderWindow.setOutsideTouchable(false);
        mFolderWindow.setAnimationStyle(com.galmetra.android.zhijing.R.style.album_folder_popupAnimation);
        mFolderWindow.setFocusable(false);
    }

    /**
     * @description 加载指定文件夹的下一页图片
     */
    private void loadData(String folderId) {
        // The folder is recorded before the request so later scroll loads and the folder-change
        // check use it; the page asked for is one past the last received, e.g. page 0 when mPageNo
        // is -1.
        mCurrentFolderId = folderId;
        mPresenter.loadAlbumPictures(folderId, mPageNo + 1, this);
    }

    /**
     * @description 显示相册文件夹列表
     */
    private void showAlbumFolderWindow() {
        // The presenter is asked for folders only while none are cached; once showFolderList
        // stores a list, later opens reuse it.
        if (ListUtil.isEmptyList(mAlbumFolderList)) {
            mPresenter.getAlbumFolderList(this);
        } else {
            showFolderList(mAlbumFolderList);
        }
    }

    /**
     * @description 退回图文编辑器+放回图片地址
     */
    private void backToMakeActivity() {
        ArrayList<String> list = new ArrayList<>();
        List<String> mSelectedList = mPictureAdapter.getSelectedList();
        // The paths are copied into a new list before the adapter selection is cleared, and that
        // copy goes back to the caller under picure_list with RESULT_OK.
        list.addAll(mSelectedList);
        mPictureAdapter.clearSelectedList();
            Intent makeActivityIntent = new Intent(HarvestPicSelectActivity.this, HarvestGraphicMakeActivity.class);
            makeActivityIntent.putStringArrayListExtra("picure_list", list);
            setResult(RESULT_OK, makeActivityIntent);
            finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the path chosen in openCamera across recreation while the camera is open.
        outState.putString("PHOTO_PATH",mPhotoFilePath);
        super.onSaveInstanceState(outState);
    }

    /**
     * @description 处理相机拍照返回的图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 200 with RESULT_OK is handled: the shot is appended to the adapter
        // selection and everything is returned at once, so a cancelled camera leaves this screen
        // open.
        if (resultCode == RESULT_OK && requestCode == 200) {
            mPictureAdapter.getSelectedList().add(mPhotoFilePath);
            backToMakeActivity();
        }
    }

    /**
     * @description 相机权限授予后启动相机
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Nothing happens unless every permission result is granted; case 150 matches the code
        // used in onCameraClick.
        if (PermissionUtil.isUserAllGranted(grantResults)) {
            switch (requestCode) {
                case 150:
                    openCamera();
                    break;
            }
        }
    }


    /**
     * @description 启动相机
     */
    private void openCamera() {
        // A random UUID with its four dashes removed gives a 32-character name, so each shot gets
        // its own file in the image cache directory.
        String photoName = UUID.randomUUID().toString().replace("-", "") + ".png";
        File photo = new File(AppPathUtil.getImageDiskCacheDir(MainApplication.getInstance()), photoName);
        mPhotoFilePath = photo.getPath();
        new MeUtil().openCamera(this, mPhotoFilePath);
    }

    /**
     * @description 显示已经选中图片的数量
     */
    private void updateSelectedCountTv(int num){
        // INVISIBLE rather than GONE keeps the label's space in the layout when nothing is
        // selected.
        if(num==0){
            mSelectedCountTv.setVisibility(View.INVISIBLE);
        }else{
            mSelectedCountTv.setVisibility(View.VISIBLE);
            mSelectedCountTv.setText(String.valueOf(num));
        }
    }

    /**
     * @description 加载更多相册
     * @param picturesPathList 图片地址列表
     */
    @Override
    public void updataGridview(final List<AlbumImage> picturesPathList) {
        // A page that fails the non-empty check changes nothing, so mPageNo stays put and the next
        // bottom-of-scroll load asks for the same page again.
        if (ListUtil.isNotEmptyList(picturesPathList)) {
            mAlbumGridView.setVisibility(View.VISIBLE);
            mPageNo++;
            // Appending to both lists keeps adapter positions and mCurrentAlbumList aligned.
            mCurrentAlbumList.addAll(picturesPathList);
            mPictureAdapter.updateData(picturesPathList);
        }
    }

    /**
     * @description 刷新相册apdater
     */
    @Override
    public void refreshGridview(List<AlbumImage> picturesPathList) {
        // Same page bookkeeping as updataGridview, but the current list and the adapter data are
        // replaced instead of appended to.
        if (ListUtil.isNotEmptyList(picturesPathList)) {
            mAlbumGridView.setVisibility(View.VISIBLE);
            mPageNo++;
            mCurrentAlbumList.clear();
            mCurrentAlbumList.addAll(picturesPathList);
            mPictureAdapter.refreshData(picturesPathList);
        }
    }

    @Override
    public void hideGridview() {
        mAlbumGridView.setVisibility(View.INVISIBLE);
    }


    @Override
    public void showFolderList(List<AlbumFolder> mFolderList) {
        // Caching the list stops showAlbumFolderWindow from fetching again; a fresh adapter is
        // bound on each call.
        mAlbumFolderList = mFolderList;
        mFolderWindow.showAsDropDown(mHeadLayout);
        ListView folderLv = (ListView) mFolderPopView.findViewById(com.galmetra.android.zhijing.R.id.harvest_album_folder_pop_window_listview);
        HarvestAlbumFolderAdapter targetFolderAdapter = new HarvestAlbumFolderAdapter(mAlbumFolderList, this);
        folderLv.setAdapter(targetFolderAdapter);
        folderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            //点击目录跳转到目标文件夹
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlbumFolder albumFolder = (AlbumFolder) parent.getItemAtPosition(position);
                mFolderWindow.dismiss(); //关闭文件夹弹窗
                mIsFolderShowing = false;
                mFolderNameTv.setText(albumFolder.getName()); // 改变文件夹的名字
                mFolderArrow.setImageResource(com.galmetra.android.zhijing.R.drawable.harvest_select_pic_down_arrow); //文件夹箭头改变
                showReturnAndNextBtn(); //展示出返回和下一步的btn
                // Picking the folder already shown only closes the popup; a different one resets
                // paging to -1 so loadData starts it at page 0.
                if (!(albumFolder.getFolderPath().equals(mCurrentFolderId))) { //判断文件夹是否点击的一样
                    mPageNo = -1; //重置分页pageNo
                    loadData(albumFolder.getFolderPath());
                }
            }
        });
    }

    private void showReturnAndNextBtn ( ) {
        mReturnBtn.setVisibility( View.VISIBLE);
        mNextStepLayout.setVisibility(View.VISIBLE);
    }


    private void hideReturnAndNextBtn()  {
        mReturnBtn.setVisibility( View.GONE);
        mNextStepLayout.setVisibility( View.GONE);
    }

    private void showNewbieGuide(){
        mAlbumGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is never removed, so it runs on every layout pass; the saved flag
                // below is what limits the guide to one showing.
                int itemCount = mAlbumGridView.getCount();
                if(itemCount > 0&&!TbcSharedpreferences.get("HARVEST_SELECT_PIC_INVITE_NEWBIE_GUIDE_0619",false)) {
                    int targetPosition = 0;
                    int layoutResource = com.galmetra.android.zhijing.R.layout.harvest_select_pic_guide_top_layout;
                    // With more than six items the guide points at child 6 using the middle
                    // layout, otherwise at child 0 with the top layout; e.g. 4 items target child
                    // 0, 12 items target child 6.
                    if (itemCount > 6) {
                        targetPosition = 6;
                        layoutResource = com.galmetra.android.zhijing.R.layout.harvest_select_pic_guide_middle_layout;
                    }
                    // getChildAt counts only the grid's currently attached child views, not
                    // adapter positions.
                    View targetView = mAlbumGridView.getChildAt(targetPosition);
                    new NewbieGuide(HarvestPicSelectActivity.this)
                            .touchRemove(true)
                            .intercept(true)
                            .addCustomView(targetView,layoutResource, new OnAlignTopPosCallback(0, -20))
                            .show();
                    TbcSharedpreferences.save("HARVEST_SELECT_PIC_INVITE_NEWBIE_GUIDE_0619",true);
                }
            }
        });

    }
}
