/*
 * Wraps the message-board calls of the government service API. Each method builds a new
 * RequestBuilder for a fixed absolute address using the requestConfig inherited from BaseDao. It
 * sends the parameter object's map with a set HTTP method and returns the reply typed as the
 * matching response class. The class adds no fields of its own, so the calls share only that
 * config and can be made in any order.
 */
package com.solmelio.gansu.dao.remote;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.base.BaseDao;
import com.solmelio.gansu.common.net.request.RequestBuilder;
import com.solmelio.gansu.common.net.request.RequestConfig;
import com.solmelio.gansu.common.net.request.model.HttpMethod;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

public class GovBoardDao extends BaseDao {

    /**
     * Hands the context and config to BaseDao, which supplies the requestConfig field that every
     * request in this class is built with.
     */
    public GovBoardDao(Context context, RequestConfig requestConfig) {
        super(context, requestConfig);
    }



    /**
     * 上传图片
     */
    public BoradUpLoadResponse uploadImage(BoradUpLoadParams params) {
        // The builder is kept in a local rather than chained, because fileParam must be called on
        // the same instance. POSTFILE sends the params map together with a file part named "file"
        // built from params.getFile().
        RequestBuilder builder = new RequestBuilder(
                "https://app.example/govapi/api/app/image/upload",
                requestConfig);
        return builder.execute(BoradUpLoadResponse.class, HttpMethod.POSTFILE,
                params.getMap(), builder.fileParam("file", params.getFile()));
    }

    /**
     * 获取留言内容信息
     */
    public GovDetailResponse getBoardContent(GovDetailParams params) {
        // Fetches the content of one message with GET, using the fields that GovDetailParams puts
        // in its map; deleteBoard takes the same parameter type.
        return new RequestBuilder("https://app.example/govapi/api/getAppMessageBoradContent", requestConfig)
                .execute(GovDetailResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * 获取留言主题列表
     */
    public BoardDomainResponse getBoardDomain(CommonParams params) {
        // Unlike the leader, statistics, department and type lookups below, which use GET, the
        // domain list is requested with POST, although all five take a plain CommonParams.
        return new RequestBuilder("https://app.example/govapi/api/getAppMessageBoradDomain", requestConfig)
                .execute(BoardDomainResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 获取留言领导列表
     */
    public BoradLeaderResponse getBoardLeaders(CommonParams params) {
        // Returns the leader list, with the CommonParams map as the only request data.
        return new RequestBuilder("https://app.example/govapi/api/getAppMessageBoradLeaderList", requestConfig)
                .execute(BoradLeaderResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * 获取留言统计
     */
    public BoradStatisticsResponse getBoardStatistics(CommonParams params) {
        // Statistics come back as a BoradStatisticsResponse.
        return new RequestBuilder("https://app.example/govapi/api/appMessageBoradStatistics", requestConfig)
                .execute(BoradStatisticsResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * 获取留言机构列表
     */
    public BoradDeptResponse getBoardDepts(CommonParams params) {
        return new RequestBuilder("https://app.example/govapi/api/getAppMessageBoradDeptList", requestConfig)
                .execute(BoradDeptResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * 获取留言类型
     */
    public BoardTypeResponse getBoardTypes(CommonParams params) {
        return new RequestBuilder("https://app.example/govapi/api/getAppMessageBoardType", requestConfig)
                .execute(BoardTypeResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * 编辑留言
     */
    public CommonResponse editBoard(BoradEditParams params) {
        // Editing and adding both take BoradEditParams and return a bare CommonResponse. They
        // differ only in the endpoint, so the same params map shape must fit both calls.
        return new RequestBuilder("https://app.example/govapi/api/editAppMessageBorad", requestConfig)
                .execute(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 获取留言列表
     */

    public BoradListResponse getBoardList(BoradListParams params) {
        // The plain list is read with GET and BoradListParams, while searchBoard uses a separate
        // params type and POST.
        return new RequestBuilder("https://app.example/govapi/api/getAppMessageBoradList", requestConfig)
                .execute(BoradListResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * 搜索留言列表
     */

    public BoradSerchResponse searchBoard(BoradSerchParams params) {
        // Search results use their own response type, BoradSerchResponse, not the list response.
        return new RequestBuilder("https://app.example/govapi/api/getAppMessageBoradSearchList", requestConfig)
                .execute(BoradSerchResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 提交留言
     */

    public CommonResponse addBoard(BoradEditParams params) {
        // Submits a new message. The fields in the map are the same kind editBoard sends, just
        // aimed at the add endpoint.
        return new RequestBuilder("https://app.example/govapi/api/addAppMessageBorad", requestConfig)
                .execute(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 撤销留言
     */
    public CommonResponse deleteBoard(GovDetailParams params) {
        // The id is appended as a path segment, e.g. id "42" requests
        // ".../deleteAppMessageBorad/42". The params map is also sent as the POST body.
        return new RequestBuilder("https://app.example/govapi/api/deleteAppMessageBorad/"+params.getId(),
                requestConfig).execute(CommonResponse.class, HttpMethod.POST, params.getMap());
    }
}
