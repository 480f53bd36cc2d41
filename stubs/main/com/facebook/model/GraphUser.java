package com.facebook.model;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK 3.x GraphUser (see com.facebook.Request): a user's graph object.
 */
public class GraphUser extends GraphObject {
    public GraphUser(JSONObject json) {
        super(json);
    }
}
