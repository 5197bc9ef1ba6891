/*
 * Turns a task's model type string into three things: a link for the task's detail page, a default
 * cover image and a localized type label. It is a set of stateless static helpers. Each one walks
 * a chain of string comparisons and keeps a fallback value when the type matches none of them.
 * navigateToTaskDetail builds the link with MobileAppUtil and LinkUtil and opens it in
 * AppWebViewActivity. The setCover overloads pass the chosen drawable to ImageLoader, and
 * setTaskType writes the label into a TextView.
 */
package com.galmetra.android.harvest.task.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.harvest.app.business.base.AppWebViewActivity;
import com.galmetra.android.harvest.app.utils.ImageLoader;
import com.galmetra.android.harvest.app.utils.LinkUtil;
import com.galmetra.android.harvest.app.utils.ResourcesUtils;
import com.galmetra.android.harvest.square.util.MobileAppUtil;
import com.galmetra.android.zhijing.R;

public class TaskUtil {

    public static void navigateToTaskDetail(String modelType, String resourceId, String intentFrom, String title, Context context){
        // Only EXAM, SURVEY and EVAL get an app code; any other type, such as MOOC, leaves appCode
        // empty, and it is still passed on to getModelDetailLink.
        String appCode = "";
        // The constant comes first in each comparison, so a null modelType matches no branch and
        // raises no exception.
        if("EXAM".equals(modelType)) {
            appCode = "ems_my_exam";
        }else if("SURVEY".equals(modelType)) {
            appCode = "qsm_user";
        }else if("EVAL".equals(modelType)) {
            appCode = "oem_user";
        }

        String url = MobileAppUtil.getModelDetailLink(appCode, resourceId);
        Intent intent = new Intent(context, AppWebViewActivity.class);
        intent.putExtra("title", title);
        // The link is formatted together with intentFrom before it is stored under the "url"
        // extra; the page title goes under "title".
        intent.putExtra("url", LinkUtil.getFormatLink(url, intentFrom));
        context.startActivity(intent);
    }

    /**
     * Unknown or null types keep the generic cover; for example "SURVEY" selects the qsm cover.
     * The fragment is passed to ImageLoader along with the URL and the default drawable.
     */
    public static void setCover(String modelType, String coverUrl, ImageView cover, Fragment fragment){
        int defaultImageRes = R.drawable.home_today_task_default_cover;
        if("EXAM".equals(modelType)) {
            defaultImageRes = R.drawable.home_today_task_ems_default_cover;
        }else if("SURVEY".equals(modelType)) {
            defaultImageRes = R.drawable.home_today_task_qsm_default_cover;
        }else if("EVAL".equals(modelType)) {
            defaultImageRes = R.drawable.home_today_task_oem_default_cover;
        }
        ImageLoader.setImageView(cover, coverUrl, defaultImageRes, fragment);
    }

    /**
     * The Context overload repeats the same type-to-drawable mapping, so any change to one mapping
     * has to be made in both overloads.
     */
    public static void setCover(String modelType, String coverUrl, ImageView cover, Context context){
        int defaultImageRes = R.drawable.home_today_task_default_cover;
        if("EXAM".equals(modelType)) {
            defaultImageRes = R.drawable.home_today_task_ems_default_cover;
        }else if("SURVEY".equals(modelType)) {
            defaultImageRes = R.drawable.home_today_task_qsm_default_cover;
        }else if("EVAL".equals(modelType)) {
            defaultImageRes = R.drawable.home_today_task_oem_default_cover;
        }
        ImageLoader.setImageView(cover, coverUrl, defaultImageRes, context);
    }

    /**
     * 设置 任务类型
     * @param taskType
     * @param typeTv
     */
    public static void setTaskType(String taskType, TextView typeTv){
        // The default label covers null and unlisted types; six types (MICRO, EXAM, SURVEY, EVAL,
        // MOOC, RACE) each replace it with their own string.
        String type = ResourcesUtils.getString(R.string.home_task_default_type);
        if ("MICRO".equals(taskType)){
            type = ResourcesUtils.getString(R.string.home_task_micro);
        }else if("EXAM".equals(taskType)) {
            type = ResourcesUtils.getString(R.string.home_task_exam);
        }else if("SURVEY".equals(taskType)) {
            type = ResourcesUtils.getString(R.string.home_task_qsm);
        }else if("EVAL".equals(taskType)) {
            type = ResourcesUtils.getString(R.string.home_task_evaluate);
        }else if("MOOC".equals(taskType)) {
            type = ResourcesUtils.getString(R.string.home_task_mooc);
        }else if("RACE".equals(taskType)) {
            type = ResourcesUtils.getString(R.string.home_task_race);
        }
        typeTv.setText(type);
    }
}
