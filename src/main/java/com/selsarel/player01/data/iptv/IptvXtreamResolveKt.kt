/*
 * Extracts an Xtream base URL, user name and password from credentials. In XTREAM mode it reads
 * them directly. In M3U mode it parses a URL whose path ends in get.php and carries username and
 * password query parameters. Any missing part returns null, so callers get all three values or
 * none.
 */
@file:JvmName("IptvXtreamResolveKt")

package com.selsarel.player01.data.iptv

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** Xtream base + player creds from Xtream mode or `get.php` M3U URL. */
fun resolveXtreamTriple(creds: IptvCredentials): Triple<String, String, String>? = when (creds.mode) {
    IptvSourceMode.XTREAM -> {
        val base = creds.xtreamBaseUrl.trim().trimEnd('/')
        val user = creds.xtreamUser.trim()
        val pass = creds.xtreamPass.trim()
        if (base.isNotBlank() && user.isNotBlank() && pass.isNotBlank()) Triple(base, user, pass) else null
    }
    IptvSourceMode.M3U_URL -> tryParseXtreamFromGetPhpUrl(creds.m3uUrl.trim())
    IptvSourceMode.DEMO -> null
}

fun tryParseXtreamFromGetPhpUrl(url: String): Triple<String, String, String>? {
    val u = url.trim()
    val httpUrl = u.toHttpUrlOrNull() ?: return null
    // The check is a case-insensitive suffix match, so "/panel/GET.PHP" is also accepted.
    if (!httpUrl.encodedPath.endsWith("get.php", ignoreCase = true)) return null
    val username = httpUrl.queryParameter("username")?.trim().orEmpty()
    val password = httpUrl.queryParameter("password")?.trim().orEmpty()
    if (username.isEmpty() || password.isEmpty()) return null
    val base = httpUrl.newBuilder().encodedQuery(null).encodedPath("/").encodedFragment(null).build().toString().trimEnd('/')
    return Triple(base, username, password)
}
