/*
 * A dialog fragment built by its nested builder, which writes straight into the fields of the one
 * fragment instance. onCreateDialog turns those fields into an alert with a rate button and an
 * email button. Both buttons start an external activity from the fragment.
 */
package com.talvonex.pixelmaster.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.talvonex.pixelmaster.R;

/** The app's icon and name, with a button to rate the app in the store and one to email its makers. */
public class ContactDialog extends DialogFragment {
    /**
     * Set only through ContactDialogBuilder before the dialog is shown; onCreateDialog reads them
     * when the dialog is first created.
     */
    private String packageName;
    private String appName;
    private String email;
    private int icon;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setIcon(icon).setTitle(appName)
                .setPositiveButton(R.string.contact_rate, (dialog, which) -> {
                    try {
                        // The store app's market link is tried first; if no activity handles it,
                        // startActivity throws ActivityNotFoundException and the web store page
                        // for the same package opens instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                })
                .setNegativeButton(R.string.contact_email, (dialog, which) ->
                        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))))
                .create();
    }

    public static class ContactDialogBuilder {
        /**
         * The builder fills this single instance, so every build call returns the same fragment.
         */
        private final ContactDialog dialog = new ContactDialog();

        public ContactDialogBuilder(String packageName, String appName) {
            dialog.packageName = packageName;
            dialog.appName = appName;
        }

        public ContactDialogBuilder setEmail(String email) {
            dialog.email = email;
            return this;
        }

        public ContactDialogBuilder setCancelable(boolean cancelable) {
            // Passed straight to the DialogFragment, so back and outside taps follow the flag.
            dialog.setCancelable(cancelable);
            return this;
        }

        /**
         * An Android drawable resource id, handed unchanged to AlertDialog.Builder.setIcon.
         */
        public ContactDialogBuilder setIcon(int icon) {
            dialog.icon = icon;
            return this;
        }

        public ContactDialog build() {
            return dialog;
        }
    }
}
