/*
 * One function object serves as many small callbacks: the kind given at construction picks branch
 * 0 through 28 or the fallback, and invoke casts its single argument to the type that branch
 * expects. Most branches pass the argument to a helper of the playlist loader, server entry,
 * health checker, parser or preferences and return its result. Others read a field, trim or test
 * text, build a grid span, fill a navigation argument, or write accessibility semantics and return
 * Unit. Only kind is stored, so one instance always takes the same branch. A null or wrongly typed
 * argument makes the cast throw.
 */
package app.ui.image

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.datastore.core.CorruptionException
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

import coil3.compose.AsyncImagePainter

import com.selsarel.player01.data.iptv.IptvPlaylistLoader
import com.selsarel.player01.data.iptv.IptvServerEntry
import com.selsarel.player01.data.iptv.IptvServerHealthChecker
import com.selsarel.player01.data.iptv.M3uParser
import com.selsarel.player01.data.iptv.PlaylistUrlLine
import com.selsarel.player01.data.library.ChannelItem
import com.selsarel.player01.data.library.LibraryBrowsePreferences

import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.withUiDefaults

/**
 * Every kind above 28, and every negative kind, lands in the fallback branch, which trims a String
 * the same way kinds 22 and 27 do.
 */
class SetupLambdas(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 only checks that the argument is a PlacementScope; it places nothing.
                p1 as Placeable.PlacementScope
                return Unit
            }
            // Kind 1 returns its argument unchanged once it is known to be an AsyncImagePainter.State.
            1 -> return p1 as AsyncImagePainter.State
            2 -> {
                val text = p1 as String
                // Kinds 2 to 11 return the helper's result unchanged, so their behavior lives
                // entirely in those helpers.
                return IptvPlaylistLoader.trimUrl(text)
            }
            3 -> {
                val text = p1 as String
                return IptvPlaylistLoader.isHttpUrl(text)
            }
            4 -> {
                val text = p1 as String
                return IptvServerEntry.trimText(text)
            }
            5 -> {
                val text = p1 as String
                return IptvServerEntry.isNonEmptyText(text)
            }
            6 -> {
                val line = p1 as PlaylistUrlLine
                return IptvServerEntry.urlOf(line)
            }
            7 -> {
                val text = p1 as String
                return IptvServerEntry.Companion.trimCredentialText(text)
            }
            8 -> {
                val text = p1 as String
                return IptvServerEntry.Companion.isNonEmptyCredentialText(text)
            }
            9 -> {
                val item = p1 as ChannelItem
                return IptvServerHealthChecker.streamUrlOf(item)
            }
            10 -> {
                val text = p1 as String
                return IptvServerHealthChecker.trimUrl(text)
            }
            11 -> {
                val text = p1 as String
                return IptvServerHealthChecker.isHttpUrl(text)
            }
            12 -> {
                val byte = p1 as Byte
                // Kind 12 leaves the hex conversion to the parser, while kind 16 formats the byte
                // itself.
                return M3uParser.toHexByte(byte)
            }
            13 -> {
                val exception = p1 as CorruptionException
                // Hands the corruption error to the preferences companion and returns whatever
                // fallback it builds.
                return LibraryBrowsePreferences.Companion.corruptionFallback(exception)
            }
            14 -> {
                // Kinds 14 and 15 make the same two assignments on the builder.
                val builder = p1 as NavArgumentBuilder
                val type: NavType<Int> = NavType.IntType
                builder.type = type
                // An Int argument with default 0 means a route that leaves this argument out reads
                // 0.
                builder.defaultValue = 0
                return Unit
            }
            15 -> {
                val builder = p1 as NavArgumentBuilder
                val type: NavType<Int> = NavType.IntType
                builder.type = type
                builder.defaultValue = 0
                return Unit
            }
            16 -> {
                val byte = p1 as Byte
                // %02x pads to two lowercase hex digits and treats a negative Byte as unsigned, so
                // 10 gives 0a and -1 gives ff.
                return String.format("%02x", byte)
            }
            17 -> {
                val settings: AppSettingsSnapshot = p1 as AppSettingsSnapshot
                return settings.withUiDefaults()
            }
            18 -> {
                val receiver: SemanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
                // Unlike kinds 19 and 3, no role is set here.
                receiver.contentDescription = "Temporary free access. The app is free for a limited time so you can try all features."
                return Unit
            }
            19 -> {
                val receiver: SemanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
                receiver.role = Role.Button
                receiver.contentDescription = "About us."
                return Unit
            }
            20 -> {
                // Kind 20 discards the Throwable, but the cast still throws for anything else.
                p1 as Throwable
                return Unit
            }
            21 -> {
                val line = p1 as PlaylistUrlLine
                // Reads url directly, whereas kind 6 goes through IptvServerEntry.urlOf.
                return line.url
            }
            22 -> {
                val text = p1 as String
                // trim drops leading and trailing whitespace, so " abc " gives "abc"; toString on
                // a String returns it as is.
                return text.trim().toString()
            }
            23 -> {
                val text = p1 as String
                // Only the length counts, so a whitespace-only string such as " " still gives
                // true.
                return text.isNotEmpty()
            }
            24 -> {
                val scope = p1 as LazyGridItemSpanScope
                // Kinds 24 and 26 build the same value: an item spanning the whole line.
                val span = scope.maxLineSpan
                return GridItemSpan(span)
            }
            25 -> {
                val entry = p1 as IptvServerEntry
                // Returns the entry's id and nothing else from the entry.
                return entry.id
            }
            26 -> {
                val scope = p1 as LazyGridItemSpanScope
                val span = scope.maxLineSpan
                return GridItemSpan(span)
            }
            27 -> {
                val text = p1 as String
                return text.trim().toString()
            }
            28 -> {
                val text = p1 as String
                return text.isNotEmpty()
            }
            else -> {
                val text = p1 as String
                return text.trim().toString()
            }
        }
    }
}
