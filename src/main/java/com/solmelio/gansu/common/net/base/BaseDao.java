/*
 * Stores a context and a request config in protected fields for subclasses to use when they send
 * requests.
 */
package com.solmelio.gansu.common.net.base;

import android.content.Context;

import com.solmelio.gansu.common.net.request.RequestConfig;

public class BaseDao {

    protected Context context;
    protected RequestConfig requestConfig;

    public BaseDao(Context context, RequestConfig requestConfig) {
        this.context = context;
        this.requestConfig = requestConfig;
    }
}
