package app.activation

/**
 * Display model for activation status; warning may be null.
 */
data class AppActivationUi(
    val title: String,
    val line1: String,
    val tone: ActivationTone,
    val warning: String?
)
