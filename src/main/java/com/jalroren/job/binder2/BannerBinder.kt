/*
 * Renders a BannerInfo as one list row that holds a BannerLayout. The binder creates each holder
 * with the click listener that was given to the binder. On each bind, the holder hands the item's
 * image list and that listener to the banner view, so one listener serves every banner row.
 */
package com.jalroren.job.binder2

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalroren.job.R
import com.jalroren.job.widget.BannerLayout
import com.sollevia.retrofitutilskt.parcelable.BannerInfo
import com.sollevia.util.contextOf
import me.drakeet.multitype.ItemViewBinder

class BannerBinder(private val clickListener: BannerLayout.OnBannerItemClickListener) : ItemViewBinder<BannerInfo, BannerBinder.BannerViewHolder>() {

    class BannerViewHolder(view: View, private val clickListener: BannerLayout.OnBannerItemClickListener) : RecyclerView.ViewHolder(view) {

        fun bindBanners(mBannerInfo: BannerInfo) {
            // With a null or empty image list nothing is set, so the banner keeps whatever the
            // view already held.
            if (mBannerInfo.imageList != null && mBannerInfo.imageList.size > 0) {
                itemView.findViewById<BannerLayout>(R.id.banner).setViewUrls(mBannerInfo.imageList)
                itemView.findViewById<BannerLayout>(R.id.banner).setOnBannerItemClickListener(clickListener)

            }

        }


    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BannerBinder.BannerViewHolder {
        val context = parent.contextOf()
        // The row is inflated with attachToRoot false because RecyclerView attaches the row
        // itself.
        val view = LayoutInflater.from(context).inflate(R.layout.binder_banner, parent, false)
        return BannerViewHolder(view, this.clickListener)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, item: BannerInfo) {
        holder.bindBanners(item)
    }
}
