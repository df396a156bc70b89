/*
 * An AsyncTask that reads and parses the city list on a worker thread. Back on the main thread, it
 * shows the configured picker or reports failure. The setters must run before execute, because
 * onPostExecute reads the fields they set. Like any AsyncTask, an instance runs only once, so each
 * showing needs a new one.
 */
package com.jalroren.job.widget

import android.app.Activity
import android.os.AsyncTask
import cn.qqtheme.framework.entity.Province
import cn.qqtheme.framework.picker.AddressPicker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

/**
 * Reads the address list that ships in assets/city.json off the main thread, then shows an
 * AddressPicker opened at the province and city given to execute.
 */
class CityPickerDialog(private val activity: Activity) : AsyncTask<String, Void, ArrayList<Province>>() {
    private var hideProvince = false
    private var hideCounty = false
    private var callback: CityPickListener? = null
    private var selectedProvince = ""
    private var selectedCity = ""

    fun setHideProvince(hideProvince: Boolean) {
        this.hideProvince = hideProvince
    }

    fun setHideCounty(hideCounty: Boolean) {
        this.hideCounty = hideCounty
    }

    fun setCallback(callback: CityPickListener) {
        this.callback = callback
    }

    /**
     * execute must get the province first and the city second; fewer than two arguments throw
     * here.
     */
    override fun doInBackground(vararg params: String): ArrayList<Province> {
        selectedProvince = params[0]
        selectedCity = params[1]
        // A missing file or unparsable JSON becomes an empty list, which onPostExecute reports as
        // onInitFailed.
        return runCatching {
            val json = activity.assets.open("city.json").bufferedReader().use { it.readText() }
            Gson().fromJson<ArrayList<Province>>(json, object : TypeToken<ArrayList<Province>>() {}.type)
        }.getOrDefault(ArrayList())
    }

    override fun onPostExecute(result: ArrayList<Province>) {
        if (result.isEmpty()) {
            callback?.onInitFailed()
            return
        }
        val picker = AddressPicker(activity, result)
        picker.setHideProvince(hideProvince)
        picker.setHideCounty(hideCounty)
        picker.setSelectedItem(selectedProvince, selectedCity, "")
        picker.setOnAddressPickListener(callback)
        picker.show()
    }

    interface CityPickListener : AddressPicker.OnAddressPickListener {
        fun onInitFailed()
    }
}
