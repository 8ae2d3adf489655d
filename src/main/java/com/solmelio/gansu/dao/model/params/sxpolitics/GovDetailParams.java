/*
 * setId keeps the field and the map in step; putting "id" into the map directly leaves getId
 * unchanged.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

/**
 * The message id, also sent in the map as "id".
 */
public class GovDetailParams extends CommonParams {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        getMap().put("id", id);
    }
}
