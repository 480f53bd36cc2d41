package com.solsatra.android.ANMP.GloftOKHM.installer;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solsatra.android.ANMP.GloftOKHM.R;

/**
 * Runnable that shows a long, centered toast built from the installer's custom toast layout. The
 * title goes into the top text view. The message goes into the bottom one only when it is not
 * null; otherwise the bottom view keeps the layout's text. The toast is created with the
 * application context, and the custom view set on it replaces the default toast view.
 */
final class ToastShower implements Runnable {
    final GameInstaller installer;
    final String title;
    final String message;

    ToastShower(GameInstaller gameInstaller, String title, String message) {
        installer = gameInstaller;
        this.title = title;
        this.message = message;
    }

    public final void run() {
        View toastView = installer.getLayoutInflater().inflate(R.layout.installer_toast, (ViewGroup) installer.findViewById(R.id.toast_layout_root));
        ((TextView) toastView.findViewById(R.id.top_toast_layout_text)).setText(title);
        // A null message skips the bottom text, so a toast can carry a title alone.
        if (message != null) {
            ((TextView) toastView.findViewById(R.id.bottom_toast_layout_text)).setText(message);
        }
        // The application context lets the toast be built without tying it to the activity
        // instance.
        Toast toast = new Toast(installer.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toastView);
        toast.show();
    }
}
