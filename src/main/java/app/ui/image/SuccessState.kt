/*
 * Pairs a non-null painter with a Coil SuccessResult; toString labels the pair Success.
 */
package app.ui.image

import androidx.compose.ui.graphics.painter.Painter
import coil3.request.SuccessResult

data class SuccessState(
    val painter: Painter,
    val result: SuccessResult,
) {
    override fun toString(): String = "Success(painter=$painter, result=$result)"
}
