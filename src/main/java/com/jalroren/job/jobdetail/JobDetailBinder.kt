/*
 * Fills one RecyclerView row with a job-detail record using the multitype ItemViewBinder API. The
 * row shows text fields, the company logo and photos, welfare tags, interview and favourite
 * controls, and a map marker placed by geocoding the company address. JobDetailBinder builds each
 * ViewHolder and hands it the constructor's callbacks and map state unchanged. A full bind runs
 * ViewHolder.bindData. A bind with a non-empty payload only rewrites the interview or favourite
 * controls. User actions go out as negative action codes through itemClick, as a photo index
 * through imageItemClick, and as coordinates through onCropLocationListener once geocoding
 * succeeds.
 */
package com.jalroren.job.jobdetail

import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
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
import com.bumptech.glide.Glide
import com.jalroren.job.util.AppUtils
import com.jalroren.job.util.DateUtils
import com.sollevia.retrofitutilskt.parcelable.JobDetailInfoDataBean
import com.sollevia.util.contextOf
import com.mikhaellopez.circularimageview.CircularImageView
import me.drakeet.multitype.ItemViewBinder
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The binder keeps no per-row state: the three callbacks and mapState are only forwarded to each
 * ViewHolder. mapState may be null, and every holder's MapView.onCreate receives this same Bundle.
 */
