package cn.qqtheme.framework.entity

/** Stand-in for AndroidPicker's county (see cn.qqtheme.framework.picker.AddressPicker). */
class County : Area()
