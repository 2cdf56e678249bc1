package games.my.mrgs.support.internal;

import android.content.DialogInterface;

/**
 * Button listener that only closes the dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
