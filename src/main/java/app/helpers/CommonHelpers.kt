/*
 * Collects unrelated helpers in one abstract class and its companion object. The instance part is
 * an index and drag adapter: subclasses supply getFirstIndex and getPosition, the chained variants
 * call each of these twice, and the other abstract members are layout, drag, filter and selection
 * hooks. The companion holds static utilities: int-to-code conversions, theme attribute lookups,
 * window layout flags, Compose backgrounds and panels, pointer and press helpers, array splicing,
 * a trie serializer writing into an okio Buffer, and a content-URI set reader. The only shared
 * state is aspectRatioIcon and the view tag id that setViewTag writes and getViewTag reads back.
 */
package app.helpers

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.UserManager
import android.text.InputFilter
import android.util.TypedValue
import android.view.View
import android.view.Window
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.io.ObjectInputStream
import java.security.cert.X509Certificate
import java.util.LinkedHashSet
import okio.Buffer
import okio.ByteString
import app.iptv.jobs.AppSettingsSnapshot
import androidx.compose.ui.graphics.vector.ImageVector
import app.theme.ThemePalette
import androidx.savedstate.SavedStateRegistryOwner
import androidx.work.Constraints.ContentUriTrigger
import kotlinx.coroutines.channels.SendChannel

/**
 * Subclasses implement the index lookups; the chained helpers below treat -1 from a lookup as
 * "none".
 */
abstract class CommonHelpers {
    fun firstIndexOf(i: Int): Int {
        return getFirstIndex(i)
    }

    /**
     * Returns getFirstIndex(i) only if that result can itself be looked up. For example, if
     * getFirstIndex(3) = 5 and getFirstIndex(5) = -1, the result is -1. The second lookup is only
     * checked and is never returned.
     */
    fun chainedFirstIndexOf(i: Int): Int {
        val next = getFirstIndex(i)
        return if (next == -1 || getFirstIndex(next) == -1) {
            -1
        } else {
            next
        }
    }


    /**
     * The default reports no items; subclasses override this to give a count.
     */
    open fun getItemCount(): Int {
        return 0
    }

    abstract fun getFirstIndex(i: Int): Int

    fun positionOf(i: Int): Int {
        return getPosition(i)
    }

    /**
     * Works like chainedFirstIndexOf but uses getPosition. If getPosition(i) is 2 and
     * getPosition(2) is not -1, the result is 2; if either step gives -1, the result is -1.
     */
    fun chainedPositionOf(i: Int): Int {
        val previous = getPosition(i)
        return if (previous == -1 || getPosition(previous) == -1) {
            -1
        } else {
            previous
        }
    }

    abstract fun getPosition(i: Int): Int

    abstract fun layoutChild(view: View, left: Int, top: Int)

    open fun getViewIndex(view: View): Int {
        return 0
    }

