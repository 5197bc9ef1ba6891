/*
 * Runs the static ChannelLocalDataSource store under Robolectric, with the current user set
 * directly on MainApplication. Only stored channels whose user id matches the current user come
 * back as the user's own, so c2 (u1003) is dropped. An empty or null list leaves what is stored in
 * place. A non-empty save of the user's channels also clears the other channels, and
 * deleteAllChannels empties both lists.
 */
package com.galmetra.android.harvest.home.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galmetra.android.harvest.MainApplication;
import com.galmetra.android.harvest.app.mapper.Channel;
import com.galmetra.android.harvest.app.mapper.UserInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ChannelLocalDataSourceTest {

    private static String ids(List<Channel> channels) {
        // Joins ids with spaces, so an empty list gives "".
        return channels.stream().map(Channel::getId).collect(Collectors.joining(" "));
    }

    @Test
    public void channelsAreKeptPerUserReplacedAndCleared() {
        MainApplication.setCurrentUser(new Gson().fromJson("{\"userId\":\"u1001\"}", UserInfo.class));
        ChannelLocalDataSource.saveCurrentUserChannels(Arrays.asList(new Channel("c1", "管理", "u1001"), new Channel("c2", "零售", "u1003")));
        ChannelLocalDataSource.saveOtherChannels(Arrays.asList(new Channel("c3", "推荐", null), new Channel("c4", "职场", null)));
        assertEquals("c1", ids(ChannelLocalDataSource.getCurrentUserChannels()));
        assertEquals("c3 c4", ids(ChannelLocalDataSource.getOtherChannels()));

        // Neither an empty list nor null replaces what was stored.
        ChannelLocalDataSource.saveOtherChannels(new ArrayList<Channel>());
        ChannelLocalDataSource.saveCurrentUserChannels(null);
        assertEquals("c1", ids(ChannelLocalDataSource.getCurrentUserChannels()));
        assertEquals("c3 c4", ids(ChannelLocalDataSource.getOtherChannels()));

        ChannelLocalDataSource.saveCurrentUserChannels(Arrays.asList(new Channel("c5", "销售", "u1001")));
        assertEquals("c5", ids(ChannelLocalDataSource.getCurrentUserChannels()));
        // Saving the user's channels again wiped the other channels as well.
        assertEquals("", ids(ChannelLocalDataSource.getOtherChannels()));

        ChannelLocalDataSource.saveOtherChannels(Arrays.asList(new Channel("c3", "推荐", null)));
        ChannelLocalDataSource.deleteAllChannels();
        assertTrue(ChannelLocalDataSource.getCurrentUserChannels().isEmpty());
        assertTrue(ChannelLocalDataSource.getOtherChannels().isEmpty());
    }
}
