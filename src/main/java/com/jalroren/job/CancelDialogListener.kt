/*
 * Click listener that cancels the AlertDialog it was built with, whichever button fires.
 */
package com.jalroren.job

import android.content.DialogInterface
import android.support.v7.app.AlertDialog

class CancelDialogListener(val dialog: AlertDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialog1: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
