/*
 * A TextInputLayout whose edit text must be an AnimatedEditText, and which drives that view's
 * underline color from focus and error state. Each added child re-installs a focus listener on the
 * edit text. While the line shows the error color, focus changes leave the line alone. showError
 * sets that color, which freezes the line until clearError sets the accent color again.
 */
package com.jalroren.job.widget

import android.content.Context
import android.support.design.widget.TextInputLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.jalroren.job.R

class AnimatedInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyles: Int = 0)
    : TextInputLayout(context, attrs, defaultStyles) {

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        super.addView(child, params)
        // The listener reads animatedEditText, so the edit text must already be an
        // AnimatedEditText whenever any child is added.
        animatedEditText.onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
            if (animatedEditText.lineColor != ContextCompat.getColor(context, R.color.error)) {
                if (hasFocus) {
                    showFocusAnimation()
                } else {
                    setLineColor(ContextCompat.getColor(context, android.R.color.transparent))
                }
            }
        }
    }

    fun focusAndShowHint() {
        requestFocus()
        // The hint appearance is reset here as well, so the hint looks normal again after an
        // error.
        setHintTextAppearance(R.style.hint_appearance)
    }

    val animatedEditText: AnimatedEditText
        get() = editText as AnimatedEditText

    fun setLineColor(color: Int) {
        (editText as AnimatedEditText).lineColor = color
    }

    fun showFocusAnimation() {
        (editText as AnimatedEditText).resetLine()
    }

    fun clearEditFocus() {
        (editText as AnimatedEditText).clearFocus()
    }

    fun showError(errorMsg: String) {
        isErrorEnabled = true
        setHintTextAppearance(R.style.error_appearance)
        setLineColor(ContextCompat.getColor(context, R.color.error))
        // The error text is set after the line color, so the message and the colored line appear
        // together.
        error = errorMsg
    }

    fun clearError() {
        isErrorEnabled = false
        setHintTextAppearance(R.style.hint_appearance)
        // Putting a non-error color back on the line is what lets the focus listener take over
        // again.
        setLineColor(ContextCompat.getColor(context, R.color.colorAccent))
    }
}
