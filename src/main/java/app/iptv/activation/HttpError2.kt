package app.iptv.activation

import app.network.HttpResult

/** The request did not complete: no connection, a timeout or an I/O error. */
object HttpError2 : HttpResult() {
    override fun toString(): String = "NetworkError"
}
