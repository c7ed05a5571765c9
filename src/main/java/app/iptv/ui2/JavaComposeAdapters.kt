package app.iptv.ui2

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

// The Compose calls that this package's Java files make, handed on to the library functions whose
// JVM names or constructors are mangled (they take Color, Dp or TextOverflow values), so Java
// cannot call them by name. Colours travel as their packed Long values.

private fun color(packed: Long) = Color(packed.toULong())

/** material3 `Text`, with the same seventeen parameters in the same order. */
object TextFrame {
    @JvmStatic
    @Composable
    fun render(
        text: String, modifier: Modifier? = null, color: Long = Color.Unspecified.value.toLong(), fontSize: Long = 0L,
        fontStyle: Any? = null, fontWeight: Any? = null, fontFamily: Any? = null, letterSpacing: Long = 0L,
        textDecoration: Any? = null, textAlign: Any? = null, lineHeight: Long = 0L, overflow: Int = 1,
        softWrap: Boolean = true, maxLines: Int = Int.MAX_VALUE, minLines: Int = 1, onTextLayout: Any? = null,
        style: TextStyle? = null,
    ) {
        Text(
            text, modifier ?: Modifier, color(color),
            overflow = if (overflow == 2) TextOverflow.Ellipsis else TextOverflow.Clip,
            softWrap = softWrap, maxLines = maxLines, minLines = minLines, style = style ?: LocalTextStyle.current,
        )
    }
}

/** material3 `Icon` for an image vector. */
object TopBarIcon {
    @JvmStatic
    @Composable
    fun show(icon: ImageVector, contentDescription: String?, modifier: Modifier? = null, tint: Long = ColorKt2.iconTint) {
        Icon(icon, contentDescription, modifier ?: Modifier, color(tint))
    }
}

/** Packed colours for Java. */
object ColorKt2 {
    @JvmField val iconTint: Long = Color.White.value.toLong()
    @JvmField val white: Long = Color.White.value.toLong()
    @JvmField val black: Long = Color.Black.value.toLong()
    @JvmField val fieldBackground: Long = backgroundColor.value.toLong()

    /** An ARGB value such as 0xFFE53935, packed. */
    @JvmStatic
    fun packed(argb: Long): Long = Color(argb).value.toLong()

    @JvmStatic
    fun withAlpha(alpha: Float, packed: Long): Long = color(packed).copy(alpha = alpha).value.toLong()

    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal.dp, vertical.dp)

    /** A text field's colours: its text, and its container when focused and when not. */
    @JvmStatic
    @Composable
    fun fieldColors(text: Long, focusedContainer: Long, unfocusedContainer: Long): TextFieldColors =
        TextFieldDefaults.colors(
            focusedTextColor = color(text), unfocusedTextColor = color(text), disabledTextColor = color(text),
            focusedContainerColor = color(focusedContainer), unfocusedContainerColor = color(unfocusedContainer),
        )
}

/** A 24 dp icon on a 24 by 24 viewport, built from path nodes. */
class ImageVectorBuilder(name: String, autoMirror: Boolean) {
    private val builder = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f, autoMirror = autoMirror)

    fun build(): ImageVector = builder.build()

    companion object {
        @JvmStatic
        fun addPath(builder: ImageVectorBuilder, nodes: List<PathNode>, fill: SolidBrush) {
            builder.builder.addPath(nodes, fill = fill.brush)
        }
    }
}

/** A solid fill of one packed colour. */
class SolidBrush(packed: Long) {
    val brush: Brush = SolidColor(color(packed))
}
