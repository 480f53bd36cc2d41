package com.solsatra.android.ANMP.GloftOKHM;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * OnEditorActionListener used with EditText used for IME input control.
 */
final class EditorActionListener implements TextView.OnEditorActionListener {
    final OneKnightStand owner;

    EditorActionListener(OneKnightStand owner) {
        this.owner = owner;
    }

    /**
     * Consumes the action only while the input field is visible; the text is read and passed to
     * native code before the keyboard is hidden.
     */
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Test visibility before sending back text
        if (owner.imeEditText.getVisibility() == View.VISIBLE) {
            String text = owner.imeEditText.getText().toString();
            owner.nativeonEditorAction(text);
            owner.hideKeyboard();
            return true;
        }

        // Returning false lets the default editor action run.
        return false;
    }
}
