/*
 * Hides the owner's IME text field and asks the input method manager to close the soft keyboard
 * for that field's window.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Runnable used to hide the keyboard.
 */
final class HideKeyboardRunnable implements Runnable {
    public final void run() {
        // The flag is set only once ShowKeyboardRunnable has attached the field, so before that
        // there is nothing to hide.
        if (OneKnightStand.instance.imeViewAdded) {
            OneKnightStand.instance.imeEditText.setVisibility(View.GONE);
            // Allow keyboard to be hidden
            InputMethodManager mgr = (InputMethodManager) OneKnightStand.getActivityContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(OneKnightStand.instance.imeEditText.getWindowToken(), 0);
        }
    }
}
