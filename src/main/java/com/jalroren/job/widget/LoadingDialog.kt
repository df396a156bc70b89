/*
 * A ProgressDialog that swaps in the dialog_loadding layout when it is created and shrinks its
 * window to wrap that content. Neither back nor an outside touch can close it, so code must
 * dismiss it itself.
 */
package com.jalroren.job.widget

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.jalroren.job.R

class LoadingDialog(context: Context, themeResId: Int) : ProgressDialog(context, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow(context)
    }

    /**
     * This runs from onCreate after super.onCreate, so setContentView replaces the progress layout
     * that ProgressDialog built.
     */
    private fun setupWindow(context: Context) {
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        setContentView(R.layout.dialog_loadding)
        val window = window

        val params = window!!.attributes
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning the attributes back to the window is what applies the wrap-content size.
        window.attributes = params
    }

    override fun show() {
        super.show()
    }

    override fun cancel() {
        super.cancel()
    }
}
