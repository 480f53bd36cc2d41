/*
 * On every text change, sends the IME field's whole current text to native code. The text is read
 * from owner.imeEditText rather than the change arguments, so native code always receives the
 * complete string.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher used with EditText used for IME input control.
 */
final class TextChangeWatcher implements TextWatcher {
    final OneKnightStand owner;

    TextChangeWatcher(OneKnightStand owner) {
        this.owner = owner;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No-op
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.nativeonEditorTextChanged(owner.imeEditText.getText().toString());
    }
}
