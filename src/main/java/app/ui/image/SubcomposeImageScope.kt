/*
 * Carries what an async image's subcomposed content needs: the parent BoxScope, the
 * AsyncImagePainter, and how to draw it (alignment, scale, alpha, color filter, clipping). All Box
 * layout calls go to parentScope through delegation. equals, hashCode and toString are written by
 * hand so that instances with equal fields compare equal. The hash and the text also include a
 * content description slot that is always null.
 */
package app.ui.image

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImagePainter

/**
 * `SubcomposeImageScope` receiver scope for AsyncImage.
 * Layout modifiers are not handled here; every call goes to parentScope.
 */
class SubcomposeImageScope(
    val parentScope: BoxScope,
    val painter: AsyncImagePainter,
    val alignment: Alignment,
    val contentScale: ContentScale,
    val alpha: Float,
    val colorFilter: ColorFilter?,
    val clipToBounds: Boolean,
) : BoxScope by parentScope {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubcomposeImageScope) return false

        if (parentScope != other.parentScope) return false
        if (painter != other.painter) return false
        if (alignment != other.alignment) return false
        if (contentScale != other.contentScale) return false
        // Alpha is compared with compareTo, not ==, so two NaN alphas count as equal while 0f and
        // -0f do not, matching how alpha.hashCode() treats them.
        if (!alpha.compareTo(other.alpha).equals(0)) return false
        if (colorFilter != other.colorFilter) return false
        if (clipToBounds != other.clipToBounds) return false

        return true
    }

    /**
     * Folds in each field with factor 31, in the order toString lists them.
     */
    override fun hashCode(): Int {
        var result = parentScope.hashCode()
        result = 31 * result + painter.hashCode()
        // The content description is always null and hashes to 0.
        result = 31 * result
        result = 31 * result + alignment.hashCode()
        result = 31 * result + contentScale.hashCode()
        result = 31 * result + alpha.hashCode()
        result = 31 * result + (colorFilter?.hashCode() ?: 0)
        result = 31 * result + clipToBounds.hashCode()
        return result
    }

    override fun toString() =
        "RealSubcomposeAsyncImageScope(" +
            "parentScope=$parentScope, " +
            "painter=$painter, " +
            "contentDescription=null, " +
            "alignment=$alignment, " +
            "contentScale=$contentScale, " +
            "alpha=$alpha, " +
            "colorFilter=$colorFilter, " +
            "clipToBounds=$clipToBounds" +
            ")"
}
