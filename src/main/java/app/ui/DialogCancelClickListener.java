/*
 * Dismisses the dialog it was built with when clicked, without touching the fragment or any typed
 * input.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
    final SongsFragment fragment;
    final Dialog dialog;

    DialogCancelClickListener(SongsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
