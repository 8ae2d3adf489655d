/*
 * Collects the app's general remote calls. Version and splash-ad checks fetch raw text that
 * ResultParser turns into results, while channel, site, config, subscribe and integral calls map
 * replies straight into typed responses. Endpoints are either relative service paths or full
 * addresses taken from params, AppConfigManager or a fixed site address. Several reads of plain
 * JSON files set the response's success flag themselves from a content field after parsing.
 * downloadFiles calls downloadFile once per URL and stops at the first failure.
 */
package com.solmelio.gansu.dao.remote;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.base.BaseDao;
import com.solmelio.gansu.common.net.download.Downloader.Task.DownloadCallback;
import com.solmelio.gansu.common.net.request.RequestBuilder;
import com.solmelio.gansu.common.net.request.RequestConfig;
import com.solmelio.gansu.common.net.request.model.HttpMethod;
import com.solmelio.gansu.common.util.Logger;
import com.solmelio.gansu.dao.config.AppConfigManager;
import com.solmelio.gansu.dao.util.ResultParser;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.NewsVersionParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.NewsVersionResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.RunTypeJsonResponse;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;

import java.io.File;
import java.util.List;

public class MainDao extends BaseDao {


    public MainDao(Context context, RequestConfig requestConfig) {
        super(context, requestConfig);
    }

    /**
     * 检查app版本
     **/
    public VersionUpdateResult checkVersion(VersionUpdateParams params) {
        // The whole address comes from params.getJsonUrl(), so an empty path is passed to
        // requestString and the GET reply is handled as raw text by ResultParser.
        RequestBuilder builder = new RequestBuilder(params.getJsonUrl(), requestConfig);
        return ResultParser.parseVersionUpdate(builder.requestString("", HttpMethod.GET));
    }

