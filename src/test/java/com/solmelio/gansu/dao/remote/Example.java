/*
 * Needs the backend system property to hold a base URL ending in a slash, since both calls join
 * relative paths onto it; without it, both configs get a null base. It asserts nothing, so it
 * passes whatever the server returns, and only the printed lines show the outcome.
 */
package com.solmelio.gansu.dao.remote;

import com.solmelio.gansu.common.net.request.RequestConfig;
import com.solmelio.gansu.dao.config.AppConfigManager;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.main.RunTypeJsonResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;

/** The README's example: prints what getRunType and getChannelList get from -Dbackend. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        String backend = System.getProperty("backend");
        // The shared config gets the same base as the RequestConfig, as DaoTest also does before
        // calling getRunType.
        AppConfigManager.getInstance().getConfig().setBaseUrl(backend);
        MainDao dao = new MainDao(RuntimeEnvironment.getApplication(), new RequestConfig(backend, new OkHttpClient()));
        RunTypeJsonResponse runType = dao.getRunType();
        System.out.println("getRunType: success=" + runType._success + ", runType=" + runType.getRunType());
        ChannelListParams params = new ChannelListParams();
        params.setJsonPath("json/channels.json");
        ChannelListResult channels = dao.getChannelList(params);
        // getList is null when the reply has no list key or the call failed, hence the guard.
        System.out.println("getChannelList: success=" + channels._success + ", id=" + channels.getId()
                + ", channels=" + (channels.getList() == null ? 0 : channels.getList().size()));
    }
}
