/*
 * The map is created once and returned directly, so callers and setters such as
 * GovDetailParams.setId fill the same map in place.
 */
package com.solmelio.gansu.dao.model.params.subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * The request params that a caller fills; every other params class extends it.
 */
public class CommonParams {

    private final Map<String, String> map = new HashMap<>();

    public Map<String, String> getMap() {
        return map;
    }
}
