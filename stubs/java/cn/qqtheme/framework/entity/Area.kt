package cn.qqtheme.framework.entity

/** Stand-in for AndroidPicker's named area (see cn.qqtheme.framework.picker.AddressPicker). */
open class Area {
    var areaName: String = ""
}
