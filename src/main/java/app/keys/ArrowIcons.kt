package app.keys

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector

/** The back arrow that the library's header shows. */
object ArrowIcons {
    @JvmStatic
    fun arrowBack(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack
}
