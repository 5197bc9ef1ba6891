/*
 * Builds and shows, in one call, the prompt that LoginActivity's back key raises.
 */
package com.galmetra.android.harvest.uc.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.galmetra.android.zhijing.R;

/**
 * Asks whether to leave the app; yes finishes the screen.
 */
public class AppExitDialogUtil {
    public static AlertDialog showExitDialog(final Activity activity) {
        // Returns a dialog that is already shown. Cancel has no listener, so it only closes the
        // dialog.
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.app_exit_tip)
                .setPositiveButton(R.string.app_confirm, (dialog, which) -> activity.finish())
                .setNegativeButton(R.string.app_cancel, null)
                .show();
    }
}
