package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK 3.x Request, a call to the Graph API, which no reachable
 * registry serves. Nothing goes over the network: every request sent is kept in sent, and the
 * graph answers from what it holds: a node's id (me for the user) answers the user, a friend or
 * the application (a test sets these); the empty path with ids answers each listed node under its
 * id; me/picture answers the user's picture under url; me/friends and me/likes list the friends
 * and the liked pages; me/permissions lists the session's permissions; another path lists what
 * was POSTed under it, with the user, until a DELETE drops the entries that hold its parameters
 * (a score POST replaces the user's earlier one). What follows ? in a path adds to the
 * parameters; offset and limit page a list. In a path, me and the application id (whose scores
 * are the user's, the only player here) stand for the user's id. The callback runs on the sending
 * thread (later, on its looper, for executeAsync).
 */
public class Request {
    /** The requests sent, oldest first. */
    public static final List<Request> sent = Collections.synchronizedList(new ArrayList<Request>());
    /** The signed-in user (id, name, picture), the application (name, namespace), the friends and the liked pages. */
    public static JSONObject user = new JSONObject();
    public static JSONObject app = new JSONObject();
    public static final List<JSONObject> friends = new ArrayList<JSONObject>();
    public static final List<JSONObject> likes = new ArrayList<JSONObject>();
    /** What was POSTed under each path (the parameters less the token, with the user), oldest first. */
    public static final Map<String, List<Map<String, Object>>> posted = new HashMap<String, List<Map<String, Object>>>();

    public final Session session;
    public final String graphPath;
    public final HttpMethod httpMethod;
    private Bundle parameters;
    private final Callback callback;

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod) {
        this(session, graphPath, parameters, httpMethod, null);
    }

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        return new Request(session, "me", null, HttpMethod.GET, new Callback() {
            public void onCompleted(Response response) {
                callback.onCompleted(new GraphUser(response.getGraphObject().getInnerJSONObject()), response);
            }
        });
    }

    public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
        return new Request(session, graphPath, null, HttpMethod.GET, callback);
    }

    /** Reads the file: its bytes go with the request under the file's name. */
    public static Request newUploadVideoRequest(Session session, File file, Callback callback) throws IOException {
        Bundle parameters = new Bundle();
        parameters.putByteArray(file.getName(), Files.readAllBytes(file.toPath()));
        return new Request(session, "me/videos", parameters, HttpMethod.POST, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public Response executeAndWait() {
        sent.add(this);
        Map<String, Object> reply = new HashMap<String, Object>();
        JSONObject node = null;
        String me = user.optString("id");
        // A null session throws NullPointerException here, while the SDK sends a request with no
        // session and no token.
        String path = graphPath.replaceFirst("\\?.*", "").replaceFirst("^(me|" + session.getApplicationId() + ")/", me + "/");
        List<Map<String, Object>> held = posted.computeIfAbsent(path, p -> new ArrayList<>());
        Map<String, Object> values = new HashMap<String, Object>();
        for (String key : parameters.keySet()) {
            values.put(key, parameters.get(key));
        }
        if (graphPath.contains("?")) {
            for (String pair : graphPath.substring(graphPath.indexOf('?') + 1).split("&")) {
                String[] keyAndValue = pair.split("=", 2);
                values.put(keyAndValue[0], keyAndValue.length > 1 ? keyAndValue[1] : "");
            }
        }
        values.remove("access_token");
        Map<String, JSONObject> nodes = new HashMap<String, JSONObject>();
        for (JSONObject friend : friends) {
            nodes.put(friend.optString("id"), friend);
        }
        nodes.put(session.getApplicationId(), app);
        nodes.put(me, user);
        nodes.put("me", user);
        if (httpMethod == HttpMethod.POST) {
            if (path.endsWith("/scores")) {
                held.removeIf(entry -> me.equals(((JSONObject) entry.get("user")).optString("id")));
            }
            values.put("user", user);
            held.add(values);
        } else if (httpMethod == HttpMethod.DELETE) {
            held.removeIf(entry -> entry.entrySet().containsAll(values.entrySet()));
        } else if ("me/permissions".equals(graphPath)) {
            Map<String, Object> granted = new HashMap<String, Object>();
            for (String permission : session.getPermissions()) {
                granted.put(permission, 1);
            }
            reply.put("data", new JSONArray(Collections.singletonList(new JSONObject(granted))));
        } else if (path.equals(me + "/picture")) {
            if (user.has("picture")) {
                reply.put("url", user.opt("picture"));
            }
        } else if (path.isEmpty() && values.containsKey("ids")) {
            for (String id : values.get("ids").toString().split(",")) {
                reply.put(id, nodes.get(id));
            }
        } else if (nodes.containsKey(path)) {
            node = nodes.get(path);
        } else {
            List<?> list = path.equals(me + "/friends") ? friends : path.equals(me + "/likes") ? likes : held;
            // A non-numeric offset or limit throws NumberFormatException here, where the SDK would
            // return a Response carrying an error.
            int offset = Math.min(Integer.parseInt(values.getOrDefault("offset", 0).toString()), list.size());
            int limit = Integer.parseInt(values.getOrDefault("limit", list.size()).toString());
            reply.put("data", new JSONArray(list.subList(offset, Math.min(offset + limit, list.size()))));
        }
        Response response = new Response(new GraphObject(node != null ? node : new JSONObject(reply)));
        if (callback != null) {
            callback.onCompleted(response);
        }
        return response;
    }

    public void executeAsync() {
        new Handler(Looper.myLooper()).post(new Runnable() {
            public void run() {
                executeAndWait();
            }
        });
    }
}
