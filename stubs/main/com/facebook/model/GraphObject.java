package com.facebook.model;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK 3.x GraphObject (see com.facebook.Request): a Graph API object
 * read from its JSON.
 */
public class GraphObject {
    private final JSONObject json;

    public GraphObject(JSONObject json) {
        this.json = json;
    }

    public Object getProperty(String name) {
        return json.opt(name);
    }

    public JSONObject getInnerJSONObject() {
        return json;
    }
}