    abstract fun filterInputs(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun reset()

    abstract fun onViewReleased(view: View, xVelocity: Float, yVelocity: Float)

    abstract fun onItemSelected(position: Int)

    abstract fun canDragView(i: Int, view: View): Boolean

    abstract fun computeRange(i: Int, view: View): Int

    /**
     * The default binds nothing, so overriding this is optional.
     */
    open fun onBindView(i: Int, view: View) {}

    abstract fun setDragEnabled(enabled: Boolean)

    abstract fun setScrollingEnabled(enabled: Boolean)

    abstract fun computeOffset(i: Int, view: View): Int

    companion object {
        /** The Aspect icon of the player's overlay, built once by OverlayIconLambda. */
        @JvmField
        var aspectRatioIcon: ImageVector? = null

        /**
         * Shifts right by shift, then keeps the low 5 bits, giving 0..31. For example, value 108
         * with shift 2 gives 108 shr 2 = 27, and 27 and 31 = 27. Value 100 with shift 0 gives 100
         * and 31 = 4.
         */
        @JvmStatic
        fun getBitsOf(value: Int, shift: Int): Int {
            return (value shr shift) and 31
        }

        /**
         * Maps the zero-based input to the one-based code named in the error message: 0 gives 1, 1
         * gives 2. Any other input throws IllegalArgumentException.
         */
        @JvmStatic
        fun toBackoffPolicy(value: Int): Int {
            return when (value) {
                0 -> 1
                1 -> 2
                else -> throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
            }
        }

        /**
         * Maps 0..4 to 1..5. Input 5 gives 6 only on API 30 or higher and throws below it. Every
         * other input throws IllegalArgumentException.
         */
        @JvmStatic
        fun toNetworkType(value: Int): Int {
            return if (value != 0) {
                if (value != 1) {
                    if (value != 2) {
                        if (value != 3) {
                            if (value != 4) {
                                if (value != 5 || Build.VERSION.SDK_INT < 30) {
                                    throw IllegalArgumentException("Could not convert $value to NetworkType")
                                } else 6
                            } else {
                                5
                            }
                        } else {
                            4
                        }
                    } else {
                        3
                    }
                } else {
                    2
                }
            } else {
                1
            }
        }

        /**
         * Uses the same offset-by-one mapping as toBackoffPolicy: 0 gives 1, 1 gives 2, and
         * anything else throws.
         */
        @JvmStatic
        fun toOutOfQuotaPolicy(value: Int): Int {
            return if (value == 0) {
                1
            } else if (value == 1) {
                2
            } else {
                throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
            }
        }

        /**
         * Maps 0..5 to 1..6. For example, 3 gives 4, and 6 or a negative value throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun toWorkState(value: Int): Int {
            return when (value) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                else -> throw IllegalArgumentException("Could not convert $value to State")
            }
        }

        /**
         * Returns true only when every change in the event comes from a mouse. Because all() is
         * true on an empty list, an event with no changes also counts as a mouse event.
         */
        @JvmStatic
        fun isMouseEvent(event: PointerEvent): Boolean {
            return event.changes.all { it.type == PointerType.Mouse }
        }

        /**
         * Compares both the x and y radius of all four corners with the top-left x radius.
         * Elliptical corners therefore fail even when all four corners match each other.
         */
        @JvmStatic
        fun hasUniformCorners(rect: RoundRect): Boolean {
            val radius = rect.topLeftCornerRadius.x
            return radius == rect.topLeftCornerRadius.y &&
                radius == rect.topRightCornerRadius.x && radius == rect.topRightCornerRadius.y &&
                radius == rect.bottomRightCornerRadius.x && radius == rect.bottomRightCornerRadius.y &&
                radius == rect.bottomLeftCornerRadius.x && radius == rect.bottomLeftCornerRadius.y
        }

        /**
         * The !! throws a NullPointerException if the UserManager system service cannot be
         * obtained.
         */
        @JvmStatic
        fun isDeviceUnlocked(context: Context): Boolean {
            return context.getSystemService(UserManager::class.java)!!.isUserUnlocked
        }

        /**
         * Takes the SHA-256 of the certificate's encoded public key, base64-encodes it and
         * prefixes "sha256/". Certificates that share a key produce the same pin string.
         */
        @JvmStatic
        fun computePublicKeyPin(x509Certificate: X509Certificate): String {
            return "sha256/".plus(ByteString.of(*x509Certificate.publicKey.encoded).sha256().base64())
        }

        /**
         * Resolves to <filesDir>/datastore/<name>.preferences_pb under the application context, so
         * any Context gives the same file. For example, "settings" gives
         * datastore/settings.preferences_pb.
         */
        @JvmStatic
        fun Context.getDataStoreFile(name: String): File {
            return File(applicationContext.filesDir, "datastore/$name.preferences_pb")
        }

        /**
         * Passes resolveRefs = true, so references are followed to their final value. Returns null
         * when the theme does not define the attribute.
         */
        @JvmStatic
        fun resolveThemeAttribute(context: Context, attributeId: Int): TypedValue? {
            val typedValue = TypedValue()
            return if (context.theme.resolveAttribute(attributeId, typedValue, true)) {
                typedValue
            } else null
        }

        @JvmStatic
        fun resolveBooleanAttribute(context: Context, attributeId: Int, defaultValue: Boolean): Boolean {
            // A boolean attribute stores its value in data, and any non-zero value reads as true.
            val typedValue = resolveThemeAttribute(context, attributeId)
            // An unresolved attribute or any other type falls
            // back to defaultValue.
            return if (typedValue == null || typedValue.type != TypedValue.TYPE_INT_BOOLEAN) {
                defaultValue
            } else typedValue.data != 0
        }

        /**
         * When the attribute is missing, requireNotNull throws IllegalArgumentException. The
         * message names componentName (printed as "null" if absent) and the attribute's resource
         * name.
         */
        @JvmStatic
        fun requireThemeAttribute(context: Context, attributeId: Int, componentName: String?): TypedValue {
            val typedValue = resolveThemeAttribute(context, attributeId)
            requireNotNull(typedValue) {
                "$componentName requires a value for the ${
                    context.resources.getResourceName(attributeId)
                } attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant)."
            }
            return typedValue
        }

