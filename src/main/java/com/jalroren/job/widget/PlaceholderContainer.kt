/*
 * An empty-state view that inflates layout_no_data into itself and sets its icon, title and
 * description. Each child is looked up once by id and then read from a lazily created map.
 */
package com.jalroren.job.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalroren.job.R

class PlaceholderContainer @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defAttrStyle: Int = 0)
    :RelativeLayout(context, attributeSet, defAttrStyle){

    private var viewCache:HashMap<Int, View>? = null

    init {
        // inflate attaches the layout's views to this RelativeLayout as their parent.
        View.inflate(getContext(), R.layout.layout_no_data, this)
    }

    fun setTipsIcon(icon:Int){
        (getCachedView(R.id.iv_tips) as ImageView).setImageResource(icon)
    }

    fun setTipsTitle(title:String){
        (getCachedView(R.id.tv_tips_title) as TextView).text = title
    }

    fun setTipsDesc(desc:String){
        (getCachedView(R.id.tv_tips_desc) as TextView).text = desc
    }

    fun getCachedView(id:Int):View{
        if (viewCache == null){
            viewCache = HashMap()
        }
        // getOrPut runs findViewById only on the first request for an id and reuses the stored
        // view after that.
        return viewCache!!.getOrPut(id, {
            findViewById(id)
        })
    }
}
