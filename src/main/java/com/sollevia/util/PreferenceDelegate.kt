/*
 * Backs a Kotlin property with a String or Boolean in the default SharedPreferences, so reading
 * the property reads the stored value and assigning the property writes it.
 */
package com.sollevia.util

import android.content.Context
import android.preference.PreferenceManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A String or Boolean kept in the app's default preferences under name. The preferences are
 * looked up on each access, so the delegate can be made before the context is attached.
 */
@Suppress("UNCHECKED_CAST")
class PreferenceDelegate<T>(private val context: Context, private val name: String, private val defaultValue: T) : ReadWriteProperty<Any?, T> {
    private val preferences get() = PreferenceManager.getDefaultSharedPreferences(context)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(preferences) {
        // The accessor is chosen from defaultValue, not from the property's type, so T is expected
        // to be Boolean or String.
        if (defaultValue is Boolean) getBoolean(name, defaultValue) else getString(name, defaultValue as String)
    } as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = with(preferences.edit()) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after the assignment already sees the new value.
        if (value is Boolean) putBoolean(name, value) else putString(name, value as String)
    }.apply()
}
