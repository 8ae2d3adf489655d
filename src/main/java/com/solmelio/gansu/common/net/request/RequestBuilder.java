/*
 * Sends OkHttp requests through the RequestConfig client to one target URL per builder. execute
 * and requestString read the whole reply as text, and execute then maps it through
 * CommonResponse.parse. download streams the reply into a File taken from the parts. All three
 * build their request through build and never throw on a network or HTTP failure: they log it and
 * return null, a status code or -1.
 */
package com.solmelio.gansu.common.net.request;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.download.Downloader.Task.DownloadCallback;
import com.solmelio.gansu.common.net.request.model.HttpMethod;
import com.solmelio.gansu.common.net.request.model.RequestParam;
import com.solmelio.gansu.common.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A request to url, joined to the base URL unless absolute. GET and DOWNLOAD send the params as the
 * query, POST as a form, POSTFILE as multipart with each File param as a file part.
 */
public class RequestBuilder {

    private final String url;
    private final RequestConfig requestConfig;

    public RequestBuilder(String url, RequestConfig requestConfig) {
        // HttpUrl.parse is null for anything but an absolute http or https URL, so a relative url
        // is appended to the base URL by plain concatenation, which only works if the base ends
        // with a slash.
        this.url = HttpUrl.parse(url) != null ? url : requestConfig.getBaseUrl() + url;
        this.requestConfig = requestConfig;
    }

    public RequestParam fileParam(String name, File file) {
        return new RequestParam(name, file);
    }

    public RequestParam callbackParam(String name, DownloadCallback callback) {
        return new RequestParam(name, callback);
    }

    /**
     * Sends to url alone, with no path, and never returns null: a failed call yields a fresh
     * instance of type with _success false.
     */
    public <T extends CommonResponse> T execute(Class<T> type, HttpMethod method, Map<String, String> params,
                                                RequestParam... parts) {
        return CommonResponse.parse(body(url, method, params, parts), type);
    }

    /** The body of url + path, or null on failure. */
    public String requestString(String path, HttpMethod method, RequestParam... parts) {
        // No params are passed, so only the query already in url + path and any File parts go out.
        return body(url + path, method, null, parts);
    }

    /** Streams url + path into the File param; 0 on success, else nonzero with no file left. */
    public int download(String path, HttpMethod method, RequestParam... parts) {
        File file = value(File.class, parts);
        DownloadCallback callback = value(DownloadCallback.class, parts);
        try (Response response = requestConfig.getClient().newCall(build(url + path, method, null, parts)).execute()) {
            if (!response.isSuccessful()) {
                // An HTTP error such as 404 returns its status before the file is opened, so no
                // file is created.
                return response.code();
            }
            ResponseBody body = response.body();
            // OkHttp gives -1 for an unknown length, and that -1 reaches the callback as total.
            long total = body.contentLength();
            long current = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    // For a 3-byte body read in one chunk, the callback sees (3, 3, false) here
                    // and then (3, 3, true) below.
                    current += n;
                    if (callback != null) {
                        callback.onProgress(current, total, false);
                    }
                }
            }
            if (callback != null) {
                callback.onProgress(current, total, true);
            }
            return 0;
        } catch (Exception e) {
            Logger.error("RequestBuilder " + e);
            if (file != null) {
                file.delete();
            }
            return -1;
        }
    }

    /**
     * Returns the body text on a 2xx status; any other status or any exception is logged and gives
     * null.
     */
    private String body(String target, HttpMethod method, Map<String, String> params, RequestParam... parts) {
        try (Response response = requestConfig.getClient().newCall(build(target, method, params, parts)).execute()) {
            if (response.isSuccessful()) {
                return response.body().string();
            }
            Logger.error("RequestBuilder HTTP " + response.code());
        } catch (Exception e) {
            Logger.error("RequestBuilder " + e);
        }
        return null;
    }

    private static Request build(String target, HttpMethod method, Map<String, String> params, RequestParam... parts) {
        Request.Builder request = new Request.Builder();
        if (method == HttpMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                params.forEach(form::add);
            }
            return request.url(target).post(form.build()).build();
        }
        if (method == HttpMethod.POSTFILE) {
            // OkHttp refuses to build a multipart body without parts, so empty params with no File
            // throws here, and the caller's catch turns that into null or -1.
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                params.forEach(multipart::addFormDataPart);
            }
            for (RequestParam part : parts) {
                // Other values, such as a download callback, are skipped.
                if (part.getValue() instanceof File) {
                    File file = (File) part.getValue();
                    // The file's own name becomes the filename, and every file is sent as
                    // application/octet-stream whatever its content.
                    multipart.addFormDataPart(part.getName(), file.getName(),
                            RequestBody.create(MediaType.get("application/octet-stream"), file));
                }
            }
            return request.url(target).post(multipart.build()).build();
        }
        // Any method other than POST and POSTFILE reaches this branch; HttpUrl.get throws on a
        // malformed target, which the caller's catch logs.
        HttpUrl.Builder query = HttpUrl.get(target).newBuilder();
        if (params != null) {
            params.forEach(query::addQueryParameter);
        }
        return request.url(query.build()).build();
    }

    /**
     * The first match wins, so a second File or callback in parts is ignored; null when nothing
     * matches.
     */
    private static <V> V value(Class<V> type, RequestParam... parts) {
        for (RequestParam part : parts) {
            if (type.isInstance(part.getValue())) {
                return type.cast(part.getValue());
            }
        }
        return null;
    }
}
