/*
 * Shows one home banner image and, on tap, opens the screen its banner type points to. newInstance
 * packs the five string fields into the fragment arguments under the public key constants.
 * onCreate reads them back into fields before onCreateView loads the image with Glide and wires
 * the click handler. Every tap is first recorded with the banner title before the handler branches
 * on type.
 */
package com.galmetra.android.harvest.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galmetra.android.harvest.app.business.base.AppWebViewActivity;
import com.galmetra.android.harvest.app.business.base.BaseAppFragment;
import com.galmetra.android.harvest.app.utils.LinkUtil;
import com.galmetra.android.harvest.ck.util.CkEventColectionUtil;
import com.galmetra.android.harvest.els.ui.ElsMainActivity;
import com.galmetra.android.harvest.square.util.MobileAppUtil;
import com.galmetra.android.harvest.task.util.TaskUtil;
import com.galmetra.android.zhijing.R;

public class HomeBannerBarFragment extends BaseAppFragment {

    /**
     * These keys are used both when writing and when reading the arguments, so a key change stays
     * consistent on both sides.
     */
    public static final String TYPE="type";
    public static final String LINKTITLE="linkTitle";
    public static final String IMGURL="imgUrl";
    public static final String RESOURCEID="resourceId";
    public static final String LINK="link";
    private String type;
    private String linkTitle;
    private String imgUrl;
    private String resourceId;
    private String link;

    public static HomeBannerBarFragment newInstance(String type,String linkTitle,String imgUrl,String resourceId,String link) {
        HomeBannerBarFragment homeBannerBarFragment=new HomeBannerBarFragment();
        Bundle bundle=new Bundle();
        bundle.putString(HomeBannerBarFragment.TYPE,type);
        bundle.putString(HomeBannerBarFragment.LINKTITLE,linkTitle);
        bundle.putString(HomeBannerBarFragment.IMGURL,imgUrl);
        bundle.putString(HomeBannerBarFragment.RESOURCEID,resourceId);
        bundle.putString(HomeBannerBarFragment.LINK,link);
        homeBannerBarFragment.setArguments(bundle);
        return homeBannerBarFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments every field stays null; a null type then matches no branch, and a tap
        // only records the event.
        type = bundle != null ? bundle.getString(HomeBannerBarFragment.TYPE) : null;
        linkTitle = bundle != null ? bundle.getString(HomeBannerBarFragment.LINKTITLE) : null;
        imgUrl = bundle != null ? bundle.getString(HomeBannerBarFragment.IMGURL) : null;
        resourceId = bundle != null ? bundle.getString(HomeBannerBarFragment.RESOURCEID) : null;
        link = bundle != null ? bundle.getString(HomeBannerBarFragment.LINK) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_extension_fragment, container, false);
        ImageView homeExtensionImage = (ImageView) view.findViewById(R.id.home_extension_fragment_image);
        Glide.with(this).load(imgUrl).crossFade().into(homeExtensionImage);
        homeExtensionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording happens before the type check, so taps on unrecognised types are still
                // counted.
                new CkEventColectionUtil().pushEntranceBannerData(linkTitle);
                // Types are compared with constant-first equals, so a null type is handled without
                // error. LINK opens the raw link in the web view with the banner title, and the
                // link is formatted with the HOME source tag.
                if("LINK".equals(type)){
                    Intent intentUrl=new Intent(getActivity(), AppWebViewActivity.class);
                    String url=LinkUtil.getFormatLink(link,"HOME");
                    intentUrl.putExtra("url",url);
                    intentUrl.putExtra("title",linkTitle);
                    startActivity(intentUrl);
                } else if("COURSE".equals(type)){
                    Intent intentUrl=new Intent(getActivity(), ElsMainActivity.class);
                    intentUrl.putExtra("title",MobileAppUtil.getAppDefaultName("up_my_course"));
                    String moduleUrl = MobileAppUtil.getModelDetailLink("up_my_course", resourceId);
                    String url=LinkUtil.getFormatLink(moduleUrl,"HOME");
                    intentUrl.putExtra("url",url);
                    startActivity(intentUrl);
                } else if("MICRO_COURSE".equals(type) || "MICRO_WEBSITE".equals(type)){
                    Intent intentUrl=new Intent(getActivity(), AppWebViewActivity.class);
                    String url=LinkUtil.getFormatLink(MobileAppUtil.getMircoActivityLink(type,null,resourceId,null),"HOME");
                    intentUrl.putExtra("url",url);
                    startActivity(intentUrl);
                } else if("SUBJECT".equals(type)){
                    Intent intentUrl=new Intent(getActivity(), ElsMainActivity.class);
                    intentUrl.putExtra("title",MobileAppUtil.getAppDefaultName("els_subject_manage"));
                    String moduleUrl = MobileAppUtil.getModelDetailLink("els_subject_manage", resourceId);
                    String url=LinkUtil.getFormatLink(moduleUrl,"HOME");
                    intentUrl.putExtra("url",url);
                    startActivity(intentUrl);
                } else if("SURVEY".equals(type) || "EXAM".equals(type)){
                    TaskUtil.navigateToTaskDetail(type, resourceId,"HOME",linkTitle,getActivity());
                }

            }
        });
        return view;
    }
}
