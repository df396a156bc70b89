package cn.qqtheme.framework.picker

import android.app.Activity
import android.app.AlertDialog
import cn.qqtheme.framework.entity.Area
import cn.qqtheme.framework.entity.City
import cn.qqtheme.framework.entity.County
import cn.qqtheme.framework.entity.Province

/**
 * Stand-in for AndroidPicker's address picker: in place of its wheels, one list dialog after
 * another picks the province (unless hidden: then the selected one), the city and the county
 * (unless hidden: then none), each opened at the selected name, and the listener gets the pick.
 */
class AddressPicker(private val activity: Activity, private val provinces: ArrayList<Province>) {
    private var hideProvince = false
    private var hideCounty = false
    private var selected = arrayOf("", "", "")
    private var listener: OnAddressPickListener? = null

    fun setHideProvince(hideProvince: Boolean) {
        this.hideProvince = hideProvince
    }

    fun setHideCounty(hideCounty: Boolean) {
        this.hideCounty = hideCounty
    }

    fun setSelectedItem(province: String, city: String, county: String) {
        selected = arrayOf(province, city, county)
    }

    fun setOnAddressPickListener(listener: OnAddressPickListener?) {
        this.listener = listener
    }

    fun show() {
        val pickCity = { province: Province ->
            pick("城市", province.cities, selected[1]) { city ->
                if (hideCounty) listener?.onAddressPicked(province, city, null)
                else pick("区县", city.counties, selected[2]) { listener?.onAddressPicked(province, city, it) }
            }
        }
        if (hideProvince) pickCity(provinces[indexOf(provinces, selected[0])]) else pick("省份", provinces, selected[0], pickCity)
    }

    private fun <T : Area> pick(title: String, areas: List<T>, name: String, picked: (T) -> Unit) {
        AlertDialog.Builder(activity).setTitle(title)
                .setSingleChoiceItems(areas.map { it.areaName }.toTypedArray(), indexOf(areas, name)) { dialog, which ->
                    dialog.dismiss()
                    picked(areas[which])
                }.show()
    }

    /** The area whose name holds the given one (so "江苏" finds "江苏省"), else the first. */
    private fun indexOf(areas: List<Area>, name: String) =
            maxOf(0, areas.indexOfFirst { name.isNotEmpty() && it.areaName.contains(name) })

    interface OnAddressPickListener {
        fun onAddressPicked(province: Province, city: City, county: County?)
    }
}
