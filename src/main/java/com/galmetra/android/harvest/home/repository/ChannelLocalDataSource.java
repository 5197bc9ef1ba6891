/*
 * Keeps channel rows in the local greenDAO table through static helpers that fetch a ChannelDao
 * from DaoUtil on every call. Rows with a null user id are the shared "other" channels. Rows whose
 * user id equals MainApplication's current user belong to that user.
 */
package com.galmetra.android.harvest.home.repository;

import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.app.core.db.DaoUtil;
import com.galmetra.android.harvest.app.mapper.Channel;
import com.galmetra.android.harvest.app.mapper.ChannelDao;
import com.galmetra.android.harvest.home.util.ListUtil;

import java.util.List;

public class ChannelLocalDataSource {
    /**
     * A null or empty list is ignored; otherwise rows are inserted in one transaction, and rows
     * with the same key are replaced instead of duplicated.
     */
    public static void saveOtherChannels(List<Channel> channelList){
        if(ListUtil.isNotEmptyList(channelList)){
            ChannelDao channelDao = (ChannelDao) DaoUtil.getDao(Channel.class);
            channelDao.insertOrReplaceInTx(channelList);
        }
    }

    public static List<Channel> getOtherChannels(){
        ChannelDao channelDao = (ChannelDao) DaoUtil.getDao(Channel.class);
        return channelDao.queryBuilder()
                .where(ChannelDao.Properties.UserId.isNull())
                .list();
    }

    /**
     * Clears the whole table, including the null-user "other" channels, before inserting. Those
     * must be saved again afterwards if still needed. An empty or null list leaves the table
     * untouched.
     */
    public static void saveCurrentUserChannels(List<Channel> channelList){
        if(ListUtil.isNotEmptyList(channelList)){
            ChannelDao channelDao = (ChannelDao) DaoUtil.getDao(Channel.class);
            channelDao.deleteAll();
            channelDao.insertOrReplaceInTx(channelList);
        }
    }

    public static List<Channel> getCurrentUserChannels(){
        ChannelDao channelDao = (ChannelDao) DaoUtil.getDao(Channel.class);
        return channelDao.queryBuilder()
                .where(ChannelDao.Properties.UserId.eq(MainApplication.getCurrentUserId()))
                .list();
    }

    public static void deleteAllChannels(){
        ChannelDao channelDao = (ChannelDao) DaoUtil.getDao(Channel.class);
        channelDao.deleteAll();
    }
}
