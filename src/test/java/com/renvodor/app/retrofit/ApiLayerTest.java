package com.renvodor.app.retrofit;

import com.renvodor.app.TestApp;
import com.renvodor.app.instagram.Requests;
import com.renvodor.app.models.instagram.home.FeedModel;
import com.renvodor.app.models.instagram.media.MediaItem;
import com.renvodor.app.utility.app.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The network layer the jobs rest on: login, the session cookie on later calls, paging. */
@RunWith(RobolectricTestRunner.class)
public class ApiLayerTest {
    static final String CT = "application/x-www-form-urlencoded;charset=UTF-8";

    @Test
    public void loginIsRefusedOnAWrongPassword() throws Exception {
        TestApp.prepare();
        Requests requests = new Requests(RuntimeEnvironment.getApplication());
        assertFalse(requests.login("sara", "wrong"));
        assertEquals("", requests.getUserPk());
        assertEquals("", requests.getCookieData());
    }

    @Test
    public void loginCookiesReachLaterCalls() throws Exception {
        TestApp.signIn("omid", "omid123");
        ApiInterface api = ApiProvider.initInterface(true, false);
        JSONObject body = new JSONObject();
        body.put("_uuid", Config.getUuId());
        body.put("_uid", Config.userPk);
        body.put("_csrftoken", Config.getTData());
        assertTrue(api.like(ApiConfig.userAgent, CT, "2010_1004",
                ApiBuilder.requestBuilder(ApiBuilder.queryBuilder(body.toString()))).execute().isSuccessful());
        assertTrue(StubServers.network().isLiked("2010", "1002"));
        MediaItem item = api.getMediaInfo(ApiConfig.userAgent, CT, "2010_1004").toBlocking().first().getItems().get(0);
        assertTrue(item.getHasLiked());

        api.unlike(ApiConfig.userAgent, CT, "2010_1004",
                ApiBuilder.requestBuilder(ApiBuilder.queryBuilder(body.toString()))).execute();
        assertFalse(api.getMediaInfo(ApiConfig.userAgent, CT, "2010_1004").toBlocking().first().getItems().get(0).getHasLiked());
    }

    @Test
    public void timelinePagesByNextMaxIdUntilTheEnd() throws Exception {
        TestApp.signIn("sara", "sara123");
        ApiInterface api = ApiProvider.initInterface(true, false);
        List<String> ids = new ArrayList<>();
        FeedModel page = api.getHomeFeedsFirst(ApiConfig.userAgent, CT).toBlocking().first();
        int pages = 1;
        while (true) {
            for (MediaItem item : page.getItems()) ids.add(item.getId());
            if (!page.getMoreAvailable()) break;
            page = api.getHomeFeeds(ApiConfig.userAgent, CT, page.getNextMaxId()).toBlocking().first();
            pages++;
        }
        assertTrue(pages >= 3);
        assertEquals(ids.size(), new HashSet<>(ids).size());
        assertTrue(ids.contains("2012_1002"));
        assertTrue(ids.contains("2001_1002"));
    }
}
