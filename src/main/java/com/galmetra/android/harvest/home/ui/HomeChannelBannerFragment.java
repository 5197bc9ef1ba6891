/*
 * Shows one enterprise channel banner image and opens a target screen on tap, using the same
 * argument pattern as the home banner fragment. newInstance stores five strings in the arguments,
 * and onCreate copies them into fields. onCreateView loads the image with Glide and branches on
 * the type when tapped. No tap event is recorded here, and only LINK, MICRO_CONTENT and COURSE
 * types lead anywhere.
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
import com.galmetra.android.harvest.dis.util.DiscoverUtil;
import com.galmetra.android.harvest.els.ui.ElsDetailActivity;
import com.galmetra.android.zhijing.R;

public class HomeChannelBannerFragment extends BaseAppFragment {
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

    public static HomeChannelBannerFragment newInstance(String type,String linkTitle,String imgUrl,String resourceId,String link) {
        HomeChannelBannerFragment homeChannelBannerFragment=new HomeChannelBannerFragment();
        Bundle bundle=new Bundle();
        bundle.putString(HomeChannelBannerFragment.TYPE,type);
        bundle.putString(HomeChannelBannerFragment.LINKTITLE,linkTitle);
        bundle.putString(HomeChannelBannerFragment.IMGURL,imgUrl);
        bundle.putString(HomeChannelBannerFragment.RESOURCEID,resourceId);
        bundle.putString(HomeChannelBannerFragment.LINK,link);
        homeChannelBannerFragment.setArguments(bundle);
        return homeChannelBannerFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments every field is null, so the image load gets a null URL and taps match
        // no branch.
        type = bundle != null ? bundle.getString(HomeChannelBannerFragment.TYPE) : null;
        linkTitle = bundle != null ? bundle.getString(HomeChannelBannerFragment.LINKTITLE) : null;
        imgUrl = bundle != null ? bundle.getString(HomeChannelBannerFragment.IMGURL) : null;
        resourceId = bundle != null ? bundle.getString(HomeChannelBannerFragment.RESOURCEID) : null;
        link = bundle != null ? bundle.getString(HomeChannelBannerFragment.LINK) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_enterprise_banner,container,false);

        ImageView ivBanner = (ImageView) view.findViewById(R.id.home_enterprise_banner_image);
        Glide.with(this).load(imgUrl).crossFade().into(ivBanner);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activities are started through getActivity(), so the click assumes the fragment
                // is still attached to an activity.
                if("LINK".equals(type)){
                    Intent intentUrl=new Intent(getActivity(), AppWebViewActivity.class);
                    // Links from this banner carry the HOME_ENTERPRISE source tag rather than
                    // HOME.
                    String url=LinkUtil.getFormatLink(link,"HOME_ENTERPRISE");
                    intentUrl.putExtra("url",url);
                    getActivity().startActivity(intentUrl);
                } else if("MICRO_CONTENT".equals(type)){
                    Intent intentUrl=new Intent(getActivity(), AppWebViewActivity.class);
                    // Micro content is resolved against the fixed harvest_public enterprise and
                    // tagged with the DISCOVER source.
                    String url= LinkUtil.getFormatLink(DiscoverUtil.getMicroContentLink(resourceId,"harvest_public"),"DISCOVER");
                    intentUrl.putExtra("url",url);
                    getActivity().startActivity(intentUrl);
                } else if("COURSE".equals(type)){
                    // Courses go straight to the course detail screen by id, always under the
                    // harvest_public enterprise code, with no title extra.
                    Intent intentUrl=new Intent(getActivity(), ElsDetailActivity.class);
                    intentUrl.putExtra("courseId",resourceId);
                    intentUrl.putExtra("enterprise_code","harvest_public");
                    getActivity().startActivity(intentUrl);
                }
            }
        });
        return view;
    }
}
