package app.iptv.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Java-callable forms of what the Java lambdas of this package draw or read: material3's Text and
// Icon and kotlin.Result's members have JVM names that Java cannot call.

/** material3's Text under the class name that DialogContentLambda calls it by: Java reaches TextFrame's static Text through it. */
class TextKt : app.settings.TextFrame()

@Composable
fun BackIcon() {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", tint = Color.White)
}

fun resultFailure(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()

fun resultValue(result: Any?): Any? = (result as Result<*>).getOrNull()

/** The text of a count toast: [prefix], the count, then [suffix]. */
object StringFormats {
    @JvmStatic
    fun countText(prefix: String, suffix: String, count: Int): String = prefix + count + suffix
}
