/*
 * Completed request's status code and response body, whatever the status.
 */
package app.iptv.activation

import app.work.OutlinedTextFieldKt

data class Success(val code: Int, val text: String) : OutlinedTextFieldKt()
