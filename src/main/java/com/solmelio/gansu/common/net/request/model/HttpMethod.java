/*
 * Chooses the encoding in RequestBuilder.build: POST as a form, POSTFILE as multipart, the rest as
 * a query.
 */
package com.solmelio.gansu.common.net.request.model;

public enum HttpMethod {
    GET, POST, POSTFILE, DOWNLOAD
}