        /**
         * Stores the owner under a fixed tag id that getViewTag also reads, so both must use the
         * same id. Passing null clears the tag.
         */
        @JvmStatic
        fun View.setViewTag(owner: SavedStateRegistryOwner?) {
            setTag(2131362315, owner)
        }

        /**
         * On API 30 and above, this only forwards the flag to
         * WindowCompat.setDecorFitsSystemWindows. Below API 30 it edits the legacy
         * systemUiVisibility bits directly.
         */
        @JvmStatic
        fun setLightStatusBar(window: Window, fitsSystemWindows: Boolean) {
            if (Build.VERSION.SDK_INT >= 35) {
                WindowCompat.setDecorFitsSystemWindows(window, fitsSystemWindows)
            } else if (Build.VERSION.SDK_INT >= 30) {
                WindowCompat.setDecorFitsSystemWindows(window, fitsSystemWindows)
            } else {
                val decorView = window.decorView
                val systemUiVisibility = decorView.systemUiVisibility
                // True clears LAYOUT_STABLE, LAYOUT_HIDE_NAVIGATION and LAYOUT_FULLSCREEN and
                // keeps every other bit. False ORs all three in, so content is laid out behind the
                // system bars.
                decorView.systemUiVisibility =
                    if (fitsSystemWindows) systemUiVisibility and (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN).inv() else systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }

        /**
         * Draws three stacked full-size layers: a horizontal gradient, a radial accent glow and an
         * optional black dim. Later layers draw on top, so the dim darkens both the gradient and
         * the glow.
         */
        @JvmStatic
        @Composable
        fun AppBackground(modifier: Modifier, settings: AppSettingsSnapshot) {
            val accent = ThemePalette.accentColor(settings).copy(alpha = 0.27f)
            // Any bgTheme other than the three named ones falls back to the else palette.
            val baseColors = when (settings.bgTheme) {
                "carbon" -> listOf(Color(4279900702), Color(4279374356), Color(4278848012))
                "aurora" -> listOf(Color(4278598218), Color(4280945224), Color(4279372344))
                "midnight" -> listOf(Color(4278323220), Color(4278520860), Color(4278718244))
                else -> listOf(Color(4284221976), Color(4280945210), Color(4279178552))
            }
            val preset = settings.bgPreset
            // For ultradark and sharp, each base color is passed to ThemePalette.scaleColor with
            // factor 0.52 or 0.88. Any unknown preset uses the base colors unchanged.
            val colors = when (preset) {
                "ultradark" -> baseColors.map { ThemePalette.scaleColor(0.52f, it) }
                "sharp" -> baseColors.map { ThemePalette.scaleColor(0.88f, it) }
                // Blend each color 14% towards white
                "soft" -> baseColors.map { color ->
                    Color(
                        color.red * 0.86f + Color.White.red * 0.14f,
                        color.green * 0.86f + Color.White.green * 0.14f,
                        color.blue * 0.86f + Color.White.blue * 0.14f,
                        color.alpha,
                        ColorSpaces.Srgb
                    )
                }
                else -> baseColors
            }
            // The accent alpha is always 0.27 here, so the clamps do not change the result.
            // Ultradark gives 0.27 * 0.65 = 0.1755, sharp gives 0.3105 and soft gives 0.2214.
            val glow = when (preset) {
                "ultradark" -> accent.copy(alpha = (accent.alpha * 0.65f).coerceIn(0.1f, 0.28f))
                "sharp" -> accent.copy(alpha = (accent.alpha * 1.15f).coerceIn(0.18f, 0.42f))
                "soft" -> accent.copy(alpha = (accent.alpha * 0.82f).coerceIn(0.12f, 0.38f))
                else -> accent
            }
            // bgOverlayPercent is clamped to 0..90, so 45 gives 0.45 and the overlay never goes fully
            // black.
            val dim = settings.bgOverlayPercent.coerceIn(0, 90) / 100f
            // The setting is clamped to 0..14 and applied as dp. For example, 20 gives 14.dp of
            // blur.
            val blurRadius = settings.bgBlurPx.coerceIn(0, 14).toFloat()
            Box(modifier) {
                var blurModifier: Modifier = Modifier
                // Tests the raw setting, so a zero or negative value adds no blur modifier instead
                // of blur(0.dp).
                if (settings.bgBlurPx > 0) {
                    blurModifier = Modifier.blur(blurRadius.dp)
                }
                // Only the gradient layer is blurred; the glow and dim layers keep sharp edges.
                Box(Modifier.matchParentSize().then(blurModifier).background(Brush.horizontalGradient(colors)))
                Box(Modifier.matchParentSize().background(Brush.radialGradient(listOf(glow, Color.Transparent))))
                // Skips the dim layer entirely when the overlay percent is 0.
                if (dim > 0.001f) {
                    Box(Modifier.matchParentSize().background(Color.Black.copy(alpha = dim), RectangleShape))
                }
            }
        }

        /**
         * Wraps content in a box of the given shape. With no explicit colors, the fill is the
         * theme surface at 0.78 alpha and the border is white at 0.92 alpha, 1.5.dp wide.
         */
        @JvmStatic
        @Composable
        fun RoundedPanel(
            modifier: Modifier,
            cornerRadius: Dp,
            borderWidth: Dp = 1.5.dp,
            containerColor: Color? = null,
            borderColor: Color? = null,
            content: @Composable BoxScope.() -> Unit
        ) {
            val shape = RoundedCornerShape(cornerRadius)
            val background = containerColor ?: MaterialTheme.colorScheme.surface.copy(alpha = 0.78f)
            val border = borderColor ?: Color.White.copy(alpha = 0.92f)
            // Clipping comes first in the chain, so the background and content stay inside the
            // rounded shape. The border is then drawn over the background.
            Box(
                withGraphicsLayer(modifier, shape)
                    .background(background, shape)
                    .border(borderWidth, border, shape)
            ) {
                content()
            }
        }

        /** The settings source section's box: [content] in a [RoundedPanel], [padding] inside its edge. */
        @JvmStatic
        @Composable
        fun ContentContainer(modifier: Modifier, padding: Dp, content: @Composable () -> Unit) {
            // Uses a fixed 12.dp corner radius and RoundedPanel's default border and colors.
            RoundedPanel(modifier, cornerRadius = 12.dp) {
                Box(Modifier.padding(padding)) { content() }
            }
        }

        /**
         * Reads Main-pass events until one in which every change is a new press, ignoring
         * consumption, and returns that event. An event with no changes satisfies all() and is
         * returned at once.
         */
        @JvmStatic
        suspend fun AwaitPointerEventScope.awaitIdleState(): PointerEvent {
            var event: PointerEvent
            do {
                event = awaitPointerEvent(PointerEventPass.Main)
            } while (!event.changes.all { it.changedToDownIgnoreConsumed() })
            return event
        }

        /**
         * Valid indices are 0 until size. For a list of 3, index 3 or -1 throws
         * IndexOutOfBoundsException.
         */
        @JvmStatic
        fun checkIndex(index: Int, list: List<*>) {
            val size = list.size
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("Index $index is out of bounds. The list has $size elements.")
            }
        }

