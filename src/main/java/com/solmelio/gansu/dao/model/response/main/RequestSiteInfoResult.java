/*
 * Maps only the reply's id; the test reads it from the site JSON.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

public class RequestSiteInfoResult extends CommonResponse {

    private String id;

    public String getId() {
        return id;
    }
}
