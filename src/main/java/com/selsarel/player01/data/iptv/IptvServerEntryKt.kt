/*
 * Derives display labels and a "configured" check from IPTV credentials. displayNameForUi prefers
 * the stored entry name. Otherwise it goes through resolvedServerName, which tries a custom name,
 * then the host of the first URL, then a fixed fallback. hostFromHttpUrlForLabel supplies those
 * hosts, and it only considers strings that start with "http".
 */
@file:JvmName("IptvServerEntryKt")

package com.selsarel.player01.data.iptv

import android.net.Uri

/** Row label: show stored [IptvServerEntry.name] when present; otherwise derive from URL/host. */
fun IptvServerEntry.displayNameForUi(): String {
    val n = name.trim()
    // A name of exactly "Server" is treated like a blank name, so it still gets a derived label.
    if (n.isNotEmpty() && n != "Server") return n
    return toCredentials().resolvedServerName()
}

internal fun hostFromHttpUrlForLabel(raw: String): String? {
    val t = raw.trim()
    // Any string that does not start with "http" in any case yields null without being parsed.
    if (!t.startsWith("http", ignoreCase = true)) return null
    return try {
        // A missing or blank host also yields null, so callers move on to their next fallback.
        Uri.parse(t).host?.takeIf { it.isNotBlank() }
    } catch (_: Exception) {
        null
    }
}

fun IptvCredentials.isConfiguredNonDemo(): Boolean = when (mode) {
    IptvSourceMode.DEMO -> false
    IptvSourceMode.M3U_URL ->
        m3uUrl.startsWith("http://", ignoreCase = true) ||
            m3uUrl.startsWith("https://", ignoreCase = true) ||
            extraM3uUrlsText.lineSequence().any {
                val t = it.trim()
                t.startsWith("http://", ignoreCase = true) ||
                    t.startsWith("https://", ignoreCase = true)
            }
    IptvSourceMode.XTREAM ->
        xtreamBaseUrl.isNotBlank() && xtreamUser.isNotBlank() && xtreamPass.isNotBlank()
}

fun IptvCredentials.resolvedServerName(): String {
    val custom = serverName.trim()
    if (custom.isNotEmpty()) return custom
    return when (mode) {
        IptvSourceMode.DEMO -> "Demo"
        IptvSourceMode.M3U_URL -> {
            val first = m3uUrl.lineSequence()
                .map { it.trim() }
                .firstOrNull { it.isNotEmpty() }
                ?: extraM3uUrlsText.lineSequence()
                    .map { it.trim() }
                    .firstOrNull { it.isNotEmpty() }
                ?: ""
            hostFromHttpUrlForLabel(first) ?: "IPTV server"
        }
        IptvSourceMode.XTREAM -> {
            // The host of the base URL is tried first, then the trimmed user name, then "IPTV
            // server".
            hostFromHttpUrlForLabel(xtreamBaseUrl)
                ?: xtreamUser.trim().takeIf { it.isNotEmpty() }
                ?: "IPTV server"
        }
    }
}
