/*
 * Holds an optional painter while loading; toString labels it Loading.
 */
package app.ui.image

import androidx.compose.ui.graphics.painter.Painter

data class LoadingState(val painter: Painter?) {
    override fun toString(): String = "Loading(painter=$painter)"
}
