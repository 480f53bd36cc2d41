/*
 * Builds a dialog in code: a vertical layout with a message line above a row of buttons, which
 * lays them out side by side by default.
 */
package com.solsatra.android.ANMP.GloftOKHM.iab;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A billing dialog: a message over a row of buttons, added in the order they are set. */
final class IABDialog extends Dialog {
    static final int TYPE_CONFIRM = 1;

    final TextView message;
    final LinearLayout buttons;

    private IABDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(context);
        buttons = new LinearLayout(context);
        content.addView(message);
        content.addView(buttons);
        setContentView(content);
        // The back key and outside touches can't dismiss it, so only code calling dismiss, such as
        // a button's listener, closes it.
        setCancelable(false);
    }

    /**
     * type and dialogType don't change the result: every call gives the same plain dialog.
     */
    static IABDialog createDialog(Context context, int type, int dialogType) {
        return new IABDialog(context);
    }

    void setMessageId(int id) {
        message.setText(id);
    }

    /**
     * position has no effect on where the button goes.
     */
    void setButton(int position, int textId, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(textId);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }
}
