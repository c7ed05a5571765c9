/*
 * Checks Xtream credentials with one request built by playerApiUrl with a null action, and reduces
 * the JSON reply to an XtreamAuthInfo. A bad status, an unparseable body or a missing field gives
 * a not-authenticated result instead of an exception. The expiry and creation texts are read only
 * when authentication succeeds.
 */
package com.selsarel.player01.data.iptv

import com.google.gson.JsonObject

internal suspend fun fetchAuthInfo(
    baseUrl: String,
    xtreamClient: XtreamClient,
    user: String,
    pass: String,
): XtreamAuthInfo {
    val base = baseUrl.trim().trim('/')
    val url = xtreamClient.playerApiUrl(base, user, pass, null)
    val req = okhttp3.Request.Builder()
        .url(url)
        .header("User-Agent", "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36")
        .header("Accept", "*/*")
        .build()
    xtreamClient.client.newCall(req).execute().use { resp ->
        if (!resp.isSuccessful) return XtreamAuthInfo(false, null)
        val body = resp.body?.string().orEmpty()
        // A body that is not a JSON object makes fromJson throw, and that is caught here; an empty
        // body gives null.
        val root = runCatching { xtreamClient.gson.fromJson(body, JsonObject::class.java) }.getOrNull()
            ?: return XtreamAuthInfo(false, null)
        val info = root.get("user_info")?.takeIf { it.isJsonObject }?.asJsonObject ?: return XtreamAuthInfo(false, null)
        val authEl = info.get("auth") ?: return XtreamAuthInfo(false, null)
        // Only an auth value readable as the number 1 counts; a non-numeric string or an object
        // makes asInt throw, which becomes false.
        val ok = runCatching { authEl.asInt == 1 }.getOrDefault(false)
        val expiry = if (ok) xtreamClient.expiryText(info) else null
        val created = if (ok) xtreamClient.createdAtText(info) else null
        return XtreamAuthInfo(ok, expiry, created)
    }
}
