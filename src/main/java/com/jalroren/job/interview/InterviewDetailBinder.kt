/*
 * Shows one interview application as an item in a MultiType list and turns its buttons and map
 * taps into itemClick calls that carry the bean. A full bind fills the texts and sets the status.
 * It also rewires every listener to the current bean and starts an asynchronous geocode, whose
 * answer moves the map and writes the coordinates back into that bean. A partial bind only redoes
 * the status label and buttons.
 */
package com.jalroren.job.interview

import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.services.core.AMapException
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.jalroren.job.R
import com.jalroren.job.util.AppUtils
import com.jalroren.job.util.DateUtils
import com.sollevia.retrofitutilskt.parcelable.InterviewDetailInfoDataBean
import me.drakeet.multitype.ItemViewBinder
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Binds the interview detail item. User actions go to itemClick as negative codes: -99 view job,
 * -98 accept, -97 refuse, -96 cancel, -95 map. Payload 1 refreshes the status.
 */
class InterviewDetailBinder(
    private val itemClick: (Int, InterviewDetailInfoDataBean) -> Unit,
    private val mapState: Bundle?)
    : ItemViewBinder<InterviewDetailInfoDataBean, InterviewDetailBinder.ViewHolder>() {

    /**
     * Every holder gets the same mapState Bundle, and each bind passes it to MapView.onCreate.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
            ViewHolder(inflater.inflate(R.layout.binder_interview_detail, parent, false), itemClick, mapState)

    override fun onBindViewHolder(holder: ViewHolder, item: InterviewDetailInfoDataBean) {
        holder.bindData(item)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: InterviewDetailInfoDataBean, payloads: List<Any>) {
        // Any non-empty payload list takes the status-only path, whatever it holds. item.status is
        // read afresh, so changing the bean's status and notifying with a payload is enough to
        // update the label and buttons.
        if (payloads.isEmpty()) onBindViewHolder(holder, item) else holder.updateStatus(item.status)
    }

    class ViewHolder(view: View,
                     private val itemClick: (Int, InterviewDetailInfoDataBean) -> Unit,
                     private val mapState: Bundle?)
        : RecyclerView.ViewHolder(view) {

        /**
         * Runs on every full bind, so each listener set below is replaced and captures this bean
         * rather than one the holder showed before.
         */
        fun bindData(bean: InterviewDetailInfoDataBean) {
            itemView.findViewById<AppCompatTextView>(R.id.text_title).text = bean.jobName
            itemView.findViewById<AppCompatTextView>(R.id.text_corp).text = bean.corpName
            itemView.findViewById<AppCompatTextView>(R.id.text_pay).text = AppUtils.getSalaryText(bean.jobSalaryRange)
            // An application has no interview time (0) until the recruiter sets one.
            itemView.findViewById<AppCompatTextView>(R.id.tv_interview_time).text = if (bean.interViewDate <= 0) "" else
                String.format("面试时间：%s", DateUtils.format(bean.interViewDate, SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault())))
            itemView.findViewById<AppCompatTextView>(R.id.text_corp_address).text = bean.interviewLocation
            updateStatus(bean.status)

            // The view-job button has no status rule and stays visible; updateStatus shows or
            // hides the other three.
            itemView.findViewById<Button>(R.id.btn_view_job).setOnClickListener { itemClick(-99, bean) }
            itemView.findViewById<Button>(R.id.btn_interview_accept).setOnClickListener { itemClick(-98, bean) }
            itemView.findViewById<Button>(R.id.btn_interview_refuse).setOnClickListener { itemClick(-97, bean) }
            itemView.findViewById<Button>(R.id.btn_interview_cancel).setOnClickListener { itemClick(-96, bean) }

            // The interview place is geocoded within its city; the coordinates are written into
            // the bean, which the navigation (-95) reads.
            val map = itemView.findViewById<MapView>(R.id.map)
            // This runs again on each rebind of the same holder, always with the shared mapState.
            map.onCreate(mapState)
            val geocodeSearch = GeocodeSearch(itemView.context)
            geocodeSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
                override fun onRegeocodeSearched(result: RegeocodeResult?, resultCode: Int) {
                }

                override fun onGeocodeSearched(result: GeocodeResult?, resultCode: Int) {
                    // A failed search or an empty address list leaves the map where it was. It
                    // also leaves the bean's latitude and longitude unchanged, so the navigation
                    // code reads whatever they held before.
                    if (resultCode == AMapException.CODE_AMAP_SUCCESS && result?.geocodeAddressList?.isNotEmpty() == true) {
                        val point = result.geocodeAddressList[0].latLonPoint
                        bean.latitude = point.latitude
                        bean.longitude = point.longitude
                        map.map.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(point.latitude, point.longitude)))
                        // Zoom level 14 is applied after centring; both are instant camera moves
                        // without animation.
                        map.map.moveCamera(CameraUpdateFactory.zoomTo(14f))
                        // a rebind's marker replaces the one before
                        map.map.clear()
                        map.map.addMarker(MarkerOptions().position(LatLng(point.latitude, point.longitude)))
                    }
                }
            })
            // The city limits the search for the place name to bean.cityName; the answer arrives
            // later, on the listener above.
            geocodeSearch.getFromLocationNameAsyn(GeocodeQuery(bean.interviewLocation, bean.cityName))

            // Only a completed single tap, as GestureDetector judges it, reports -95 with this
            // bean.
            val gestureDetector = GestureDetector(itemView.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    itemClick(-95, bean)
                    return false
                }
            })
            // Every touch on the map is fed to the detector, which needs the whole down-to-up
            // sequence to recognise a tap.
            map.map.setOnMapTouchListener { gestureDetector.onTouchEvent(it) }
        }

        /**
         * Status "1" (invited) offers accept and refuse, "2" (applied) offers cancel; the others
         * offer neither.
         */
        fun updateStatus(status: String) {
            // Matching is exact on the string, so any status other than "1" to "5" shows an empty
            // label.
            itemView.findViewById<AppCompatTextView>(R.id.interview_status).text = when (status) {
                "1" -> "等待求职者响应"
                "2" -> "等待HR响应"
                "3" -> "面试进行中"
                "4" -> "面试完成"
                "5" -> "面试取消"
                else -> ""
            }
            // Example: status "2" hides accept and refuse and shows cancel; status "3" hides all
            // three.
            itemView.findViewById<Button>(R.id.btn_interview_accept).visibility = if (status == "1") View.VISIBLE else View.GONE
            itemView.findViewById<Button>(R.id.btn_interview_refuse).visibility = if (status == "1") View.VISIBLE else View.GONE
            itemView.findViewById<Button>(R.id.btn_interview_cancel).visibility = if (status == "2") View.VISIBLE else View.GONE
        }
    }
}
