/*
 * A Retrofit converter factory that turns a response body into its text when the declared type is
 * exactly String.
 */
package com.sollevia.retrofitutilskt.http.converter

import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Reads a String response body as plain text. Every other type returns null, so the next
 * factory (Gson) converts it.
 */
class StringConverterFactory : Converter.Factory() {
    /**
     * ResponseBody.string() reads the whole body into memory and closes it.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
            if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null

    companion object {
        fun create() = StringConverterFactory()
    }
}
