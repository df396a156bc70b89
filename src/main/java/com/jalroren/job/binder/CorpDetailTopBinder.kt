/*
 * Binds the top item of a company detail list: it fills the text fields, shows the company on a
 * map, loads up to four photos and reports clicks through callback lambdas. The binder creates a
 * TopViewHolder that keeps the three callbacks and the saved map Bundle, and every bind call
 * repeats the whole view setup. An asynchronous geocode lookup of the address later centers the
 * map, writes the coordinates back into the item, passes them to the location callback and places
 * a marker. Map taps and long presses go through a GestureDetector and reach the item callback
 * with a negative code, while photo clicks pass an index from 0 to 3 together with the four image
 * views.
 */
package com.jalroren.job.binder

import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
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
import com.bumptech.glide.Glide
import com.sollevia.retrofitutilskt.parcelable.CorpDetailInfoDataBean
import com.sollevia.util.contextOf

import me.drakeet.multitype.ItemViewBinder

/**
 * Holds the callbacks and the map Bundle only to hand them to each holder it creates; it keeps no
 * state per item.
 */
class CorpDetailTopBinder(private val itemClick:(Int, CorpDetailInfoDataBean)->Unit,
                          private val imageItemClick: (Int, CorpDetailInfoDataBean, List<ImageView>)->Unit,
                          private val onCropLocationListener:(Double,Double)->Unit,
                          private val mapState: Bundle?) :
    ItemViewBinder<Any, RecyclerView.ViewHolder>() {
    /**
     * Both casts are unchecked `as` casts, so an item that is not a CorpDetailInfoDataBean throws
     * ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        bindHolder(holder as TopViewHolder, item as CorpDetailInfoDataBean)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(inflater, parent)
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the item view itself.
     */
    protected fun createHolder(inflater: LayoutInflater, parent: ViewGroup): TopViewHolder {
        return TopViewHolder(
                LayoutInflater.from(parent.contextOf()).inflate(R.layout.binder_corp_detail_top, parent, false),
                itemClick,
                imageItemClick,
                onCropLocationListener,
                mapState)
    }

    protected fun bindHolder(holder: TopViewHolder, item: CorpDetailInfoDataBean) {
        holder.bind(item)
    }

    /**
     * Keeps the three callbacks and the saved map Bundle for the bind calls.
     */
    class TopViewHolder : RecyclerView.ViewHolder {
        companion object {
            /**
             * All three codes are negative, and itemClickListener gets one of them as its Int to
             * tell which area was clicked.
             */
            private const val ITEM_CLICK_LOCATION_CLICK     = -96
            private const val ITEM_CLICK_CORP_JOBS          = -95
            private const val ITEM_CLICK_CORP_DESC          = -94
        }
        private val cropLocationListener:(Double,Double)->Unit
        private val imageItemClickListener: (Int, CorpDetailInfoDataBean,List<ImageView>)->Unit
        private val itemClickListener:(Int, CorpDetailInfoDataBean)->Unit
        /**
         * Passed to MapView.onCreate on each bind and may be null.
         */
        private val mapState: Bundle?


        constructor(view: View,
                    itemClick:(Int, CorpDetailInfoDataBean)->Unit,
                    imageItemClick:(Int, CorpDetailInfoDataBean, List<ImageView>)->Unit,
                    onCropLocationListener:(Double,Double)->Unit, mapState: Bundle?) : super(view){
            this.itemClickListener = itemClick
            this.imageItemClickListener = imageItemClick
            this.cropLocationListener   = onCropLocationListener
            this.mapState = mapState
        }

        fun bind(mCorpDetailInfoDataBean: CorpDetailInfoDataBean){

            itemView.findViewById<AppCompatTextView>(R.id.text_title).setText(mCorpDetailInfoDataBean.corpName)
            itemView.findViewById<TextView>(R.id.education).setText(mCorpDetailInfoDataBean.industry.name)
            itemView.findViewById<TextView>(R.id.corp_people_number).setText(mCorpDetailInfoDataBean.corpScale)
            itemView.findViewById<TextView>(R.id.corp_type).setText(mCorpDetailInfoDataBean.corpNature)
            // The company description is rendered as HTML markup, not shown as plain text.
            itemView.findViewById<TextView>(R.id.corp_desc).setText(Html.fromHtml(mCorpDetailInfoDataBean.about))
            itemView.findViewById<TextView>(R.id.corp_address).setText(String.format("公司地址：%s",mCorpDetailInfoDataBean.address))
            // The count comes from baoJobs.size, so a list of 3 jobs shows "共3个在招职位".
            itemView.findViewById<AppCompatTextView>(R.id.corp_jobs_number).setText(String.format("共%d个在招职位",mCorpDetailInfoDataBean.baoJobs.size))


            // The MapView gets onCreate with the saved state before its map is configured, and
            // this happens again on every bind.
            itemView.findViewById<MapView>(R.id.map).onCreate(mapState)
            // Hides the zoom, compass and scale controls, so the map shows only the marker.
            itemView.findViewById<MapView>(R.id.map).map.uiSettings.run {
                isZoomControlsEnabled = false
                isCompassEnabled = false
                isScaleControlsEnabled = false
            }

            val geocodeSearch = GeocodeSearch(itemView.context)
            // The text address is looked up within the company's city name.
            val geocodeQuery  = GeocodeQuery(mCorpDetailInfoDataBean.address,mCorpDetailInfoDataBean.citySite.cityName)
            geocodeSearch.setOnGeocodeSearchListener(object :GeocodeSearch.OnGeocodeSearchListener{
                override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {

                }

                override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
                    // Runs only on the success code with at least one address. On any other result
                    // the map stays as it was and no location is reported.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS && geocodeResult?.geocodeAddressList?.isNotEmpty() == true) {
                        // Only the first match is used, and any other matches are ignored.
                        val address = geocodeResult!!.geocodeAddressList[0]
                        val mLatLonPoint = address.latLonPoint
                        // Centers the map on the point, then zooms to level 14 in a second camera
                        // move.
                        itemView.findViewById<MapView>(R.id.map).map.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(mLatLonPoint!!.latitude, mLatLonPoint.longitude)))
                        itemView.findViewById<MapView>(R.id.map).map.moveCamera(CameraUpdateFactory.zoomTo(14f))

                        // The marker view is inflated without a parent and shows the address as
                        // its title. BitmapDescriptorFactory.fromView later turns it into the
                        // marker icon.
                        val marker = LayoutInflater.from(itemView.contextOf()).inflate(R.layout.custom_marker, null)
                        marker.findViewById<AppCompatTextView>(R.id.title).text = mCorpDetailInfoDataBean.address
                        // Stores the coordinates in the bean, so later clicks that pass this same
                        // object carry the location.
                        mCorpDetailInfoDataBean.latitude = mLatLonPoint.latitude
                        mCorpDetailInfoDataBean.longitude = mLatLonPoint.longitude
                        cropLocationListener(mCorpDetailInfoDataBean.latitude,mCorpDetailInfoDataBean.longitude)
                        // a rebind's marker replaces the one before
                        itemView.findViewById<MapView>(R.id.map).map.clear()
                        itemView.findViewById<MapView>(R.id.map).map.addMarker(MarkerOptions()
                                .position(LatLng(mLatLonPoint.latitude, mLatLonPoint.longitude))
                                .icon(BitmapDescriptorFactory.fromView(marker))
                        )
                    }
                }
            })
            // Returns at once, and the listener above runs only when the result arrives, after
            // bind has returned.
            geocodeSearch.getFromLocationNameAsyn(geocodeQuery)
            // Map touches go through a gesture detector so taps and long presses open the location
            val gestureDetector = GestureDetector(itemView.context,TouchGestureListener(mCorpDetailInfoDataBean,this))
            // MapTouchListener forwards each map touch event to this detector.
            itemView.findViewById<MapView>(R.id.map).map.setOnMapTouchListener(MapTouchListener(gestureDetector))

            // The photo section is shown only when the list is non-null and non-empty, and is
            // hidden otherwise.
            if(mCorpDetailInfoDataBean.photos != null && mCorpDetailInfoDataBean.photos!!.isNotEmpty()){
                itemView.findViewById<LinearLayout>(R.id.layout_corp_photos).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(R.id.layout_corp_photos).visibility = View.GONE
            }

            // Only the first four photos are used, one for each fixed image view. For example, six
            // photos load indexes 0 to 3 and ignore the rest. Without a list none loads.
            mCorpDetailInfoDataBean.photos?.filterIndexed({index,value -> index < 4 })?.forEachIndexed { index, photo ->
                when(index){
                    // Each index loads into its own fixed view. Both the placeholder and the error
                    // image use the same rounded drawable.
                    0-> Glide.with(itemView.context).load(photo)
                            .placeholder(R.drawable.bg_item_icon_rounded)
                                    .error(R.drawable.bg_item_icon_rounded)
                                    .into(itemView.findViewById<ImageView>(R.id.roundedImageView))
                    1-> Glide.with(itemView.context).load(photo)
                            .placeholder(R.drawable.bg_item_icon_rounded)
                                    .error(R.drawable.bg_item_icon_rounded)
                                    .into(itemView.findViewById<ImageView>(R.id.roundedImageView2))
                    2-> Glide.with(itemView.context).load(photo)
                            .placeholder(R.drawable.bg_item_icon_rounded)
                                    .error(R.drawable.bg_item_icon_rounded)
                                    .into(itemView.findViewById<ImageView>(R.id.roundedImageView3))
                    3-> Glide.with(itemView.context).load(photo)
                            .placeholder(R.drawable.bg_item_icon_rounded)
                                    .error(R.drawable.bg_item_icon_rounded)
                                    .into(itemView.findViewById<ImageView>(R.id.roundedImageView4))

                }
            }


            // The views are added in display order, so the index a click passes also points to its
            // own view in this list.
            val images = ArrayList<ImageView>()
            images.add(itemView.findViewById(R.id.roundedImageView))
            images.add(itemView.findViewById(R.id.roundedImageView2))
            images.add(itemView.findViewById(R.id.roundedImageView3))
            images.add(itemView.findViewById(R.id.roundedImageView4))


            // The click handlers are set on all four views whatever the number of photos, so a
            // view with no photo still reports its index.
            itemView.findViewById<ImageView>(R.id.roundedImageView).setOnClickListener{

                imageItemClickListener(0,mCorpDetailInfoDataBean,images)
            }

            itemView.findViewById<ImageView>(R.id.roundedImageView2).setOnClickListener{
                imageItemClickListener(1,mCorpDetailInfoDataBean,images)
            }

            itemView.findViewById<ImageView>(R.id.roundedImageView3).setOnClickListener{
                imageItemClickListener(2,mCorpDetailInfoDataBean,images)
            }

            itemView.findViewById<ImageView>(R.id.roundedImageView4).setOnClickListener{
                imageItemClickListener(3,mCorpDetailInfoDataBean,images)
            }

            // A click on the jobs area reports the jobs code with the item.
            itemView.findViewById<LinearLayout>(R.id.layout_corp_jobs).setOnClickListener {
                itemClickListener(ITEM_CLICK_CORP_JOBS,mCorpDetailInfoDataBean)
            }

            // A click on the description reports the description code with the item.
            itemView.findViewById<TextView>(R.id.corp_desc).setOnClickListener {
                itemClickListener(ITEM_CLICK_CORP_DESC,mCorpDetailInfoDataBean)
            }
        }

        /**
         * Maps map gestures to a location click. Only a single tap and a long press call back, and
         * the other gestures do nothing.
         */
        private class TouchGestureListener(private val corpDetail: CorpDetailInfoDataBean,private val holder: TopViewHolder) :GestureDetector.OnGestureListener {
            override fun onShowPress(p0: MotionEvent?) {

            }

            /**
             * A single tap reports the location click code through the holder's item callback.
             */
            override fun onSingleTapUp(p0: MotionEvent?): Boolean {
                holder.itemClickListener(ITEM_CLICK_LOCATION_CLICK, corpDetail)
                return false
            }

            override fun onDown(p0: MotionEvent?): Boolean {
                return false
            }

            override fun onFling(p0: MotionEvent?, p1: MotionEvent?, p2: Float, p3: Float): Boolean {
                return false
            }

            /**
             * This is the only handler that returns true. MapTouchListener drops the detector's
             * return value, so these return values have no effect.
             */
            override fun onScroll(p0: MotionEvent?, p1: MotionEvent?, p2: Float, p3: Float): Boolean {
                return true
            }

            /**
             * A long press reports the same location click as a tap.
             */
            override fun onLongPress(p0: MotionEvent?) {
                holder.itemClickListener(ITEM_CLICK_LOCATION_CLICK, corpDetail)
            }

        }

        /**
         * Hands every map touch event to the gesture detector and ignores its result.
         */
        private class MapTouchListener(private val detector: GestureDetector):AMap.OnMapTouchListener{
            override fun onTouch(event: MotionEvent?) {
                detector.onTouchEvent(event)
            }

        }
    }
}
