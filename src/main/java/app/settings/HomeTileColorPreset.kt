package app.settings

/**
 * hex is stored as given. Nothing here checks its format.
 */
data class HomeTileColorPreset(val contentDescription: String, val hex: String)
