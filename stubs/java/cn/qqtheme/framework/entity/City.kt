package cn.qqtheme.framework.entity

/** Stand-in for AndroidPicker's city and its counties (see cn.qqtheme.framework.picker.AddressPicker). */
class City : Area() {
    var counties: List<County> = ArrayList()
}