    public CommonResponse reportOpenApp(OpenAppParams params) {
        // Reports an app open with GET to a relative service path, passing the OpenAppParams map.
        return new RequestBuilder("operationapi/api/operation/statistics/openApp", requestConfig)
                .execute(CommonResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * 获取文章最新id
     **/
    public NewsVersionResponse getNewsVersion(NewsVersionParams params) {
        // The JSON path from params is fetched with no request data.
        NewsVersionResponse newsVersionResponse = new RequestBuilder(params.getJsonPath(), requestConfig).
                execute(NewsVersionResponse.class, HttpMethod.GET, null);
        // Success is true unless all three counters are zero; for example c=0, s=0, l=3 counts as
        // success, and only c=s=l=0 marks it failed.
        newsVersionResponse.set_success(!(newsVersionResponse.getC() == 0 && newsVersionResponse.getS() == 0 && newsVersionResponse.getL() == 0));
        return newsVersionResponse;
    }

    /**
     * 获取栏目列表
     **/
    public ChannelListResult getChannelList(ChannelListParams params) {
        // A null or empty jsonPath selects the service API with POST and the params map. Otherwise
        // the JSON file at that path is read with GET and no params.
        if (TextUtils.isEmpty(params.getJsonPath()))
            return new RequestBuilder("configapi/api/config/channel/getChannelList", requestConfig).
                    execute(ChannelListResult.class, HttpMethod.POST, params.getMap());
        else {
            ChannelListResult channelListResult = new RequestBuilder(params.getJsonPath(), requestConfig).execute(ChannelListResult.class, HttpMethod.GET, null);
            // The JSON file's reply counts as successful only when it carries a non-empty id.
            channelListResult.set_success(!TextUtils.isEmpty(channelListResult.getId()));
            return channelListResult;
        }
    }

    /**
     * 获取app当前配置模板
     **/
    public AppConfigBean getClientAppConfig() {
        // Sends a fresh CommonParams map, so the request takes no caller input.
        return new RequestBuilder("configapi/api/config/appTpl/getClienttplData", requestConfig).execute(AppConfigBean.class, HttpMethod.POST, new CommonParams().getMap());
    }

    public SplashADResult getSplashAd(RequestSplashADParam params) {
        RequestBuilder builder = new RequestBuilder(params.getJsonUrl(), requestConfig);

        // Works like checkVersion, with the address taken whole from params and the raw text
        // parsed by ResultParser.
        return ResultParser.parseSplashAd(builder.requestString("", HttpMethod.GET));
    }

    /**
     * 获取启动模式
     */
    public RunTypeJsonResponse getRunType() {
        // No separator is inserted, so the configured base URL must end with a slash for the path
        // to join correctly.
        String url = AppConfigManager.getInstance().getConfig().getBaseUrl() + "json/runType.json";
        RequestBuilder builder = new RequestBuilder(url, requestConfig);
        RunTypeJsonResponse resp = builder.execute(RunTypeJsonResponse.class, HttpMethod.GET, null);
        // Success only when runType is "high" in any case: "HIGH" gives true, while "low" or a
        // null runType gives false.
        resp._success = "high".equalsIgnoreCase(resp.getRunType());
        return resp;
    }

    /**
     * Returns false for a null filename or url, and true without downloading when the file already
     * exists. Any exception is logged and turned into false, so callers only see the boolean.
     */
    public boolean downloadFile(String filename, String url, DownloadCallback callback) {
        try {
            if (filename == null || url == null) {
                return false;
            }

            File file = new File(filename);
            if (file.exists()) {
                if (callback != null) {
                    // An existing file is reported to the callback as complete progress (100 of
                    // 100, finished) so callers get the same end signal as after a real download.
                    // Its size and contents are not checked.
                    callback.onProgress(100, 100, true);
                }
                return true;
            }
            // Strips at most one trailing slash, e.g. "a/b/" becomes "a/b", while "a/b//" keeps
            // one slash.
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }

            RequestBuilder builder = new RequestBuilder(url, requestConfig);
            // The whole address is in the builder, so the path is empty; the target file and the
            // callback are passed as named params.
            int respCode = builder.download("", HttpMethod.DOWNLOAD, builder.fileParam("file", file),
                    builder.callbackParam("callback", callback));
            // 0 means the download succeeded
            return respCode == 0;
        } catch (Exception e) {
            Logger.error("MainDao " +  e.getMessage());
            return false;
        }
    }

    /**
     * Returns false for a null or empty list. Each URL's last segment is appended to dir, e.g. dir
     * "/data/img" and "x/y/a.png" give "/data/img/a.png", so dir needs no trailing slash. Files
     * saved before a failure are left in place.
     */
    public boolean downloadFiles(String dir, List<String> imageUrlList, DownloadCallback callback) {
        if (imageUrlList == null || imageUrlList.isEmpty()) {
            return false;
        }
        boolean succ = false;
        for (String url : imageUrlList) {
            int idx = url.lastIndexOf("/");
            String filename = dir + url.substring(idx);
            succ = downloadFile(filename, url, callback);
            if (!succ) {
                return false;
            }
        }
        // Reaching this line means every download returned true, so succ is true here.
        return succ;
    }

    /**
     * 获取栏目首页信息
     */
    public ChannelInfoResponse getChannelInfo(ChannelInfoParams params) {
        // Loads one channel's home info with POST to a relative service path.
        return new RequestBuilder("configapi/api/config/channel/getChannelById", requestConfig).execute(ChannelInfoResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 根据栏目编号获取子栏目列表
     */
    public ChannelListResult getChildChannelList(ChannelListParams params) {
        // Branches like getChannelList. The API reply carries sub-channels in children, so they
        // are moved into list and children cleared, which lets callers read list from either
        // branch.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            ChannelListResult channelListResult = new RequestBuilder("configapi/api/config/channel/getChildChannelListByCode", requestConfig)
                    .execute(ChannelListResult.class, HttpMethod.POST, params.getMap());
            if (channelListResult.getChildren() != null) {
                channelListResult.setList(channelListResult.getChildren());
                channelListResult.setChildren(null);
            }
            return channelListResult;
        } else {
            ChannelListResult channelListResult = new RequestBuilder(params.getJsonPath(), requestConfig)
                    .execute(ChannelListResult.class, HttpMethod.GET, null);
            channelListResult.set_success(!TextUtils.isEmpty(channelListResult.getId()));
            return channelListResult;
        }
    }

    /**
     * When need2Url is true, reads a fixed site JSON file and marks success by a non-empty id.
     * When it is false, uses the service API with GET and a fresh CommonParams map.
     */
    public RequestSiteInfoResult getSiteInfo(boolean need2Url) {
        if (need2Url) {
            RequestBuilder builder = new RequestBuilder(
                    "https://app.example/json/config/site.sitejson", requestConfig);
            RequestSiteInfoResult resp = builder.execute(RequestSiteInfoResult.class, HttpMethod.GET, null);
            resp._success = !TextUtils.isEmpty(resp.getId());
            return resp;
        } else {
            return new RequestBuilder("configapi/api/config/site/getSiteInfo", requestConfig)
                    .execute(RequestSiteInfoResult.class, HttpMethod.GET, new CommonParams().getMap());
        }
    }

    public CommonResponse subscribe(CommonParams params) {
        // Posts the caller's CommonParams map to the member subscribe path and returns a bare
        // CommonResponse.
        return new RequestBuilder("memberapi/api/member/subscribe", requestConfig)
                .execute(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * *************积分商城接口*****************
     */
    /**
     * 获取积分明细信息
     */
    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams params) {
        // The three integral calls each POST their own params map to a path under integralapi.
        return new RequestBuilder("integralapi/api/integral/detail/list", requestConfig).execute(IntegralDetailBaseResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 获取个人积分信息
     */
    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams params) {
        // Returns the current user's points record for the given params.
        return new RequestBuilder("integralapi/api/integral/user/query", requestConfig).execute(PersonalIntegralResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 获取积分规则信息
     */
    public IntegralRuleResponse getIntegralRule(IntegralRuleParams params) {
        // Fetches the displayed integral rules as an IntegralRuleResponse.
        return new RequestBuilder("integralapi/api/integral/rule/display", requestConfig).execute(IntegralRuleResponse.class, HttpMethod.POST, params.getMap());
    }
}
