package com.sollevia.retrofitutilskt

import okhttp3.OkHttpClient

class ApiClient2 {
    val client: OkHttpClient = OkHttpClient()
}
