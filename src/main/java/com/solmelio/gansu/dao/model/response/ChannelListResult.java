/*
 * Gson fills id, list and children by field name. The test expects a JSON-file reply without id to
 * come back with _success false, and a child-list reply to end with its children in list and
 * children null.
 */
package com.solmelio.gansu.dao.model.response;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;

import java.util.List;

public class ChannelListResult extends CommonResponse {

    private String id;
    private List<ChannelInfoResponse> list;
    private List<ChannelInfoResponse> children;

    public String getId() {
        return id;
    }

    public List<ChannelInfoResponse> getList() {
        return list;
    }

    public void setList(List<ChannelInfoResponse> list) {
        this.list = list;
    }

    public List<ChannelInfoResponse> getChildren() {
        return children;
    }

    public void setChildren(List<ChannelInfoResponse> children) {
        this.children = children;
    }
}
