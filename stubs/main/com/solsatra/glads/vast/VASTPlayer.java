// Stand-in for the VAST kit's player (no registry serves the kit): reads a VAST document's media
// file, impressions and tracking URLs, reports ready or error, plays the media in a VideoView over
// the activity, fires the tracking URLs (and VASTFullScreen's tracking) at start, complete and
// close, and reports close when the video ends or the back key closes it.
package com.solsatra.glads.vast;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.solsatra.glads.VASTFullScreen;
import com.solsatra.glads.vast.model.TRACKING_EVENTS_TYPE;
import com.solsatra.glads.vast.util.HttpTools;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class VASTPlayer {
    public interface VASTPlayerListener {
        void vastReady();

        void vastError(int error);

        void vastClosed();
    }

    /** VAST error codes: the document doesn't parse; it has no media file. */
    private static final int ERROR_XML_PARSE = 100;
    private static final int ERROR_NO_MEDIA_FILE = 403;

    private final Context context;
    private final VASTPlayerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> impressions = new ArrayList<>();
    private final Map<TRACKING_EVENTS_TYPE, List<String>> trackings = new EnumMap<>(TRACKING_EVENTS_TYPE.class);
    private String mediaUrl;
    private VideoView videoView;

    public VASTPlayer(Context context, VASTPlayerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadVideoWithData(String xml) {
        Document document;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            handler.post(() -> listener.vastError(ERROR_XML_PARSE));
            return;
        }
        NodeList mediaFiles = document.getElementsByTagName("MediaFile");
        if (mediaFiles.getLength() == 0) {
            handler.post(() -> listener.vastError(ERROR_NO_MEDIA_FILE));
            return;
        }
        mediaUrl = mediaFiles.item(0).getTextContent().trim();
        NodeList nodes = document.getElementsByTagName("Impression");
        for (int i = 0; i < nodes.getLength(); i++) {
            impressions.add(nodes.item(i).getTextContent().trim());
        }
        nodes = document.getElementsByTagName("Tracking");
        for (int i = 0; i < nodes.getLength(); i++) {
            for (TRACKING_EVENTS_TYPE type : TRACKING_EVENTS_TYPE.values()) {
                if (type.name().equals(((Element) nodes.item(i)).getAttribute("event"))) {
                    trackings.computeIfAbsent(type, t -> new ArrayList<>()).add(nodes.item(i).getTextContent().trim());
                }
            }
        }
        handler.post(listener::vastReady);
    }

    public void play() {
        videoView = new VideoView(context);
        videoView.setVideoURI(Uri.parse(mediaUrl));
        videoView.setOnCompletionListener(player -> {
            track(TRACKING_EVENTS_TYPE.complete);
            close();
        });
        videoView.setOnErrorListener((player, what, extra) -> {
            close();
            return true;
        });
        videoView.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                close();
            }
            return keyCode == KeyEvent.KEYCODE_BACK;
        });
        ((Activity) context).addContentView(videoView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.requestFocus();
        for (String url : impressions) {
            HttpTools.httpGetURL(url);
        }
        track(TRACKING_EVENTS_TYPE.start);
        videoView.start();
    }

    private void track(TRACKING_EVENTS_TYPE type) {
        if (trackings.containsKey(type)) {
            for (String url : trackings.get(type)) {
                HttpTools.httpGetURL(url);
            }
        }
        VASTFullScreen.handleGLOTTracking(type);
    }

    private void close() {
        if (videoView == null) {
            return;
        }
        track(TRACKING_EVENTS_TYPE.close);
        ((ViewGroup) videoView.getParent()).removeView(videoView);
        videoView = null;
        listener.vastClosed();
    }
}
