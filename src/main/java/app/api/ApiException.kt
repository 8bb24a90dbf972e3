package app.api

import app.error.ApiErrorModel
import okhttp3.Request
import okhttp3.Response

/**
 * @property error a web service specific error object
 *
 * @property response the request from which this exception occurred, if any
 */
class ApiException constructor(val error: ApiErrorModel, val response: Request?) : Throwable()
