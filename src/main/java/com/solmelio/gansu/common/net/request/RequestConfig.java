/*
 * Both fields are final and set once, so every builder and DAO sharing this object routes to the
 * same base and client; the test swaps in a client whose interceptor redirects all hosts.
 */
package com.solmelio.gansu.common.net.request;

import okhttp3.OkHttpClient;

/**
 * The base URL that relative paths join, and the client (timeouts, interceptors) for every request.
 */
public class RequestConfig {

    private final String baseUrl;
    private final OkHttpClient client;

    public RequestConfig(String baseUrl, OkHttpClient client) {
        this.baseUrl = baseUrl;
        this.client = client;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
