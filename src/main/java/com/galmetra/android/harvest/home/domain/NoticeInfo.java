package com.galmetra.android.harvest.home.domain;

/**
 * One notice of an enterprise's notice list (loadNotice); Gson fills it.
 */
public class NoticeInfo {
    private String id;
    private String title;
    private String content;
    private Long createTime;
}
