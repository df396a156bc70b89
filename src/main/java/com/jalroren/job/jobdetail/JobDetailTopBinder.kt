/*
 * Renders the top item of a job detail list from a single JobDetailInfoDataBean: text fields,
 * favourite and interview state, a map of the company address, welfare icons and theme tints. The
 * adapter calls onCreateViewHolder, which hands the binder's two callbacks and saved Bundle to
 * each JobDetailViewHolder. A full bind goes through bind, which fills views, wires listeners,
 * starts an asynchronous geocode and finishes with applyThemeColor so that the tints land on the
 * drawables just set. A bind with a payload skips bind and updates only the interview button or
 * the favourite icon. User actions and the geocoded position leave the holder only through the two
 * callbacks.
 */
package com.jalroren.job.jobdetail

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.services.core.AMapException
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.jalroren.job.R
import com.jalroren.job.util.AppUtils
import com.sollevia.util.contextOf
import com.sollevia.retrofitutilskt.parcelable.JobDetailInfoDataBean
import me.drakeet.multitype.ItemViewBinder

/**
 * onCropLocationListener receives latitude then longitude once a geocode succeeds. itemClick
 * receives an action code plus the bean shown. savedState is passed to MapView.onCreate on every
 * bind.
 */
class JobDetailTopBinder(
        private val onCropLocationListener: (Double, Double) -> Unit,
        private val itemClick: (code: Int, data: JobDetailInfoDataBean) -> Unit,
        private val savedState: Bundle?
) :
        ItemViewBinder<JobDetailInfoDataBean, JobDetailTopBinder.JobDetailViewHolder>() {

    /**
     * The inflater argument is not used; the view is inflated again from the parent's context.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): JobDetailViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the layout's params be resolved against it.
        val root = LayoutInflater.from(parent.contextOf()).inflate(R.layout.binder_job_detail_top, parent, false)
        return JobDetailViewHolder(root, onCropLocationListener, itemClick, savedState)
    }

    /**
     * A full bind with no payloads delegates all view setup to the holder.
     */
    override fun onBindViewHolder(holder: JobDetailViewHolder, item: JobDetailInfoDataBean) {
        holder.bind(item)
    }

    /**
     * RecyclerView calls this overload for every bind. An empty payload list means a full rebind,
     * and a non-empty one means a partial update.
     */
    override fun onBindViewHolder(holder: JobDetailViewHolder, item: JobDetailInfoDataBean, payloads: List<Any>) {
        // Only payloads[0] is ever read; any later entries in the list are ignored. For example,
        // payloads [3, 5] refresh only the interview button.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
            return
        }

        // payload 3 refreshes the interview button, any other payload the favourite icon
        if (payloads[0] == 3) {
            // This mirrors the interview block in bind, so the button label and enabled state
            // match whatever a full bind would produce.
            if (item.isAppliedInterview) {
                holder.itemView.findViewById<Button>(R.id.btn_interview).text = "已申请"
                holder.itemView.findViewById<Button>(R.id.btn_interview).isEnabled = false
            } else {
                holder.itemView.findViewById<Button>(R.id.btn_interview).text = "申请面试"
                holder.itemView.findViewById<Button>(R.id.btn_interview).isEnabled = true
            }

            // The background is tinted only when it is a GradientDrawable, for example a shape
            // drawable; any other background keeps its own colour.
            val front = holder.itemView.findViewById<Button>(R.id.btn_interview).background
            if (front is GradientDrawable) {
                front.setColor(ContextCompat.getColor(holder.itemView.context, R.color.job_detail_theme_color2))
            }
        } else {
            // A new drawable is loaded and set, so the multiply filter applied below must follow
            // it. Otherwise the freshly loaded icon would show untinted.
            var favouriteDrawable = holder.itemView.context.resources.getDrawable(if (item.isFavorJob) R.drawable.ic_favourite_pressed else R.drawable.ic_favourite)
            holder.itemView.findViewById<ImageView>(R.id.iv_favourite).setImageDrawable(favouriteDrawable)

            // The drawable is read back from the ImageView so the filter is applied to the
            // instance the view actually displays.
            var iconDrawable = holder.itemView.findViewById<ImageView>(R.id.iv_favourite).drawable
            iconDrawable.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(holder.itemView.context, R.color.job_detail_theme_color2), PorterDuff.Mode.MULTIPLY))
            holder.itemView.findViewById<ImageView>(R.id.iv_favourite).setImageDrawable(iconDrawable)
        }
    }

    /**
     * Holds no fields of its own beyond the constructor callbacks and the Bundle. Every view is
     * looked up with findViewById on each use, so the holder keeps no cached references between
     * binds.
     */
    class JobDetailViewHolder
    constructor(
            view: View,
            private val onCropLocationListener: (Double, Double) -> Unit,
            private val itemClick: (code: Int, data: JobDetailInfoDataBean) -> Unit,
            private val savedState: Bundle?
    ) : RecyclerView.ViewHolder(view) {

        // The steps run in this order: text, favourite, interview, listeners, map and geocode,
        // gesture handling, welfare icons, and the theme tint last. Because the favourite drawable
        // is replaced earlier in the method, applyThemeColor has to come last to tint it.
        fun bind(mJobListInfoDataBean: JobDetailInfoDataBean) {
            itemView.findViewById<TextView>(R.id.title).text = mJobListInfoDataBean.jobName
            itemView.findViewById<TextView>(R.id.desc).text = mJobListInfoDataBean.corpName
            itemView.findViewById<TextView>(R.id.people_number).text = mJobListInfoDataBean.corpScale
            itemView.findViewById<TextView>(R.id.education).text = mJobListInfoDataBean.jobRequireDegree
            itemView.findViewById<TextView>(R.id.experience).text = mJobListInfoDataBean.jobRequireWorkYears
            // The description is parsed as HTML, so markup such as <b>x</b> shows as bold text
            // rather than literal tags.
            itemView.findViewById<TextView>(R.id.job_desc_3).text = Html.fromHtml(mJobListInfoDataBean.jobDescription)
            // %d renders the bonus as a whole number after the currency sign; a bonus of 500 shows
            // as ￥500.
            itemView.findViewById<TextView>(R.id.bonus).text = String.format("￥%d", mJobListInfoDataBean.bonus)
            // The salary text comes entirely from AppUtils.getSalaryText applied to the range
            // field.
            itemView.findViewById<TextView>(R.id.pay).text = AppUtils.getSalaryText(mJobListInfoDataBean.jobSalaryRange)

            // The icon choice depends only on isFavorJob: the pressed icon when true, the plain
            // one when false.
            var favouriteDrawable = itemView.context.resources.getDrawable(if (mJobListInfoDataBean.isFavorJob) R.drawable.ic_favourite_pressed else R.drawable.ic_favourite)
            itemView.findViewById<ImageView>(R.id.iv_favourite).setImageDrawable(favouriteDrawable)

            // When isAppliedInterview is true the button is disabled, so its click listener cannot
            // fire until a later bind or payload 3 enables it again.
            if (mJobListInfoDataBean.isAppliedInterview) {
                itemView.findViewById<Button>(R.id.btn_interview).text = "已申请"
                itemView.findViewById<Button>(R.id.btn_interview).isEnabled = false
            } else {
                itemView.findViewById<Button>(R.id.btn_interview).text = "申请面试"
                itemView.findViewById<Button>(R.id.btn_interview).isEnabled = true
            }

            // Listeners are set again on every bind so that they capture the bean currently shown
            // by a recycled holder. The first argument of itemClick carries a fixed code that
            // says which control fired: -99 for the interview button, -98 for the favourite icon,
            // and -96 for a tap or long press on the map.
            itemView.findViewById<Button>(R.id.btn_interview).setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    itemClick.invoke(-99, mJobListInfoDataBean)
                }}
            )

            // The MapView lifecycle call is repeated on every bind with the same Bundle given to
            // the binder.
            itemView.findViewById<MapView>(R.id.map).onCreate(savedState)
            // Zoom controls, compass and scale bar are all turned off, leaving the map as a plain
            // preview that reports touches through the gesture detector below.
            itemView.findViewById<MapView>(R.id.map).map.uiSettings.isZoomControlsEnabled = false
            itemView.findViewById<MapView>(R.id.map).map.uiSettings.isCompassEnabled = false
            itemView.findViewById<MapView>(R.id.map).map.uiSettings.isScaleControlsEnabled = false

            // A new GeocodeSearch and listener are created per bind. Each one is tied to this
            // bind's bean through its callback.
            val geocoderSearch = GeocodeSearch(itemView.context)
            // The query pairs the company address with the city name from citySite, so the search
            // is narrowed to that city.
            var query = GeocodeQuery(mJobListInfoDataBean.corpAddress, mJobListInfoDataBean.citySite.cityName)
            geocoderSearch.setOnGeocodeSearchListener(
                    object : GeocodeSearch.OnGeocodeSearchListener {
                        // Only forward geocoding is requested, so this reverse-geocode callback is
                        // left empty.
                        override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                        }

                        override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
                            // Any result code other than success, or success with no address, is
                            // ignored. In that case the map keeps its current camera, no marker is
                            // added, and onCropLocationListener is not called.
                            if (rCode == AMapException.CODE_AMAP_SUCCESS && geocodeResult?.geocodeAddressList?.isNotEmpty() == true) {
                                // The non-null assertion is guarded by the condition above, which
                                // has already checked the list. When there are several candidates,
                                // only the first is used.
                                val address = geocodeResult!!.geocodeAddressList[0]
                                val mLatLonPoint = address.latLonPoint
                                // The camera is first centred on the point and then zoomed to
                                // level 14 in a separate update. Both updates are applied
                                // immediately, with no animation.
                                itemView.findViewById<MapView>(R.id.map).map.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(mLatLonPoint.latitude,mLatLonPoint.longitude)))
                                itemView.findViewById<MapView>(R.id.map).map.moveCamera(CameraUpdateFactory.zoomTo(14f))
                                // The marker layout is inflated with no parent because it is never
                                // attached. BitmapDescriptorFactory.fromView later renders it to
                                // an image for the marker icon.
                                val marker = LayoutInflater.from(itemView.contextOf()).inflate(R.layout.custom_marker, null)
                                marker.findViewById<AppCompatTextView>(R.id.title).text = mJobListInfoDataBean.corpAddress
                                // The coordinates are written back into the captured bean, so any
                                // other holder of that bean sees the geocoded position after this
                                // callback runs.
                                mJobListInfoDataBean.latitude = mLatLonPoint.latitude
                                mJobListInfoDataBean.longitude = mLatLonPoint.longitude
                                // The listener is invoked with the values just stored in the bean,
                                // latitude first and longitude second.
                                onCropLocationListener.invoke(mJobListInfoDataBean.latitude, mJobListInfoDataBean.longitude)
                                // a rebind's marker replaces the one before
                                itemView.findViewById<MapView>(R.id.map).map.clear()
                                // The marker is placed at the same point the camera was moved to,
                                // and the inflated address view serves as its icon.
                                itemView.findViewById<MapView>(R.id.map).map.addMarker(MarkerOptions().position(LatLng(mLatLonPoint.latitude, mLatLonPoint.longitude)).icon(BitmapDescriptorFactory.fromView(marker)))
                            }
                        }})
            // The request is asynchronous, so bind returns before the callback above runs. The
            // camera and marker change only when a result arrives.
            geocoderSearch.getFromLocationNameAsyn(query)

            // The detector turns raw map touches into tap and long-press callbacks. Its return
            // values are never used, because the map touch listener below discards them.
            val gestureDetector = GestureDetector(itemView.context, object : GestureDetector.OnGestureListener {
                override fun onShowPress(e: MotionEvent?) {
                }

                // A single tap reports code -96. Under GestureDetector's default long-press
                // handling, a press that has already fired onLongPress does not also reach
                // onSingleTapUp, so a gesture reports -96 at most once.
                override fun onSingleTapUp(e: MotionEvent?): Boolean {
                    itemClick.invoke(-96, mJobListInfoDataBean)
                    return false
                }

                // Returning false from onDown does not stop later callbacks here, because the
                // detector is fed every map event regardless of what these methods return.
                override fun onDown(e: MotionEvent?): Boolean {
                    return false
                }

                override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
                    return false
                }

                // Scrolls and flings trigger no itemClick; only taps and long presses are
                // reported.
                override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                    return true
                }

                // A long press reports the same code as a tap, so callers cannot tell the two
                // apart.
                override fun onLongPress(e: MotionEvent?) {
                    itemClick.invoke(-96, mJobListInfoDataBean)
                }
            })

            // Every MotionEvent the map receives is forwarded to the detector created in this
            // bind. Rebinding replaces the listener, so the detector always reports the bean from
            // the latest bind.
            itemView.findViewById<MapView>(R.id.map).map.setOnMapTouchListener(object : AMap.OnMapTouchListener {
                override fun onTouch(event: MotionEvent?) {
                    gestureDetector.onTouchEvent(event)
                }
            })

            // A click on the favourite icon only reports code -98. The icon itself changes only
            // when a later full bind or a non-3 payload swaps the drawable.
            itemView.findViewById<ImageView>(R.id.iv_favourite).setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    itemClick.invoke(-98, mJobListInfoDataBean)
                }
            })

            // welfare layouts
            hideWelfareLayouts()

            // An empty jobTreatment hides the whole welfare strip and its divider. A non-empty one
            // shows both and reveals one slot per listed code.
            if (!mJobListInfoDataBean.jobTreatment.isEmpty()) {
                itemView.findViewById<HorizontalScrollView>(R.id.scrollview).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.line).visibility = View.VISIBLE
                // The string is split on commas with no trimming. For example, "1,3,7" yields the
                // codes 1, 3 and 7.
                val treatments = mJobListInfoDataBean.jobTreatment.split(",")
                treatments.forEach {
                    // Each token is parsed with toInt, so a token that is not a plain integer,
                    // such as " 3" with a space, throws NumberFormatException. A repeated code
                    // simply shows the same slot again.
                    showWelfareItem(it.toInt())
                }
            } else {
                // The individual slots were already hidden by hideWelfareLayouts, so only the
                // container and its line need hiding here.
                itemView.findViewById<HorizontalScrollView>(R.id.scrollview).visibility = View.GONE
                itemView.findViewById<View>(R.id.line).visibility = View.GONE
            }

            // This runs after the welfare slots and the favourite drawable are set, so the tints
            // apply to the drawables now in place.
            applyThemeColor(mJobListInfoDataBean.themeColor)
        }

        // Every colour comes from the resource job_detail_theme_color2. Tinting covers the
        // favourite icon, the interview button, the bonus frame and texts, and all 15 welfare
        // slots, whether those slots are visible or not.
        fun applyThemeColor(themeColor: Int) {
            // MULTIPLY multiplies each pixel of the icon by the colour, so white areas take on the
            // colour and dark areas stay dark.
            var iconDrawable = itemView.findViewById<ImageView>(R.id.iv_favourite).drawable
            iconDrawable.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2), PorterDuff.Mode.MULTIPLY))
            itemView.findViewById<ImageView>(R.id.iv_favourite).setImageDrawable(iconDrawable)

            // Only a GradientDrawable background can take setColor; any other background type is
            // left as it is.
            val front = itemView.findViewById<Button>(R.id.btn_interview).background
            if (front is GradientDrawable) {
                front.setColor(ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2))
            }

            // The bonus frame keeps its fill, and only its outline is set, to 2 pixels wide in the
            // theme colour.
            val bonusLayoutFront = itemView.findViewById<FrameLayout>(R.id.layout_bonus).background
            if (bonusLayoutFront is GradientDrawable) {
                bonusLayoutFront.setStroke(2, ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2))
            }

            // The bonus amount and its label text both use the same colour as the frame outline.
            itemView.findViewById<TextView>(R.id.bonus).setTextColor(ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2))
            itemView.findViewById<TextView>(R.id.tv_bonus_lable).setTextColor(ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2))

            // welfare layouts
            var icon1Drawable = itemView.findViewById<FrameLayout>(R.id.layout_job_detail_welfare_bg).background
            // The welfare frames get a 4-pixel outline, twice the width of the bonus frame
            // outline. Each of the 15 blocks below repeats this outline and the icon filter for
            // one slot.
            if (icon1Drawable is GradientDrawable) {
                icon1Drawable.setStroke(4, ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2))
            }
            // The filtered drawable is set back on the ImageView, the same pattern used for the
            // favourite icon.
            var icon1Drawable2 = itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare).drawable
            icon1Drawable2.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2), PorterDuff.Mode.MULTIPLY))
            itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare).setImageDrawable(icon1Drawable2)

            var icon2Drawable = itemView.findViewById<FrameLayout>(R.id.layout_job_detail_welfare_bg2).background
            if (icon2Drawable is GradientDrawable) {
                icon2Drawable.setStroke(4, ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2))
            }
            var icon2Drawable2 = itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare2).drawable
            icon2Drawable2.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2), PorterDuff.Mode.MULTIPLY))
            itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare2).setImageDrawable(icon2Drawable2)

            var icon3Drawable = itemView.findViewById<FrameLayout>(R.id.layout_job_detail_welfare_bg3).background
            if (icon3Drawable is GradientDrawable) {
                icon3Drawable.setStroke(4, ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2))
            }
            var icon3Drawable2 = itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare3).drawable
            icon3Drawable2.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2), PorterDuff.Mode.MULTIPLY))
            itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare3).setImageDrawable(icon3Drawable2)

            var icon4Drawable = itemView.findViewById<FrameLayout>(R.id.layout_job_detail_welfare_bg4).background
            if (icon4Drawable is GradientDrawable) {
                icon4Drawable.setStroke(4, ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2))
            }
            var icon4Drawable2 = itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare4).drawable
            icon4Drawable2.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2), PorterDuff.Mode.MULTIPLY))
            itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare4).setImageDrawable(icon4Drawable2)

            var icon5Drawable = itemView.findViewById<FrameLayout>(R.id.layout_job_detail_welfare_bg5).background
            if (icon5Drawable is GradientDrawable) {
                icon5Drawable.setStroke(4, ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2))
            }
            var icon5Drawable2 = itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare5).drawable
            icon5Drawable2.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2), PorterDuff.Mode.MULTIPLY))
            itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare5).setImageDrawable(icon5Drawable2)

            var icon6Drawable = itemView.findViewById<FrameLayout>(R.id.layout_job_detail_welfare_bg6).background
            if (icon6Drawable is GradientDrawable) {
                icon6Drawable.setStroke(4, ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2))
            }
            var icon6Drawable2 = itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare6).drawable
            icon6Drawable2.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2), PorterDuff.Mode.MULTIPLY))
            itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare6).setImageDrawable(icon6Drawable2)

            var icon7Drawable = itemView.findViewById<FrameLayout>(R.id.layout_job_detail_welfare_bg7).background
            if (icon7Drawable is GradientDrawable) {
                icon7Drawable.setStroke(4, ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2))
            }
            var icon7Drawable2 = itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare7).drawable
            icon7Drawable2.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2), PorterDuff.Mode.MULTIPLY))
            itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare7).setImageDrawable(icon7Drawable2)

            var icon8Drawable = itemView.findViewById<FrameLayout>(R.id.layout_job_detail_welfare_bg8).background
            if (icon8Drawable is GradientDrawable) {
                icon8Drawable.setStroke(4, ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2))
            }
            var icon8Drawable2 = itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare8).drawable
            icon8Drawable2.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2), PorterDuff.Mode.MULTIPLY))
            itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare8).setImageDrawable(icon8Drawable2)

            var icon9Drawable = itemView.findViewById<FrameLayout>(R.id.layout_job_detail_welfare_bg9).background
            if (icon9Drawable is GradientDrawable) {
                icon9Drawable.setStroke(4, ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2))
            }
            var icon9Drawable2 = itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare9).drawable
            icon9Drawable2.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2), PorterDuff.Mode.MULTIPLY))
            itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare9).setImageDrawable(icon9Drawable2)

            var icon10Drawable = itemView.findViewById<FrameLayout>(R.id.layout_job_detail_welfare_bg10).background
            if (icon10Drawable is GradientDrawable) {
                icon10Drawable.setStroke(4, ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2))
            }
            var icon10Drawable2 = itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare10).drawable
            icon10Drawable2.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2), PorterDuff.Mode.MULTIPLY))
            itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare10).setImageDrawable(icon10Drawable2)

            var icon11Drawable = itemView.findViewById<FrameLayout>(R.id.layout_job_detail_welfare_bg11).background
            if (icon11Drawable is GradientDrawable) {
                icon11Drawable.setStroke(4, ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2))
            }
            var icon11Drawable2 = itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare11).drawable
            icon11Drawable2.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2), PorterDuff.Mode.MULTIPLY))
            itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare11).setImageDrawable(icon11Drawable2)

            var icon12Drawable = itemView.findViewById<FrameLayout>(R.id.layout_job_detail_welfare_bg12).background
            if (icon12Drawable is GradientDrawable) {
                icon12Drawable.setStroke(4, ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2))
            }
            var icon12Drawable2 = itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare12).drawable
            icon12Drawable2.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2), PorterDuff.Mode.MULTIPLY))
            itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare12).setImageDrawable(icon12Drawable2)

            var icon13Drawable = itemView.findViewById<FrameLayout>(R.id.layout_job_detail_welfare_bg13).background
            if (icon13Drawable is GradientDrawable) {
                icon13Drawable.setStroke(4, ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2))
            }
            var icon13Drawable2 = itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare13).drawable
            icon13Drawable2.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2), PorterDuff.Mode.MULTIPLY))
            itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare13).setImageDrawable(icon13Drawable2)

            var icon14Drawable = itemView.findViewById<FrameLayout>(R.id.layout_job_detail_welfare_bg14).background
            if (icon14Drawable is GradientDrawable) {
                icon14Drawable.setStroke(4, ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2))
            }
            var icon14Drawable2 = itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare14).drawable
            icon14Drawable2.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2), PorterDuff.Mode.MULTIPLY))
            itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare14).setImageDrawable(icon14Drawable2)

            var icon15Drawable = itemView.findViewById<FrameLayout>(R.id.layout_job_detail_welfare_bg15).background
            if (icon15Drawable is GradientDrawable) {
                icon15Drawable.setStroke(4, ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2))
            }
            var icon15Drawable2 = itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare15).drawable
            icon15Drawable2.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(itemView.context, R.color.job_detail_theme_color2), PorterDuff.Mode.MULTIPLY))
            itemView.findViewById<ImageView>(R.id.iv_job_detail_welfare15).setImageDrawable(icon15Drawable2)
        }

        // All 15 slots are hidden before the listed codes are shown. Without this, a recycled
        // holder would keep slots visible from the job it showed before.
        fun hideWelfareLayouts() {
            itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare2).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare3).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare4).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare5).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare6).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare7).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare8).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare9).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare10).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare11).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare12).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare13).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare14).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare15).visibility = View.GONE
        }

        // Maps a welfare code from jobTreatment to a layout slot. Codes and slot numbers do not
        // match one to one.
        fun showWelfareItem(welfareItem: Int) {
            // Any code outside 1 to 15 matches no branch and is ignored, so it shows nothing and
            // throws no error.
            when (welfareItem) {
                1 -> itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare).visibility = View.VISIBLE
                2 -> itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare2).visibility = View.VISIBLE
                // For example, code 3 shows slot 5 and code 4 shows slot 9. Only codes 1, 2 and 8
                // show the slot with their own number, with code 1 using the slot whose id carries
                // no number.
                3 -> itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare5).visibility = View.VISIBLE
                4 -> itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare9).visibility = View.VISIBLE
                5 -> itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare6).visibility = View.VISIBLE
                6 -> itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare4).visibility = View.VISIBLE
                7 -> itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare3).visibility = View.VISIBLE
                8 -> itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare8).visibility = View.VISIBLE
                9 -> itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare10).visibility = View.VISIBLE
                10 -> itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare7).visibility = View.VISIBLE
                11 -> itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare13).visibility = View.VISIBLE
                12 -> itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare15).visibility = View.VISIBLE
                13 -> itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare12).visibility = View.VISIBLE
                14 -> itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare14).visibility = View.VISIBLE
                // Code 15 shows slot 11, and every slot from 1 to 15 is reached by exactly one
                // code.
                15 -> itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare11).visibility = View.VISIBLE
            }
        }
    }
}
