package app.iptv.activation

import app.work.OutlinedTextFieldKt

/** A non-2xx reply to a licence GET; its body is not needed. */
data class HttpError(val code: Int) : OutlinedTextFieldKt()
