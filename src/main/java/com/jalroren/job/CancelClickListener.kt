/*
 * A dialog button listener that cancels the AlertDialog it was built with, whichever button was
 * clicked.
 */
package com.jalroren.job

import android.content.DialogInterface
import android.support.v7.app.AlertDialog

internal class CancelClickListener(private val dialog: AlertDialog) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        dialog.cancel()
    }
}
