package app.settings

/**
 * hex is stored as given. Nothing here checks its format.
 */
data class HomeTileColorPreset(val label: String, val value: String)
