package com.selsarel.player01.data.iptv

import java.nio.file.Path
import stubs.IptvProviderStub

/** The IPTV provider stand-in of `stubs/`, started once per class loader on a free port. */
object IptvStub {
    val base: String by lazy { "http://127.0.0.1:" + IptvProviderStub.start(0, Path.of("stubs/iptv-data")).address.port }

    fun xtream(pass: String = "secret") = IptvCredentials(IptvSourceMode.XTREAM, "", base, "demo", pass)

    fun m3u(vararg files: String) =
        IptvCredentials(IptvSourceMode.M3U_URL, "$base/${files[0]}", extraM3uUrlsText = files.drop(1).joinToString("\n") { "$base/$it" })
}
