/*
 * Downloads an XMLTV guide over HTTP and turns it into programme lists keyed by channel id, which
 * answer what is on a channel now. load replaces the whole map in one assignment, so readers see
 * either the old map or the new one. An HTTP failure or a parse error throws out of load and
 * leaves the previous map in place. nowPlayingLine finds nothing until a load has finished.
 */
package app.iptv

import android.util.Xml
import com.selsarel.player01.data.library.ChannelItem
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.xmlpull.v1.XmlPullParser

/** The XMLTV guide of the settings' EPG address: each channel's programmes, matched on its tvg-id. */
class EpgRepository {
    /**
     * Times are epoch milliseconds. stop is exclusive.
     */
    class Programme(val start: Long, val stop: Long, val title: String)

    private val client by lazy { OkHttpClient() }

    /**
     * Written on the IO dispatcher and read from other threads, so it is volatile. The map is
     * replaced and never changed in place.
     */
    @Volatile
    private var programmes: Map<String, List<Programme>> = emptyMap()

    /** Loads the guide at [url]; a blank address clears it. */
    suspend fun load(url: String) = withContext(Dispatchers.IO) {
        // A blank URL clears the guide without any network call; use closes the response either
        // way.
        programmes = if (url.isBlank()) emptyMap() else client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) error("EPG HTTP ${response.code}")
            parse(response.body!!.byteStream())
        }
    }

    /** The title of [item]'s programme on air now, or null when the guide has none. */
    fun nowPlayingLine(item: ChannelItem?, now: Long = System.currentTimeMillis()): String? {
        // A null item or a blank tvg-id gives null.
        val id = item?.tvgId?.takeIf { it.isNotBlank() } ?: return null
        // Uses a half-open range: a programme running from 1000 to 2000 matches now 1999, but not
        // 2000.
        return programmes[id]?.firstOrNull { now >= it.start && now < it.stop }?.title
    }

    private fun parse(input: InputStream): Map<String, List<Programme>> {
        // SimpleDateFormat is not thread-safe, so each parse makes its own.
        val times = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US)
        val result = HashMap<String, MutableList<Programme>>()
        val parser = Xml.newPullParser().apply { setInput(input, null) }
        // Holds the latest programme tag's attributes until its title is read.
        var channel: String? = null
        var start = 0L
        var stop = 0L
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "programme" -> {
                    // A missing channel attribute makes this null, and titles are then skipped
                    // until the next programme.
                    channel = parser.getAttributeValue(null, "channel")
                    start = times.parse(parser.getAttributeValue(null, "start"))?.time ?: 0L
                    stop = times.parse(parser.getAttributeValue(null, "stop"))?.time ?: 0L
                }
                "title" -> channel?.let { result.getOrPut(it) { mutableListOf() }.add(Programme(start, stop, parser.nextText())) }
            }
        }
        return result
    }
}
