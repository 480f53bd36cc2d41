package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Stand-in for Google+'s +1 button, which is not on this device: a plain view that, once given a
 * URL, hands its listener a +1 intent for that URL when clicked.
 */
public class PlusOneButton extends View {
    public static final int SIZE_STANDARD = 3;
    public static final int ANNOTATION_INLINE = 2;
    public static final String ACTION_PLUS_ONE = "com.google.android.gms.plus.PLUS_ONE";

    private String url;
    private OnPlusOneClickListener listener;

    public PlusOneButton(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Without a listener a click does nothing, unlike Google+, whose button then
                // starts the +1 itself.
                if (url != null && listener != null) {
                    listener.onPlusOneClick(new Intent(ACTION_PLUS_ONE, Uri.parse(url)));
                }
            }
        });
    }

    public void a(OnPlusOneClickListener listener) {
        this.listener = listener;
    }

    public void a(String url, OnPlusOneClickListener listener) {
        this.url = url;
        this.listener = listener;
    }

    /** Sets the annotation; the stand-in draws none. */
    public void a(int annotation) {
    }

    /** Sets the size; the stand-in draws at its layout's size. */
    public void b(int size) {
    }

    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }
}
