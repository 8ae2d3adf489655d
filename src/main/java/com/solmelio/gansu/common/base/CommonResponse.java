/*
 * Maps JSON text onto a response subclass with one shared Gson and records in _success whether a
 * parsed object came back. On failure it falls back to an empty instance built by reflection.
 */
package com.solmelio.gansu.common.base;

import com.google.gson.Gson;
import com.solmelio.gansu.common.util.Logger;

/**
 * Base of every response. _success tells whether the call and its parsing succeeded.
 */
public class CommonResponse {

    private static final Gson GSON = new Gson();

    public boolean _success;

    public void set_success(boolean success) {
        _success = success;
    }

    /** json mapped onto type with _success true; else, never null, a new type with _success false. */
    public static <T extends CommonResponse> T parse(String json, Class<T> type) {
        T result = null;
        try {
            result = GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            Logger.error("CommonResponse " + e.getMessage());
        }
        // Gson returns null for null input, so a failed request also ends up here; any _success
        // key in the json itself is overwritten.
        if (result != null) {
            result._success = true;
            return result;
        }
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
