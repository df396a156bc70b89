/*
 * Builds a new Retrofit client for ApiService, with RxJava2 Observables and string or Gson body
 * parsing, against the given URL or the default one.
 */
package com.sollevia.retrofitutilskt

import com.sollevia.retrofitutilskt.http.converter.StringConverterFactory

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    fun createApiService(url: String = ApiService.getBaseUrl()): ApiService = Retrofit.Builder().apply {
        baseUrl(url)
        client(OkHttpClient())
        // Retrofit tries converters in the order they were added, so the string converter gets
        // first pick before Gson.
        addConverterFactory(StringConverterFactory.create())
        addConverterFactory(GsonConverterFactory.create())
        addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        validateEagerly(true)
    }.build().create(ApiService::class.java)
}
