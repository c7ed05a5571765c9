package app.helpers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Runs [content] in the composition that [composer] belongs to. The app's lambda classes
 * are handed their composer as an argument instead of being called as composables, and Kotlin
 * calls composables only from a composable body.
 */
@Suppress("UNCHECKED_CAST")
fun composeIn(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(composer, 1)
}
