package com.jalroren.job.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import com.jalroren.job.R

/**
 * 从assets/fonts目录加载自定义字体的TextView
 */
class FontText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    :TextView(context, attrs, defStyleAttr){
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontText)
        typedArray?.let {
            val fontName = it.getString(R.styleable.FontText_fontName)
            // fontName is a file name under assets/fonts. If it is missing or empty,
            // the default typeface stays.
            if (!TextUtils.isEmpty(fontName)) {
                val typeface = Typeface.createFromAsset(getContext().assets, "fonts/$fontName")
                setTypeface(typeface)
            }
            it.recycle()
        }
    }
}
