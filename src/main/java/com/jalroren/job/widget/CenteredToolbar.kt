/*
 * A Toolbar that draws its title in its own centered, single-line TextView that scrolls as a
 * marquee, instead of in Toolbar's built-in title. The init block copies the theme's title text
 * appearance and any title set from layout into that view. The setTitle override then keeps every
 * later title there.
 */
package com.jalroren.job.widget

import android.content.Context
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.jalroren.job.R

class CenteredToolbar @JvmOverloads constructor(context: Context,
                      attrs: AttributeSet? = null,
                      defStyleAttr: Int = R.attr.toolbarStyle) : Toolbar(context, attrs, defStyleAttr) {

    private val titleView = TextView(getContext())

    init {
        // This reads titleTextAppearance from the layout attributes or the default style.
        // getResourceId gives 0 when it is absent, and the check below then keeps the TextView's
        // default look.
        val array = context.theme.obtainStyledAttributes(attrs, intArrayOf(R.attr.titleTextAppearance), defStyleAttr, 0)
        val resId = try {
            array.getResourceId(0, 0)
        } finally {
            array.recycle()
        }
        if (resId > 0)
            titleView.setTextAppearance(context, resId)
        titleView.ellipsize = TextUtils.TruncateAt.MARQUEE
        titleView.isFocusable = true
        titleView.isFocusableInTouchMode = true
        titleView.requestFocus()
        titleView.setSingleLine(true)
        // The marquee only scrolls on a single-line view that is selected or focused. Setting both
        // lets it run without user focus.
        titleView.isSelected = true
        // A limit of -1 makes the marquee repeat forever.
        titleView.marqueeRepeatLimit = -1
        // Gravity.CENTER in Toolbar.LayoutParams centers the view between the toolbar's other
        // items.
        addView(titleView, Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // A layout's title, which Toolbar's constructor set before titleView existed, moves over.
        titleView.text = super.getTitle()
        super.setTitle(null)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    /**
     * Only titleView receives the title. super.setTitle is called only while Toolbar's
     * constructor runs, before titleView exists.
     */
    override fun setTitle(title: CharSequence) {
        // Kotlin types titleView as non-null, but it is still null during Toolbar's constructor.
        // That is why the compiler warning is suppressed.
        @Suppress("SENSELESS_COMPARISON")
        if (titleView == null) super.setTitle(title) else titleView.text = title
    }
}
