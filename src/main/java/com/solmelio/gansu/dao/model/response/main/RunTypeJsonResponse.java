/*
 * Maps runType; the test expects _success true only when it equals HIGH.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

public class RunTypeJsonResponse extends CommonResponse {

    private String runType;

    public String getRunType() {
        return runType;
    }
}
