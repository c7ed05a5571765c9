/*
 * Pairs an optional painter with a Coil ErrorResult; toString labels the pair Error.
 */
package app.ui.image

import androidx.compose.ui.graphics.painter.Painter
import coil3.request.ErrorResult

data class ErrorState(
    val painter: Painter?,
    val result: ErrorResult,
) {
    override fun toString(): String = "Error(painter=$painter, result=$result)"
}
