/*
 * Result of a request that threw, carrying the exception's message.
 */
package app.iptv.activation

import app.work.OutlinedTextFieldKt

data class NetworkError(val message: String) : OutlinedTextFieldKt()
