/*
 * Thin entry points that pass JSON text to CommonResponse.parse, so a null or malformed string
 * yields an object with _success false rather than null.
 */
package com.solmelio.gansu.dao.util;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

public class ResultParser {

    public static VersionUpdateResult parseVersionUpdate(String json) {
        return CommonResponse.parse(json, VersionUpdateResult.class);
    }

    public static SplashADResult parseSplashAd(String json) {
        return CommonResponse.parse(json, SplashADResult.class);
    }
}
