package app.ui.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import coil3.compose.ConstraintsSizeResolver
import coil3.request.ImageRequest
import coil3.size.SizeResolver

/** Returns [request] when given, otherwise remembers a request built for the current context. */
@Composable
fun rememberImageRequest(request: ImageRequest?): ImageRequest {
    // When request is non-null nothing is remembered and the same object comes back.
    if (request != null) return request
    val context = LocalContext.current
    // request is always null at this point, so only a context change rebuilds the request.
    return remember(context, request) {
        val builder = ImageRequest.Builder(context)
        builder.data(request)
        builder.build()
    }
}

val zeroConstraints = Constraints(0, 0, 0, 0)
val originalSizeResolver: SizeResolver = SizeResolver.ORIGINAL

/** Returns [request] when it already has a size resolver, otherwise remembers a copy with one chosen for [scale]. */
@Composable
fun rememberScaledImageRequest(request: ImageRequest, scale: ContentScale): ImageRequest {
    if (request.defined.sizeResolver != null) return request
    // Scale ContentScale.None shares one size resolver instance. Every other scale keeps its own
    // ConstraintsSizeResolver for each call site.
    val sizeResolver: SizeResolver = if (scale == ContentScale.None) {
        originalSizeResolver
    } else {
        remember { ConstraintsSizeResolver() }
    }
    // A new copy is built only when the request or the chosen size resolver changes.
    return remember(request, sizeResolver) {
        val builder = request.newBuilder()
        builder.size(sizeResolver)
        builder.build()
    }
}
