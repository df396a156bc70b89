/*
 * Click listener that dismisses its bottom sheet dialog on any click, whatever view was clicked.
 */
package com.jalroren.job

import android.support.design.widget.BottomSheetDialog
import android.view.View

/**
 * 点击取消按钮取消dialog监听
 */
internal class DialogDismissListener(private val dialog: BottomSheetDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