class JobDetailBinder(
    private val onCropLocationListener: (Double, Double) -> Unit,
    private val itemClick: (Int, JobDetailInfoDataBean) -> Unit,
    private val imageItemClick: (Int, JobDetailInfoDataBean,List<ImageView>)->Unit,
    private val mapState: Bundle?)
    : ItemViewBinder<JobDetailInfoDataBean, JobDetailBinder.ViewHolder>() {

    /**
     * The supplied inflater is ignored. A new one is taken from the parent's context through
     * contextOf, and attachToRoot is false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.contextOf()).inflate(R.layout.binder_job_detail_top2, parent, false)
        return ViewHolder(
                view,
                onCropLocationListener,
                itemClick,imageItemClick,
                mapState)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: JobDetailInfoDataBean) {
        holder.bindData(item)
    }

    /**
     * Only payloads[0] is checked, so any later payloads in the same batch are dropped. An empty
     * list means RecyclerView wants a full rebind, which goes through the two-argument overload
     * and so through bindData.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: JobDetailInfoDataBean, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            // payload 4 refreshes the interview state, 3 the apply button, anything else the favourite label
            if (payloads[0] == 4) {
                item.interview?.let {
                    holder.updateInterviewButtons(it.status)
                }
                // The label rule here also appears in the payload-3 branch and in bindData:
                // applied with status 2, applied with any other status, or not applied. All three
                // copies must change together or the label will depend on which bind path ran
                // last.
                if (item.isAppliedInterview) {
                    if (item.interview?.status == 2) {
                        holder.itemView.findViewById<Button>(R.id.btn_interview).text = "取消申请"
                    } else {
                        holder.itemView.findViewById<Button>(R.id.btn_interview).text = "已申请"
                    }

                } else {
                    holder.itemView.findViewById<Button>(R.id.btn_interview).text = "申请面试"
                }
            } else if (payloads[0] == 3) {
                if (item.isAppliedInterview) {
                    holder.itemView.findViewById<Button>(R.id.btn_interview).text = if (item.interview?.status == 2) "取消申请" else "已申请"
                } else {
                    holder.itemView.findViewById<Button>(R.id.btn_interview).text = "申请面试"
                }
            } else {
                if (item.isFavorJob) {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.text_favourite).text = "取消收藏职位"

                } else {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.text_favourite).text = "收藏职位"
                }
            }
        }
    }

    /**
     * The holder keeps the callbacks but no bound item. Each click listener and the geocode
     * callback capture the bean passed to the latest bindData, and a rebind replaces the
     * listeners.
     */
    class ViewHolder(view: View,
                     private val onCropLocationListener: (Double, Double) -> Unit,
                     private val itemClick: (Int, JobDetailInfoDataBean) -> Unit,
                     private val imageItemClick: (Int, JobDetailInfoDataBean,List<ImageView>)->Unit,
                     private val mapState: Bundle?)
        : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up with findViewById on every bind. Every field that can vary is set
         * or hidden in both branches, so a recycled holder does not show the previous job's
         * values.
         */
        fun bindData(mJobListInfoDataBean: JobDetailInfoDataBean) {
            itemView.findViewById<AppCompatTextView>(R.id.text_title).text = mJobListInfoDataBean.jobName
            itemView.findViewById<AppCompatTextView>(R.id.text_corp).text = mJobListInfoDataBean.corpName

            // The unrestricted value gets a field-specific label, so the education and experience
            // tags stay distinct. Any other value is shown as it is.
            itemView.findViewById<TextView>(R.id.education).text =
                    if (mJobListInfoDataBean.jobRequireDegree == "不限") {
                        "学历不限"
                    } else {
                        mJobListInfoDataBean.jobRequireDegree
                    }
            itemView.findViewById<TextView>(R.id.experience).text =
                    if (mJobListInfoDataBean.jobRequireWorkYears == "不限") {
                        "经验不限"
                    } else {
                        mJobListInfoDataBean.jobRequireWorkYears
                    }

            // The description is parsed as HTML, so markup becomes styled spans and entities are
            // decoded.
            itemView.findViewById<TextView>(R.id.job_desc_3).text = Html.fromHtml(mJobListInfoDataBean.jobDescription)

            // %d needs an integral bonus; a floating-point value would make String.format throw
            // IllegalFormatConversionException.
            itemView.findViewById<AppCompatTextView>(R.id.bonus).text = String.format("面试奖金￥%d", mJobListInfoDataBean.bonus)
            itemView.findViewById<AppCompatTextView>(R.id.text_pay).text = AppUtils.getSalaryText(mJobListInfoDataBean.jobSalaryRange)
            // A negative textSkewX slants the glyphs to the right, giving the salary a synthetic
            // italic.
            itemView.findViewById<AppCompatTextView>(R.id.text_pay).paint.textSkewX = -0.25f

            // Glide shows the circular placeholder while the logo loads and shows the same
            // drawable if the load fails, including for a null URL.
            Glide.with(itemView.context)
                    .load(mJobListInfoDataBean.logoUrl)
                    .placeholder(R.drawable.bg_item_icon_circle)
                    .error(R.drawable.bg_item_icon_circle)
                    .into(itemView.findViewById<CircularImageView>(R.id.iv_job))

            itemView.findViewById<AppCompatTextView>(R.id.text_corp).text = mJobListInfoDataBean.corpName
            itemView.findViewById<AppCompatTextView>(R.id.text_corp_desc).text =
                    String.format("%s / %s / %s",
                            mJobListInfoDataBean.corpIndustry.name,
                            mJobListInfoDataBean.corpScale,
                            mJobListInfoDataBean.corpNature)
            itemView.findViewById<AppCompatTextView>(R.id.text_corp_address).text = mJobListInfoDataBean.corpAddress

            // An absent or empty phone number hides the whole contact row. That row's click
            // listener, which sends code -93, then cannot be reached.
            if (!mJobListInfoDataBean.mobilePhone.isNullOrEmpty()) {
                itemView.findViewById<RelativeLayout>(R.id.layout_contact_phone).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.tv_contact_phone).text = String.format("联系电话：%s", mJobListInfoDataBean.mobilePhone)
            } else {
                itemView.findViewById<RelativeLayout>(R.id.layout_contact_phone).visibility = View.GONE
            }

            // Interview button visibility is only reset when an interview object exists. With a
            // null interview, updateInterviewButtons is not called.
            mJobListInfoDataBean.interview?.let {
                updateInterviewButtons(it.status)
            }

            // A date of zero or less counts as unscheduled and hides the row. A positive value is
            // formatted in the default locale's time zone and shown as year, month, day and
            // 24-hour time.
            if (mJobListInfoDataBean.interview != null && mJobListInfoDataBean.interview!!.interViewDate > 0) {
                itemView.findViewById<RelativeLayout>(R.id.layout_interview_time).visibility = View.VISIBLE
                val interViewDate = mJobListInfoDataBean.interview!!.interViewDate
                itemView.findViewById<AppCompatTextView>(R.id.tv_interview_time).text = String.format(
                        "面试时间：%s",
                        DateUtils.format(interViewDate, SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault())))
            } else {
                itemView.findViewById<RelativeLayout>(R.id.layout_interview_time).visibility = View.GONE
            }

            // Only visibility is decided here; the loop below loads the images. Null and empty
            // lists both hide the photo strip.
            if (!mJobListInfoDataBean.corpPhotos.isNullOrEmpty()) {
                itemView.findViewById<LinearLayout>(R.id.layout_corp_photos).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(R.id.layout_corp_photos).visibility = View.GONE
            }

            // Only the first four photos have views. Entries from index 4 onward are ignored, and
            // a missing list has none.
            for ((index, corpPhoto) in mJobListInfoDataBean.corpPhotos.orEmpty().withIndex()) {
                when (index) {
                    0 -> {
                        Glide.with(itemView.context)
                                .load(corpPhoto)
                                .placeholder(R.drawable.bg_item_icon_rounded)
                                .error(R.drawable.bg_item_icon_rounded)
                                .into(itemView.findViewById<ImageView>(R.id.roundedImageView))
                    }
                    1 -> {
                        Glide.with(itemView.context)
                                .load(corpPhoto)
                                .placeholder(R.drawable.bg_item_icon_rounded)
                                .error(R.drawable.bg_item_icon_rounded)
                                .into(itemView.findViewById<ImageView>(R.id.roundedImageView2))
                    }
                    2 -> {
                        Glide.with(itemView.context)
                                .load(corpPhoto)
                                .placeholder(R.drawable.bg_item_icon_rounded)
                                .error(R.drawable.bg_item_icon_rounded)
                                .into(itemView.findViewById<ImageView>(R.id.roundedImageView3))
                    }
                    3 -> {
                        Glide.with(itemView.context)
                                .load(corpPhoto)
                                .placeholder(R.drawable.bg_item_icon_rounded)
                                .error(R.drawable.bg_item_icon_rounded)
                                .into(itemView.findViewById<ImageView>(R.id.roundedImageView4))
                    }
                }
            }

            // The list order matches the indices the click listeners pass, so index 2 refers to
            // imageViews[2], which is roundedImageView3. The receiver can use the list to find the
            // view that was tapped.
            val imageViews = mutableListOf<ImageView>(itemView.findViewById(R.id.roundedImageView),
                    itemView.findViewById(R.id.roundedImageView2),
                    itemView.findViewById(R.id.roundedImageView3),
                    itemView.findViewById(R.id.roundedImageView4))

            // The four listeners are attached whether or not a photo was loaded into that view, so
            // a tap on the third view sends index 2 even when corpPhotos has two entries.
            itemView.findViewById<ImageView>(R.id.roundedImageView).setOnClickListener {
                imageItemClick(0,mJobListInfoDataBean,imageViews)
            }

            itemView.findViewById<ImageView>(R.id.roundedImageView2).setOnClickListener {
                imageItemClick(1,mJobListInfoDataBean,imageViews)
            }

            itemView.findViewById<ImageView>(R.id.roundedImageView3).setOnClickListener {
                imageItemClick(2,mJobListInfoDataBean,imageViews)
            }

            itemView.findViewById<ImageView>(R.id.roundedImageView4).setOnClickListener {
                imageItemClick(3,mJobListInfoDataBean,imageViews)
            }

            if (mJobListInfoDataBean.isFavorJob) {
                itemView.findViewById<AppCompatTextView>(R.id.text_favourite).text = "取消收藏职位"
            } else {
                itemView.findViewById<AppCompatTextView>(R.id.text_favourite).text = "收藏职位"
            }
            // Status 2 is the only interview state that gets the cancel-application label, and
            // only when isAppliedInterview is true.
            if (mJobListInfoDataBean.isAppliedInterview) {
                if (mJobListInfoDataBean.interview?.status == 2) {
                    itemView.findViewById<Button>(R.id.btn_interview).text = "取消申请"
                } else {
                    itemView.findViewById<Button>(R.id.btn_interview).text = "已申请"
                }

            } else {
                itemView.findViewById<Button>(R.id.btn_interview).text = "申请面试"
            }

            // The listener reads the bean's flags at tap time, not at bind time. Applied with
            // status 2 sets the cancel label and sends -100. Applied with any other status does
            // nothing. Not applied sends -99. The bean itself is not changed here, so the caller
            // must update it and notify.
            itemView.findViewById<Button>(R.id.btn_interview).setOnClickListener {
                if (mJobListInfoDataBean.isAppliedInterview) {
                    if (mJobListInfoDataBean.interview?.status == 2) {
                        itemView.findViewById<Button>(R.id.btn_interview).text = "取消申请"
                        itemClick.invoke(-100, mJobListInfoDataBean)
                    }
                } else {
                    itemClick.invoke(-99, mJobListInfoDataBean)
                }
            }
            // Action codes are matched by button: accept sends -98, refuse -97, the favourite text
            // -96, the company block -95, the map -94 from the gesture detector below, and the
            // phone row -93.
            itemView.findViewById<Button>(R.id.btn_interview_accept).setOnClickListener {
                itemClick.invoke(-98,mJobListInfoDataBean)
            }
            itemView.findViewById<Button>(R.id.btn_interview_refuse).setOnClickListener {
                itemClick.invoke(-97,mJobListInfoDataBean)
            }
            itemView.findViewById<AppCompatTextView>(R.id.text_favourite).setOnClickListener {
                itemClick.invoke(-96, mJobListInfoDataBean)
            }
            itemView.findViewById<RelativeLayout>(R.id.layout_corp).setOnClickListener {
                itemClick.invoke(-95, mJobListInfoDataBean)
            }
            itemView.findViewById<RelativeLayout>(R.id.layout_contact_phone).setOnClickListener {
                itemClick.invoke(-93, mJobListInfoDataBean)
            }

            // map
            itemView.findViewById<MapView>(R.id.map).onCreate(mapState)
            // MapView.onCreate must run before map is read. It runs again on every bind of the
            // same holder, each time with the shared mapState. Zoom, compass and scale controls
            // are turned off, which leaves the small preview without on-map widgets.
            val amap = itemView.findViewById<MapView>(R.id.map).map
            val uiSettings = amap.uiSettings
            uiSettings.setZoomControlsEnabled(false)
            uiSettings.setCompassEnabled(false)
            uiSettings.setScaleControlsEnabled(false)
            val context = itemView.context
            val geocoderSearch = GeocodeSearch(context)
            // The address is geocoded within the job's city. The request is asynchronous, so the
            // map stays at its default view until the callback arrives.
            val geocodeQuery = GeocodeQuery(mJobListInfoDataBean.corpAddress, mJobListInfoDataBean.citySite.cityName)
            //设置回调监听，根据地理编码结果进行地图定位
            geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, resultCode: Int) {

                }

                // Only a success code with at least one address moves the map. When several
                // addresses match, the first one is used. A failure or an empty result leaves the
                // map unchanged and does not call onCropLocationListener.
                override fun onGeocodeSearched(geocodeResult: GeocodeResult?, resultCode: Int) {
                    //解析result，获取坐标信息进行地图定位
                    if (resultCode == AMapException.CODE_AMAP_SUCCESS
                            && geocodeResult?.geocodeAddressList?.isNotEmpty() == true) {
                        val address = geocodeResult!!.geocodeAddressList[0]
                        val mLatLonPoint = address.latLonPoint
                        itemView.findViewById<MapView>(R.id.map).map.moveCamera(
                                CameraUpdateFactory.changeLatLng(LatLng(mLatLonPoint.latitude, mLatLonPoint.longitude)))
                        itemView.findViewById<MapView>(R.id.map).map.moveCamera(CameraUpdateFactory.zoomTo(14f))

                        val customMarkerView = LayoutInflater.from(itemView.contextOf()).inflate(R.layout.custom_marker, null)
                        customMarkerView.findViewById<AppCompatTextView>(R.id.title).text = mJobListInfoDataBean.corpAddress

                        // The resolved coordinates are written into the bound bean before the
                        // listener is called. The listener receives the same values it could read
                        // back from the bean.
                        mJobListInfoDataBean.latitude = mLatLonPoint.latitude
                        mJobListInfoDataBean.longitude = mLatLonPoint.longitude

                        onCropLocationListener.invoke(mJobListInfoDataBean.latitude, mJobListInfoDataBean.longitude)

                        // a rebind's marker replaces the one before
                        itemView.findViewById<MapView>(R.id.map).map.clear()
                        itemView.findViewById<MapView>(R.id.map).map.addMarker(MarkerOptions()
                                .position(LatLng(mLatLonPoint.latitude, mLatLonPoint.longitude))
                                .icon(BitmapDescriptorFactory.fromView(customMarkerView)))
                    }
                }
            })
            // Each bind starts a new query. An older query that finishes later still runs its
            // callback against this holder's map.
            geocoderSearch.getFromLocationNameAsyn(geocodeQuery)

            // The detector turns raw map touches into actions. A single tap or a long press sends
            // -94, while scroll and fling do not count as clicks.
            val gestureDetector = GestureDetector(itemView.context, object : GestureDetector.OnGestureListener {
                override fun onShowPress(e: MotionEvent?) {

                }

                override fun onSingleTapUp(e: MotionEvent?): Boolean {
                    itemClick.invoke(-94, mJobListInfoDataBean)
                    return false
                }

                override fun onDown(e: MotionEvent?): Boolean {
                    return false
                }

                override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
                    return false
                }

                // Returning true from onScroll marks drag gestures as consumed by the detector.
                // onSingleTapUp and onLongPress report the tap but return false.
                override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                    return true
                }

                override fun onLongPress(e: MotionEvent?) {
                    itemClick.invoke(-94, mJobListInfoDataBean)
                }
            })

            // Every map touch event is fed to the detector, which lets it recognise taps and long
            // presses on the map.
            itemView.findViewById<MapView>(R.id.map).map.setOnMapTouchListener { gestureDetector.onTouchEvent(it) }

            // A recycled holder may still show the previous job's welfare tags. All of them are
            // hidden first, and then only this job's codes are shown again.
            hideWelfareLayouts()

            // jobTreatment is a comma-separated list of decimal codes. For example "1,5,12" shows
            // welfare, welfare6 and welfare15. Each part must parse with toInt, so "1,,2" or a
            // space after a comma throws NumberFormatException. Codes outside 1 to 15 are skipped
            // by showWelfareLayout.
            if (mJobListInfoDataBean.jobTreatment.isNotEmpty()) {
                itemView.findViewById<HorizontalScrollView>(R.id.scrollview).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.line).visibility = View.VISIBLE
                for (treatment in mJobListInfoDataBean.jobTreatment.split(",")) {
                    val treatmentInt = treatment.toInt()
                    showWelfareLayout(treatmentInt)
                }
            } else {
                itemView.findViewById<HorizontalScrollView>(R.id.scrollview).visibility = View.GONE
                itemView.findViewById<View>(R.id.line).visibility = View.GONE
            }
        }

        /**
         * All three buttons are hidden first, so each call fully decides visibility. Status 1
         * shows accept and refuse, status 2 shows the main interview button, and any other status
         * leaves all three hidden.
         */
        fun updateInterviewButtons(status: Int) {
            itemView.findViewById<Button>(R.id.btn_interview_accept).visibility = View.GONE
            itemView.findViewById<Button>(R.id.btn_interview_refuse).visibility = View.GONE
            itemView.findViewById<Button>(R.id.btn_interview).visibility = View.GONE
            when (status) {
                1 -> {
                    itemView.findViewById<Button>(R.id.btn_interview_accept).visibility = View.VISIBLE
                    itemView.findViewById<Button>(R.id.btn_interview_refuse).visibility = View.VISIBLE
                }
                2 -> {
                    itemView.findViewById<Button>(R.id.btn_interview).visibility = View.VISIBLE
                }
            }
        }

        // Hides every welfare layout before the job treatments are applied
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

        // Shows the welfare layout that belongs to a job treatment code
        fun showWelfareLayout(welfareType: Int) {
            // Codes do not map to layouts in numeric order. For example, 3 shows welfare5, 4 shows
            // welfare9 and 15 shows welfare11. Codes with no branch do nothing.
            when (welfareType) {
                1 -> itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare).visibility = View.VISIBLE
                2 -> itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare2).visibility = View.VISIBLE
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
                15 -> itemView.findViewById<LinearLayout>(R.id.layout_job_detail_welfare11).visibility = View.VISIBLE
            }
        }
    }
}
