package app.settings

/**
 * value (the hex colour) is stored as given. Nothing here checks its format.
 */
data class HomeTileColorPreset(val label: String, val value: String)
