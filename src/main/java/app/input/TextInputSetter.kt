package app.input

/** The text setter the IPTV form's host and user fields are built with (indices 28 and 29). */
typealias TextInputSetter = app.settings.StateTextSetter
