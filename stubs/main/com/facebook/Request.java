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
 * graph answers from what it holds: me is the signed-in user; me/friends and me/likes list the
 * friends and the liked pages (a test sets these three); me/permissions lists the session's
 * permissions; another path lists what was POSTed under it, with the user, until a DELETE drops
 * the entries that hold its parameters. In a path, me and the application id (whose scores are
 * the user's, the only player here) stand for the user's id. The callback runs on the sending
 * thread (later, on its looper, for executeAsync).
 */
public class Request {
    /** The requests sent, oldest first. */
    public static final List<Request> sent = Collections.synchronizedList(new ArrayList<Request>());
    /** The signed-in user (id and name), the friends and the liked pages. */
    public static JSONObject user = new JSONObject();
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
        String me = user.optString("id");
        String path = graphPath.replaceFirst("^(me|" + session.getApplicationId() + ")/", me + "/");
        List<Map<String, Object>> held = posted.computeIfAbsent(path, p -> new ArrayList<>());
        Map<String, Object> values = new HashMap<String, Object>();
        for (String key : parameters.keySet()) {
            values.put(key, parameters.get(key));
        }
        values.remove("access_token");
        if (httpMethod == HttpMethod.POST) {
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
        } else if (!"me".equals(graphPath)) {
            reply.put("data", new JSONArray(path.equals(me + "/friends") ? friends : path.equals(me + "/likes") ? likes : held));
        }
        Response response = new Response(new GraphObject("me".equals(graphPath) ? user : new JSONObject(reply)));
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
