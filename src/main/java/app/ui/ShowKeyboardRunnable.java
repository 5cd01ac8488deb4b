/*
 * Puts focus on the given text field, then asks the input method manager to show the soft keyboard
 * for it. Focus comes first because the keyboard is shown for the focused view.
 */
package app.ui;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardRunnable implements Runnable {
    final SongsFragment fragment;
    final EditText input;
    final InputMethodManager inputMethodManager;

    ShowKeyboardRunnable(SongsFragment fragment, EditText input, InputMethodManager inputMethodManager) {
        this.fragment = fragment;
        this.input = input;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void run() {
        input.requestFocus();
        inputMethodManager.showSoftInput(input, 0);
    }
}
