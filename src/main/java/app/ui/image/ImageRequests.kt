package app.ui.image

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/** Returns [request] when given, otherwise remembers a request built for the current context. */
@Composable
fun rememberImageRequest(request: L2.i_2?): L2.i_2 {
    // When request is non-null nothing is remembered and the same object comes back.
    if (request != null) return request
    val context = LocalContext.current
    // request is always null at this point, so only a context change rebuilds the request.
    return remember(context, request) {
        val builder = L2.h_2(context)
        builder.c = request
        builder.a()
    }
}

val emptyPadding = m2.x.r(0, 0, 0, 0)
val defaultTransformer: M2.e_2 = M2.e_2()

/** Returns [request] when it already has a size resolver, otherwise remembers a copy with one chosen for [scale]. */
@Composable
fun rememberScaledImageRequest(request: L2.i_2, scale: A0.j): L2.i_2 {
    if (request.y.a != null) return request
    // Scale A0.i_2.d shares one transformer instance. Every other scale keeps its own
    // ContentSizeResolver for each call site.
    val aspectRatioTransformer: M2.h_2 = if (scale == A0.i_2.d) {
        defaultTransformer
    } else {
        remember { ContentSizeResolver() }
    }
    // A new copy is built only when the request or the chosen transformer changes.
    return remember(request, aspectRatioTransformer) {
        val builder = L2.i_2.a(request)
        builder.m = aspectRatioTransformer
        builder.o = null
        builder.p = null
        builder.q = null
        builder.a()
    }
}
