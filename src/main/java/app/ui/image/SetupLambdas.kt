package app.ui.image

import A0.T_2

import K.M

import S1.K_2
import S1.Q_2

import androidx.datastore.core.CorruptionException

import com.selsarel.player01.data.iptv.IptvPlaylistLoader
import com.selsarel.player01.data.iptv.IptvServerEntry
import com.selsarel.player01.data.iptv.IptvServerHealthChecker
import com.selsarel.player01.data.iptv.M3uParser
import com.selsarel.player01.data.iptv.PlaylistUrlLine
import com.selsarel.player01.data.library.ChannelItem
import com.selsarel.player01.data.library.LibraryBrowsePreferences

import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.clearedIptvCache

/**
 * kind picks the behaviour and the type p1 must have. An argument of the wrong type throws
 * ClassCastException.
 */
class SetupLambdas(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kinds 0 and 20 only check the argument's type by casting, then return Unit.
            0 -> {
                p1 as T_2
                return Unit
            }
            // Kind 1 returns its argument unchanged once it is known to be an ImageState.
            1 -> return p1 as ImageState
            2 -> {
                val text = p1 as String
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
                return M3uParser.toHexByte(byte)
            }
            13 -> {
                val exception = p1 as CorruptionException
                return LibraryBrowsePreferences.Companion.corruptionFallback(exception)
            }
            14 -> {
                // Kinds 14 and 15 make the same three assignments on builder.a.
                val builder = p1 as S1.h_2
                val type: K_2 = Q_2.a_3
                val argument: M = builder.a
                argument.c = type
                argument.d = 0
                argument.b = true
                return Unit
            }
            15 -> {
                val builder = p1 as S1.h_2
                val type: K_2 = Q_2.a_3
                val argument: M = builder.a
                argument.c = type
                argument.d = 0
                argument.b = true
                return Unit
            }
            16 -> {
                val byte = p1 as Byte
                // Gives two lowercase hex digits: 10 becomes "0a", and a negative byte is taken as
                // unsigned, so -1 becomes "ff".
                return String.format("%02x", byte)
            }
            17 -> {
                val settings: AppSettingsSnapshot = p1 as AppSettingsSnapshot
                return settings.clearedIptvCache()
            }
            18 -> {
                val receiver: J0.i_2 = p1 as J0.i_2
                // Unlike kinds 19 and 3, e is not called here.
                J0.t_2.d(receiver, "Temporary free access. The app is free for a limited time so you can try all features.")
                return Unit
            }
            19 -> {
                val receiver: J0.i_2 = p1 as J0.i_2
                J0.t_2.e(receiver, 0)
                J0.t_2.d(receiver, "About us.")
                return Unit
            }
            20 -> {
                p1 as Throwable
                return Unit
            }
            21 -> {
                val line = p1 as PlaylistUrlLine
                return line.url
            }
            22 -> {
                val text = p1 as String
                // Kinds 22, 27 and else trim. Kinds 23 and 28 check for a non-empty string. If a
                // string is trimmed first, "  " becomes "" and fails that check.
                return text.trim().toString()
            }
            23 -> {
                val text = p1 as String
                return text.isNotEmpty()
            }
            24 -> {
                p1 as B.y_2
                // Kinds 24 and 26 use the argument only for its cast and build the same value from
                // B.y_2.b.
                val span = y4.y_2.c(B.y_2.b)
                return B.d_2(span)
            }
            25 -> {
                val entry = p1 as IptvServerEntry
                return entry.id
            }
            26 -> {
                p1 as B.y_2
                val span = y4.y_2.c(B.y_2.b)
                return B.d_2(span)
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
