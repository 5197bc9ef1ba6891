/*
 * Feeds a list view with a fixed set of server environments that are built once in the
 * constructor. Each row shows the host and the bracketed environment name. A check icon appears
 * only on rows whose host equals AppEnvConstants.host. Tapping a row hands that row's AppEnv to
 * the listener registered through setEnvSelectListener, and that listener must be set before any
 * row is tapped.
 */
package com.galmetra.android.harvest.uc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.constants.AppEnvConstants;
import com.galmetra.android.harvest.app.business.domain.AppEnv;
import com.galmetra.android.harvest.app.utils.ResourcesUtils;
import com.galmetra.android.zhijing.R;

import java.util.ArrayList;
import java.util.List;

public class AppEnvListAdapter extends BaseAdapter {

    /**
     * Callback through which a tapped environment reaches the caller; this is the only way a
     * selection leaves the adapter.
     */
    public interface OnAppEnvSelectListener {
        void onAppEnvSelected(AppEnv appEnv);
    }

    private LayoutInflater mInflater;

    /**
     * Filled once in initData; its insertion order fixes each environment's row position.
     */
    private List<AppEnv> mAppEnvList;

    private OnAppEnvSelectListener mEnvSelectListener;

    public AppEnvListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.initData();
    }

    /**
     * Six environments are added in a fixed order, each as a display name plus a host string.
     */
    private void initData() {
        this.mAppEnvList = new ArrayList<>();
        AppEnv publicEnv = new AppEnv("公网", "v4.elearn.example");
        AppEnv preReleaseEnv = new AppEnv("预发", "prerelease.elearn.example");
        AppEnv cloud1Env = new AppEnv("云1", "cloud1.elearn.example");
        AppEnv cloud2Env = new AppEnv("云2", "cloud2.elearn.example");
        AppEnv test3Env = new AppEnv("test3", "test3.elearn.example");
        AppEnv zhijing = new AppEnv("客户A", "203.0.113.40");
        this.mAppEnvList.add(publicEnv);
        this.mAppEnvList.add(preReleaseEnv);
        this.mAppEnvList.add(cloud1Env);
        this.mAppEnvList.add(cloud2Env);
        this.mAppEnvList.add(test3Env);
        this.mAppEnvList.add(zhijing);
    }

    @Override
    public int getCount() {
        return mAppEnvList.size();
    }

    /**
     * Every position reports a null item and an id of 0, so code that reads the selection from the
     * AdapterView gets nothing useful and must use the listener.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated and its holder stored in the tag only when there is no recycled
        // view; a recycled view gets its holder back through getTag.
        if (view == null) {
            view = mInflater.inflate(R.layout.app_env_list_item, viewGroup, false);
            viewHolder = initViewHolder(view);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Binding runs on every call because a recycled view still shows the previous row's data.
        setItemView(i, viewHolder);
        return view;
    }

    private void setItemView(int i, ViewHolder viewHolder) {
        final AppEnv appEnv = mAppEnvList.get(i);
        viewHolder.hostName.setText(appEnv.getHost());
        viewHolder.envName.setText(ResourcesUtils.getString(R.string.app_bracket, appEnv.getName()));
        // Hosts are compared as strings, and any row whose host matches shows the icon. The GONE
        // branch clears an icon left over on a recycled row.
        if (AppEnvConstants.host.equals(appEnv.getHost())) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.selectIcon.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind and captures the final appEnv, so a tap always
        // reports the row shown right now.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEnvSelectListener.onAppEnvSelected(appEnv);
            }
        });
    }

    public void setEnvSelectListener(OnAppEnvSelectListener envSelectListener) {
        this.mEnvSelectListener = envSelectListener;
    }

    /**
     * The four child views are looked up once for each inflated row and cached in the holder.
     */
    private ViewHolder initViewHolder(View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.envName = (TextView) view.findViewById(R.id.app_env_list_item_name);
        viewHolder.hostName = (TextView) view.findViewById(R.id.app_env_list_item_host);
        viewHolder.selectIcon = (ImageView) view.findViewById(R.id.app_env_list_item_select_icon);
        viewHolder.layout = (RelativeLayout) view.findViewById(R.id.app_env_list_item_layout);
        return viewHolder;
    }

    private class ViewHolder {
        TextView envName;
        TextView hostName;
        ImageView selectIcon;
        RelativeLayout layout;
    }
}
