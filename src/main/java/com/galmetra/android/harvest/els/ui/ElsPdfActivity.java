/*
 * Displays a PDF from local storage, named by two intent extras, with the current page number and
 * the total page count. A progress indicator stays up from setComponents until the viewer's
 * load-complete callback. The title bar is hidden in landscape and shown otherwise.
 */
package com.galmetra.android.harvest.els.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lidong.pdf.PDFView;
import com.lidong.pdf.listener.OnLoadCompleteListener;
import com.lidong.pdf.listener.OnPageChangeListener;
import com.galmetra.android.harvest.app.business.base.BaseMVPActivity;
import com.galmetra.android.harvest.app.utils.ResourcesUtils;
import com.galmetra.android.harvest.els.presenter.ElsPdfPresenter;
import com.galmetra.android.harvest.els.view.ElsPdfView;
import com.galmetra.android.zhijing.R;

/******************************************************************************
 * Description: 点击下载完成pdf文件的浏览页
 *******************************************************************************/
public class ElsPdfActivity extends BaseMVPActivity<ElsPdfPresenter> implements ElsPdfView {

    /**
     * Package-private so ElsPdfActivity$$ViewBinder can assign these views.
     */
    @BindView(R.id.els_pdfview)
    PDFView mPdfview;
    @BindView(R.id.els_pdf_preview_page_no_tv)
    TextView mPageNoTv; // 页码
    @BindView(R.id.els_pdf_preview_total_page_num_tv)
    TextView mTotalPageNum; // 总页码
    @BindView(R.id.els_pdf_preview_title_layout)
    RelativeLayout mTitleLayout;

    private String mPdfName;
    private String mPdfUrl;

    @Override
    protected ElsPdfPresenter initPresenter() {
        return new ElsPdfPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.els_pdf);

        initData();
        setComponents();
    }

    private void initData() {
        Intent intent = getIntent();
        // Both extras are read without checks and passed straight to PDFView. If the caller omits
        // one, the value is null.
        mPdfUrl = intent.getStringExtra("COURSE_PDF_URL");
        mPdfName = intent.getStringExtra("COURSE_PDF_FILE_NAME");
    }

    private void setComponents() {
        initFinishBtn(R.id.return_btn);
        // The only hideProgress call is in loadComplete below, so the progress stays up until the
        // document finishes loading.
        showProgress();
        mPdfview.fileFromLocalStorage(new OnPageChangeListener() {
                                          @Override
                                          public void onPageChanged(int page, int pageCount) {
                                              // Only the page number is shown here. The total
                                              // comes from loadComplete instead of pageCount.
                                              mPageNoTv.setText(
                                                  ResourcesUtils.getString(R.string.els_pdf_page_no,
                                                      page));
                                          }
                                      },
            new OnLoadCompleteListener() {
                @Override
                public void loadComplete(int nbPages) {
                    hideProgress();

                    // nbPages is formatted into the total-page string once, when loading finishes.
                    mTotalPageNum.setText(ResourcesUtils.getString(R.string.els_pdf_total_page_num,
                        nbPages));
                }
            }, null, mPdfUrl, mPdfName);
    }

    /**
     * Android calls this only when the activity handles orientation changes itself instead of
     * being recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape hides the title bar. Portrait or any other orientation value shows it again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mTitleLayout.setVisibility(View.GONE);
        } else {
            mTitleLayout.setVisibility(View.VISIBLE);
        }
    }
}
