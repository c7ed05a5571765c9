package app.work

/** Outcome of one licence request: Success, HttpError or NetworkError (app.iptv.activation). */
abstract class OutlinedTextFieldKt
