@file:JvmName("IptvOkHttpClientKt")

package com.selsarel.player01.data.iptv

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Client shared by the playlist loader and its Xtream client. As in XtreamClient's own default,
 * only connecting is bounded, so long playlists and streamed lists are not cut off mid-transfer.
 */
fun iptvOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(30, TimeUnit.SECONDS)
    .readTimeout(0, TimeUnit.SECONDS)
    .writeTimeout(0, TimeUnit.SECONDS)
    .build()
