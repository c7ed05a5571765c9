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

/** What the activation status line stands for; it picks the line's colour. */
enum class ActivationTone { ACTIVE, TRIAL, FREE, LOCKED }
