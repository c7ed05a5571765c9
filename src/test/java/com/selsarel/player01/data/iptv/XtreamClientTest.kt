package com.selsarel.player01.data.iptv

import com.selsarel.player01.data.iptv.IptvStub.base
import java.nio.file.Files
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.IptvProviderStub

@RunWith(RobolectricTestRunner::class)
class XtreamClientTest {
    @Test
    fun accountInfoGivesExpiryAndStartTextsAndRefusesAnExpiredLogin() = runBlocking {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            val info = XtreamClient().fetchAuthInfo(base, "demo", "secret")
            assertEquals(XtreamAuthInfo(true, "2030-12-31 12:00", "2024-01-01 00:00", 1, "demo", "Active"), info)

            val dir = Files.createTempDirectory("expired")
            Files.writeString(dir.resolve("account.properties"), "username=demo\npassword=secret\nexp_date=1700000000\ncreated_at=1600000000\n")
            val server = IptvProviderStub.start(0, dir)
            try {
                val expired = XtreamClient().fetchAuthInfo("http://127.0.0.1:${server.address.port}", "demo", "secret")
                assertFalse(expired.authenticated)
                assertEquals("2023-11-14 22:13", expired.subscriptionExpiryText)
            } finally {
                server.stop(0)
                dir.toFile().deleteRecursively()
            }
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun authInfoIsRefusedWithoutThrowingWhenAuthIsNullOrTextOrUserInfoIsNoObject() = runBlocking {
        for (body in listOf("""{"user_info":{"auth":null}}""", """{"user_info":{"auth":"yes"}}""", """{"user_info":"x"}""")) {
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(body.toResponseBody()).build()
            }.build()
            assertEquals(XtreamAuthInfo(false, null), fetchAuthInfo("http://panel.test", XtreamClient(client), "demo", "secret"))
        }
    }
}
