/*
 * HTTP result that holds the status code and body text for any status.
 */
package app.iptv.activation

import app.network.HttpResult

data class HttpSuccess(
    val code: Int,
    val text: String
) : HttpResult() {
    override fun toString(): String = "Success(code=$code, text=$text)"
}
