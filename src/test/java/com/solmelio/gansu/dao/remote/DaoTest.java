package com.solmelio.gansu.dao.remote;

import static org.junit.Assert.*;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.download.Downloader.Task.DownloadCallback;
import com.solmelio.gansu.common.net.request.RequestConfig;
import com.solmelio.gansu.dao.config.AppConfigManager;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.*;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.model.params.user.*;
import com.solmelio.gansu.dao.model.response.*;
import com.solmelio.gansu.dao.model.response.main.*;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.*;

/**
 * Drives MainDao and GovBoardDao against a MockWebServer under Robolectric, which supplies the
 * Android context. Each test queues canned replies with reply, makes one DAO call per reply, then
 * checks the recorded request through sent, which flattens method, path with query, and body into
 * one string. The server hands out replies in queue order and records requests in send order. So
 * each reply must be queued before the call that uses it, and every sent() must match exactly one
 * earlier call.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    /**
     * As a JUnit rule, the server starts before each test and shuts down after it, so queued
     * replies and request counts never carry over between tests.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    /**
     * Files made here are deleted after each test, so the download tests start from an empty
     * directory.
     */
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    private MainDao main;
    private GovBoardDao gov;

    @Before
    public void setUp() {
        // Sends every request, the fixed https://app.example/ URLs too, to the mock server.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request()
                .newBuilder().url(chain.request().url().newBuilder().scheme("http")
                        .host(server.getHostName()).port(server.getPort()).build()).build())).build();
        // The base URL comes from the server, so relative paths resolve there even without the
        // interceptor.
        RequestConfig config = new RequestConfig(server.url("/").toString(), client);
        main = new MainDao(RuntimeEnvironment.getApplication(), config);
        gov = new GovBoardDao(RuntimeEnvironment.getApplication(), config);
    }

    /**
     * Queues one reply; MockWebServer hands replies out in the order they were queued.
     */
    private void reply(int code, String body) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
    }

    /**
     * takeRequest waits for the next recorded request, so a call that sent nothing leaves the test
     * hanging. A request with no body still ends in the separating space, which is why the GET
     * keys below end with one.
     */
    private String sent() throws InterruptedException {
        RecordedRequest request = server.takeRequest();
        return request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8();
    }

    /**
     * Puts k=v into any params so every endpoint has one known field to look for in the query or
     * form body.
     */
    private static <P extends CommonParams> P withK(P params) {
        params.getMap().put("k", "v");
        return params;
    }

    /**
     * The expected requests use the id in two ways: as ?id=42 in a GET query, and as /42 in the
     * delete path with id=42 also in the form body.
     */
    private static GovDetailParams detail(String id) {
        GovDetailParams params = new GovDetailParams();
        params.setId(id);
        return params;
    }

    @Test
    public void plainEndpointsSendTheirParamsAndParseTheReply() throws Exception {
        // A LinkedHashMap keeps insertion order, so calls run and use replies in the order listed;
        // each key is the expected sent() string for its call.
        Map<String, Supplier<CommonResponse>> calls = new LinkedHashMap<>();
        calls.put("GET /operationapi/api/operation/statistics/openApp?k=v ", () -> main.reportOpenApp(withK(new OpenAppParams())));
        // getClientAppConfig takes no params, so its POST body is empty.
        calls.put("POST /configapi/api/config/appTpl/getClienttplData ", () -> main.getClientAppConfig());
        calls.put("POST /configapi/api/config/channel/getChannelById k=v", () -> main.getChannelInfo(withK(new ChannelInfoParams())));
        // With false, getSiteInfo calls the API path; siteJsonComesFromTheFixedUrl covers true.
        calls.put("GET /configapi/api/config/site/getSiteInfo ", () -> main.getSiteInfo(false));
        calls.put("POST /memberapi/api/member/subscribe k=v", () -> main.subscribe(withK(new CommonParams())));
        calls.put("POST /integralapi/api/integral/detail/list k=v", () -> main.getIntegralDetail(withK(new IntegralDetailParams())));
        calls.put("POST /integralapi/api/integral/user/query k=v", () -> main.getPersonalIntegral(withK(new PersonalIntegralParams())));
        calls.put("POST /integralapi/api/integral/rule/display k=v", () -> main.getIntegralRule(withK(new IntegralRuleParams())));
        calls.put("GET /govapi/api/getAppMessageBoradContent?id=42 ", () -> gov.getBoardContent(detail("42")));
        calls.put("POST /govapi/api/getAppMessageBoradDomain k=v", () -> gov.getBoardDomain(withK(new CommonParams())));
        calls.put("GET /govapi/api/getAppMessageBoradLeaderList?k=v ", () -> gov.getBoardLeaders(withK(new CommonParams())));
        calls.put("GET /govapi/api/appMessageBoradStatistics?k=v ", () -> gov.getBoardStatistics(withK(new CommonParams())));
        calls.put("GET /govapi/api/getAppMessageBoradDeptList?k=v ", () -> gov.getBoardDepts(withK(new CommonParams())));
        calls.put("GET /govapi/api/getAppMessageBoardType?k=v ", () -> gov.getBoardTypes(withK(new CommonParams())));
        calls.put("POST /govapi/api/editAppMessageBorad k=v", () -> gov.editBoard(withK(new BoradEditParams())));
        calls.put("GET /govapi/api/getAppMessageBoradList?k=v ", () -> gov.getBoardList(withK(new BoradListParams())));
        calls.put("POST /govapi/api/getAppMessageBoradSearchList k=v", () -> gov.searchBoard(withK(new BoradSerchParams())));
        calls.put("POST /govapi/api/addAppMessageBorad k=v", () -> gov.addBoard(withK(new BoradEditParams())));
        // The id goes into the path while the map still sends id=42 in the form body.
        calls.put("POST /govapi/api/deleteAppMessageBorad/42 id=42", () -> gov.deleteBoard(detail("42")));
        // Queuing each reply just before its call keeps them paired; the key doubles as the
        // assertion message, so a failure names the endpoint.
        for (Map.Entry<String, Supplier<CommonResponse>> call : calls.entrySet()) {
            reply(200, "{}");
            assertTrue(call.getKey(), call.getValue().get()._success);
            assertEquals(call.getKey(), sent());
        }
    }

    @Test
    public void versionAndSplashAdAreParsedFromTheirJsonUrls() throws Exception {
        VersionUpdateParams version = new VersionUpdateParams();
        // An absolute URL, so no base URL is joined and the server sees that URL's own path.
        version.setJsonUrl(server.url("/json/version.json").toString());
        reply(200, "{}");
        assertTrue(main.checkVersion(version)._success);
        assertEquals("GET /json/version.json ", sent());
        RequestSplashADParam ad = new RequestSplashADParam();
        ad.setJsonUrl(server.url("/json/ad.json").toString());
        reply(200, "{}");
        assertTrue(main.getSplashAd(ad)._success);
        assertEquals("GET /json/ad.json ", sent());
        // Non-JSON makes Gson throw inside parse, which still returns a result with _success
        // false.
        reply(200, "<html>not json</html>");
        assertFalse(main.checkVersion(version)._success);
    }

    @Test
    public void aFailingServerGivesSuccessFalseNotNull() {
        // A 500 reply is never parsed, so its id never reaches the result, yet the call still
        // returns an object.
        reply(500, "{\"id\":\"1\"}");
        assertFalse(gov.getBoardList(new BoradListParams())._success);
    }

    @Test
    public void newsVersionFailsOnlyWhenAllCountsAreZero() throws Exception {
        NewsVersionParams params = new NewsVersionParams();
        params.setJsonPath("json/newsVersion.json");
        // One nonzero value out of three is enough for success; the second reply has all three at
        // zero.
        reply(200, "{\"c\":0,\"s\":0,\"l\":7}");
        NewsVersionResponse response = main.getNewsVersion(params);
        assertTrue(response._success);
        assertEquals(7, response.getL());
        assertEquals("GET /json/newsVersion.json ", sent());
        reply(200, "{\"c\":0,\"s\":0,\"l\":0}");
        assertFalse(main.getNewsVersion(params)._success);
    }

    @Test
    public void channelListPostsParamsOrReadsStaticJsonThatNeedsAnId() throws Exception {
        reply(200, "{\"list\":[{},{}]}");
        ChannelListResult api = main.getChannelList(withK(new ChannelListParams()));
        assertTrue(api._success);
        assertEquals(2, api.getList().size());
        assertEquals("POST /configapi/api/config/channel/getChannelList k=v", sent());
        // With jsonPath set, the same method fetches the file by GET relative to the base URL
        // instead of posting the map.
        ChannelListParams json = new ChannelListParams();
        json.setJsonPath("json/channels.json");
        reply(200, "{\"id\":\"9\",\"list\":[{}]}");
        assertTrue(main.getChannelList(json)._success);
        assertEquals("GET /json/channels.json ", sent());
        // The file reply has no id, so this call fails even though its list parses.
        reply(200, "{\"list\":[{}]}");
        assertFalse(main.getChannelList(json)._success);
    }

    @Test
    public void childChannelListMovesChildrenIntoList() throws Exception {
        reply(200, "{\"children\":[{},{},{}]}");
        ChannelListResult api = main.getChildChannelList(withK(new ChannelListParams()));
        assertEquals(3, api.getList().size());
        assertNull(api.getChildren());
        assertEquals("POST /configapi/api/config/channel/getChildChannelListByCode k=v", sent());
        ChannelListParams json = new ChannelListParams();
        json.setJsonPath("json/children.json");
        // From a JSON file, an id alone is enough for success, with no children key at all.
        reply(200, "{\"id\":\"9\"}");
        assertTrue(main.getChildChannelList(json)._success);
        assertEquals("GET /json/children.json ", sent());
    }

    @Test
    public void runTypeSucceedsOnlyForHigh() throws Exception {
        // getRunType builds its URL from the shared AppConfigManager config, so that base is
        // pointed at the server first.
        AppConfigManager.getInstance().getConfig().setBaseUrl(server.url("/").toString());
        reply(200, "{\"runType\":\"HIGH\"}");
        RunTypeJsonResponse response = main.getRunType();
        assertTrue(response._success);
        assertEquals("HIGH", response.getRunType());
        assertEquals("GET /json/runType.json ", sent());
        // Any value other than HIGH gives _success false, even though the reply parsed.
        reply(200, "{\"runType\":\"low\"}");
        assertFalse(main.getRunType()._success);
    }

    @Test
    public void siteJsonComesFromTheFixedUrl() throws Exception {
        // With true, the site JSON comes from a fixed absolute URL, which the interceptor
        // redirects to the mock server.
        reply(200, "{\"id\":\"1\"}");
        assertTrue(main.getSiteInfo(true)._success);
        assertEquals("GET /json/config/site.sitejson ", sent());
    }

    @Test
    public void uploadImageSendsFieldsAndFileAsMultipart() throws Exception {
        // A real file on disk, since the multipart body reads its bytes when the request is
        // written.
        File image = tmp.newFile("a.png");
        Files.write(image.toPath(), "PNGDATA".getBytes());
        BoradUpLoadParams params = withK(new BoradUpLoadParams());
        params.setFile(image);
        reply(200, "{}");
        assertTrue(gov.uploadImage(params)._success);
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /govapi/api/app/image/upload", request.getMethod() + " " + request.getPath());
        String body = request.getBody().readUtf8();
        // A form-data field puts a blank line between its headers and its value, so CRLF CRLF v
        // CRLF proves that k's value was sent.
        assertTrue(body, body.contains("name=\"k\"") && body.contains("\r\n\r\nv\r\n"));
        // The part is expected under the name file, with the filename taken from File.getName in
        // RequestBuilder.build.
        assertTrue(body, body.contains("name=\"file\"; filename=\"a.png\"") && body.contains("PNGDATA"));
    }

    @Test
    public void downloadFileWritesTheBodyAndSkipsAnExistingFile() throws Exception {
        File file = new File(tmp.getRoot(), "a.jpg");
        List<String> progress = new ArrayList<>();
        // Records each progress call as "current/total done", so the last entry shows the final
        // counts.
        DownloadCallback callback = (current, total, done) -> progress.add(current + "/" + total + " " + done);
        reply(200, "abc");
        // The URL ends in a slash, yet the recorded path does not, so downloadFile is expected to
        // trim it before requesting.
        assertTrue(main.downloadFile(file.getPath(), server.url("/img/a.jpg/").toString(), callback));
        assertEquals("GET /img/a.jpg ", sent());
        assertEquals("abc", new String(Files.readAllBytes(file.toPath())));
        assertEquals("3/3 true", progress.get(progress.size() - 1));
        // The file now exists, so no request goes out: no reply is queued for it and the request
        // count stays at 1.
        assertTrue(main.downloadFile(file.getPath(), server.url("/img/a.jpg").toString(), callback));
        // A skipped download still gets one final done callback.
        assertEquals("100/100 true", progress.get(progress.size() - 1));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void downloadFilesStopsAtTheFirstFailureAndResumesLater() {
        String dir = tmp.getRoot().getPath();
        List<String> urls = Arrays.asList(server.url("/1.jpg").toString(), server.url("/2.jpg").toString(),
                server.url("/3.jpg").toString());
        reply(200, "one");
        // The server drops the connection during the body, so the second download fails
        // mid-transfer.
        server.enqueue(new MockResponse().setBody("cut short").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        assertFalse(main.downloadFiles(dir, urls, null));
        assertTrue(new File(dir, "1.jpg").exists());
        // The failed 2.jpg leaves no file, and the run stops before asking for 3.jpg, which gives
        // two requests.
        assertFalse(new File(dir, "2.jpg").exists());
        assertEquals(2, server.getRequestCount());
        // 1.jpg is already on disk, so the second run requests only 2.jpg and 3.jpg, using these
        // two replies in order.
        reply(200, "two");
        reply(200, "three");
        assertTrue(main.downloadFiles(dir, urls, null));
        assertTrue(new File(dir, "3.jpg").exists());
        // Two earlier requests plus two now, because 1.jpg was skipped.
        assertEquals(4, server.getRequestCount());
    }
}
