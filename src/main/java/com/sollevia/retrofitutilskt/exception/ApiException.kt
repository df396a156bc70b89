package com.sollevia.retrofitutilskt.exception

/**
 * A failed request: status "-1024" means there was no network.
 */
class ApiException(message: String?, val status: String) : Exception(message)
