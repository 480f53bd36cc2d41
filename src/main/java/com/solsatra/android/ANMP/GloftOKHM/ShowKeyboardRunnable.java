/*
 * Opens the soft keyboard over the game through the owner's IME text field. The field is added to
 * the activity on first use only, then made visible but fully transparent. It is filled with the
 * given text with the caret at the end, focused, and the keyboard is forced open;
 * HideKeyboardRunnable undoes the visibility and closes the keyboard.
 */
package com.solsatra.android.ANMP.GloftOKHM;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Runnable used to show the keyboard.
 */
final class ShowKeyboardRunnable implements Runnable {
    final String text;

    ShowKeyboardRunnable(String text) {
        this.text = text;
    }

    public final void run() {
        if (!OneKnightStand.instance.imeViewAdded) {
            OneKnightStand.instance.addContentView(OneKnightStand.instance.imeEditText, OneKnightStand.instance.imeLayoutParams);
            OneKnightStand.instance.imeViewAdded = true;
        }

        // Show the IME text view
        OneKnightStand.instance.imeEditText.setVisibility(View.VISIBLE);

        // Any exception from setAlpha is ignored, so the keyboard still opens.
        try {
            OneKnightStand.instance.imeEditText.setAlpha(0.0f);
        } catch (Exception e) {
            // Ignored
        }

        // Set initial text
        if (text == null) {
            OneKnightStand.instance.imeEditText.setText("");
        } else {
            OneKnightStand.instance.imeEditText.setText(text);
            // Places the caret after the last character, so for the text "abc" the selection is 3
            // and typing appends to it.
            OneKnightStand.instance.imeEditText.setSelection(text.length());
        }

        // Hide blinking cursor
        OneKnightStand.instance.imeEditText.setCursorVisible(false);
        OneKnightStand.instance.imeEditText.requestFocus();

        // Allow keyboard to be shown
        InputMethodManager mgr = (InputMethodManager) OneKnightStand.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        mgr.showSoftInput(OneKnightStand.instance.imeEditText, InputMethodManager.SHOW_FORCED);
    }
}
