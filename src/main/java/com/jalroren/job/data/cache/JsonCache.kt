/*
 * Reads a bundled asset whole into a String; a missing asset makes open throw an IOException.
 */
package com.jalroren.job.data.cache

import android.content.Context

/**
 * JSON that ships with the app: the text of assets/<key>.json.
 */
object JsonCache {
    fun getJson(context: Context, key: String): String = context.assets.open("$key.json").bufferedReader().use { it.readText() }
}