        /**
         * Treats the range as half-open, so toIndex == size is accepted. Order is checked first:
         * (5, 2) reports out-of-order even on a shorter list.
         */
        @JvmStatic
        fun checkRange(list: List<*>, fromIndex: Int, toIndex: Int) {
            val size = list.size
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex).")
            } else if (fromIndex < 0) {
                throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
            } else if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
            }
        }

        /**
         * Builds a new array two longer, with first and second placed at index and index + 1 and
         * later elements shifted right. For example, [a, b, c] at index 1 gives [a, first, second,
         * b, c]. An index equal to size appends. The input array is left unchanged.
         */
        @JvmStatic
        fun insertPair(array: Array<Any?>, index: Int, first: Any?, second: Any?): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size + 2)
            System.arraycopy(array, 0, result, 0, index)
            System.arraycopy(
                array,
                index,
                result,
                index + 2,
                array.size - index
            )
            result[index] = first
            result[index + 1] = second
            return result
        }

        /**
         * Undoes insertPair by dropping index and index + 1 in a new array. For example, [a, x, y,
         * b] at index 1 gives [a, b]. index + 2 must not exceed the size.
         */
        @JvmStatic
        fun removePair(array: Array<Any?>, index: Int): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size - 2)
            System.arraycopy(array, 0, result, 0, index)
            System.arraycopy(
                array,
                index + 2,
                result,
                index,
                array.size - index - 2
            )
            return result
        }

        /**
         * Returns a new array without the element at index. For example, [a, b, c] at index 1
         * gives [a, c].
         */
        @JvmStatic
        fun removeElementAt(array: Array<Any?>, index: Int): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size - 1)
            System.arraycopy(array, 0, result, 0, index)
            System.arraycopy(
                array,
                index + 1,
                result,
                index,
                array.size - index - 1
            )
            return result
        }

        /**
         * Writes one trie node for the keys in [start, end) at the given depth, followed by its children.
         */
        @JvmStatic
        fun writeTrieNode(
            baseOffset: Long,
            out: Buffer,
            depth: Int,
            keys: ArrayList<ByteString>,
            start: Int,
            end: Int,
            values: ArrayList<Int>
        ) {
            // Each key must reach the current depth; otherwise require throws
            // IllegalArgumentException. Ranges are found by comparing neighbouring keys, so the
            // keys are expected in sorted order.
            require(start < end)
            for (i in start until end) {
                require(keys[i].size >= depth)
            }
            var from = start
            var first = keys[from]
            val last = keys[end - 1]
            var prefixValue = -1
            // A key that ends exactly at this depth stores its value as the node's prefixValue and
            // leaves the range. With sorted keys, such a key comes first. Otherwise prefixValue
            // stays -1.
            if (depth == first.size) {
                prefixValue = values[from]
                from++
                first = keys[from]
            }
            // If the first and last keys differ at this depth, the node branches on each distinct
            // byte. If they match, the sorted keys all share it, and a scan node is written.
            if (first[depth] != last[depth]) {
                // Select node: one entry per distinct byte at this depth
                var rangeCount = 1
                for (i in from + 1 until end) {
                    if (keys[i - 1][depth] != keys[i][depth]) {
                        rangeCount++
                    }
                }
                // Child nodes are placed directly after this node, measured in 4-byte ints: ints
                // already in out, 2 header ints, rangeCount bytes and rangeCount entries. For
                // example, baseOffset 0, an empty out and 3 ranges give 0 + 0 + 2 + 6 = 8.
                val childOffset = baseOffset + out.size / 4 + 2 + rangeCount * 2
                // A positive count in the first int marks a select node; scan nodes write a
                // negative length here instead.
                out.writeInt(rangeCount)
                out.writeInt(prefixValue)
                for (i in from until end) {
                    val b = keys[i][depth]
                    if (i == from || b != keys[i - 1][depth]) {
                        out.writeInt(b.toInt() and 0xff)
                    }
                }
                val children = Buffer()
                var rangeStart = from
                while (rangeStart < end) {
                    val b = keys[rangeStart][depth]
                    var rangeEnd = end
                    for (i in rangeStart + 1 until end) {
                        if (b != keys[i][depth]) {
                            rangeEnd = i
                            break
                        }
                    }
                    // A range holding one key that ends right after this byte stores its value
                    // inline. Any other range gets a child node.
                    if (rangeStart + 1 == rangeEnd && depth + 1 == keys[rangeStart].size) {
                        out.writeInt(values[rangeStart])
                    } else {
                        // The child's absolute int offset is childOffset plus the ints already in
                        // children, stored negated.
                        out.writeInt((children.size / 4 + childOffset).toInt() * -1)
                        writeTrieNode(childOffset, children, depth + 1, keys, rangeStart, rangeEnd, values)
                    }
                    rangeStart = rangeEnd
                }
                // Children are appended only after all entries are written, which is where
                // childOffset assumed they start.
                out.writeAll(children)
            } else {
                // Scan node: all keys share the following bytes
                var scanLength = 0
                // Counts how many bytes the first and last keys share from this depth. With sorted
                // keys, that is the common prefix of the whole range.
                val min = Math.min(first.size, last.size)
                var i = depth
                while (i < min && first[i] == last[i]) {
                    scanLength++
                    i++
                }
                // The child starts after 2 header ints, scanLength bytes and 1 entry.
                val childOffset = baseOffset + out.size / 4 + 2 + scanLength + 1L
                out.writeInt(-scanLength)
                out.writeInt(prefixValue)
                val nextDepth = depth + scanLength
                for (j in depth until nextDepth) {
                    out.writeInt(first[j].toInt() and 0xff)
                }
                // A single remaining key must end exactly after the scanned bytes, or check throws
                // IllegalStateException. Its value is then written inline.
                if (from + 1 == end) {
                    check(nextDepth == keys[from].size)
                    out.writeInt(values[from])
                } else {
                    val children = Buffer()
                    // children is still empty here, so the pointer is just -childOffset.
                    out.writeInt((children.size / 4 + childOffset).toInt() * -1)
                    writeTrieNode(childOffset, children, nextDepth, keys, from, end, values)
                    out.writeAll(children)
                }
            }
        }

        /**
         * Expects an int count followed by that many pairs of a UTF string and a boolean. An empty
         * array returns an empty set without opening a stream. An IOException, such as one from
         * truncated data, is printed, and the triggers read so far are returned in their read
         * order.
         */
        @JvmStatic
        fun deserializeUriSet(bytes: ByteArray): LinkedHashSet<ContentUriTrigger> {
            val triggers = LinkedHashSet<ContentUriTrigger>()
            if (bytes.isEmpty()) {
                return triggers
            }
            ByteArrayInputStream(bytes).use { byteStream ->
                try {
                    ObjectInputStream(byteStream).use { objectInputStream ->
                        val count = objectInputStream.readInt()
                        for (i in 0 until count) {
                            val uri = Uri.parse(objectInputStream.readUTF())
                            val triggeredForDescendants = objectInputStream.readBoolean()
                            triggers.add(ContentUriTrigger(uri, triggeredForDescendants))
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return triggers
        }

        /**
         * Clips everything drawn by the modified content to shape.
         */
        @JvmStatic
        fun withGraphicsLayer(modifier: Modifier, shape: Shape): Modifier {
            return modifier.graphicsLayer(shape = shape, clip = true)
        }

        /**
         * Clips to the layer bounds using graphicsLayer's default rectangle shape.
         */
        @JvmStatic
        fun withDefaultLayer(modifier: Modifier): Modifier {
            return modifier.graphicsLayer(clip = true)
        }

        /**
         * Closes the channel without a cause. close returns false if the channel was already
         * closed. Elements sent earlier can still be received.
         */
        @JvmStatic
        fun cancelPending(channel: SendChannel<*>): Boolean {
            return channel.close(null)
        }

        /**
         * Keeps every press that has not ended, so overlapping presses keep the state true until
         * all are released or cancelled. Other interaction types change nothing. The press list is
         * local to each effect run, which restarts when interactionSource changes.
         */
        @JvmStatic
        @Composable
        fun collectPressedState(interactionSource: InteractionSource): State<Boolean> {
            val isPressed = remember { mutableStateOf(false) }
            LaunchedEffect(interactionSource) {
                val presses = mutableListOf<PressInteraction.Press>()
                interactionSource.interactions.collect { interaction ->
                    when (interaction) {
                        is PressInteraction.Press -> presses.add(interaction)
                        is PressInteraction.Release -> presses.remove(interaction.press)
                        is PressInteraction.Cancel -> presses.remove(interaction.press)
                    }
                    isPressed.value = presses.isNotEmpty()
                }
            }
            return isPressed
        }

        @JvmStatic
        fun areEqual(first: Int, second: Int): Boolean {
            return first == second
        }

        /**
         * Builds the message from the value's string form.
         */
        @JvmStatic
        fun buildNotSaveableMessage(value: Any?): String {
            return "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
        }

        /**
         * The starting view is checked first. Returns null when no view up to the first non-View
         * parent carries an owner.
         */
        @JvmStatic
        fun View.getViewTag(): SavedStateRegistryOwner? {
            // Walk up the view hierarchy and return the first owner stored as a tag
            return generateSequence(this) { it.parent as? View }
                .mapNotNull { it.getTag(2131362315) as? SavedStateRegistryOwner }
                .firstOrNull()
        }
    }
}
