/*
 * An eagerly created singleton whose single AppConfigBean is changed in place, so a base URL set
 * on it is seen by every later reader.
 */
package com.solmelio.gansu.dao.config;

import com.solmelio.gansu.dao.model.response.config.AppConfigBean;

/**
 * Holds the app's config for the whole process.
 */
public class AppConfigManager {

    private static final AppConfigManager INSTANCE = new AppConfigManager();

    private final AppConfigBean config = new AppConfigBean();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public AppConfigBean getConfig() {
        return config;
    }
}
