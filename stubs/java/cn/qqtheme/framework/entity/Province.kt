package cn.qqtheme.framework.entity

/** Stand-in for AndroidPicker's province and its cities (see cn.qqtheme.framework.picker.AddressPicker). */
class Province : Area() {
    var cities: List<City> = ArrayList()
}
