/*
 * Registers the device code with the server, then polls for IPTV credentials every ten seconds and
 * sends the code again now and then. Credentials that are configured and not demo trigger a toast
 * on the main thread and are passed to the view model.
 */
package app.activation

import android.content.Context
import app.iptv.jobs.IptvViewModel
import app.iptv.activation.bindSimpleCode
import app.iptv.activation.fetchIptvCredentials
import com.selsarel.player01.data.iptv.IptvServerEntry
import com.selsarel.player01.data.iptv.isConfiguredNonDemo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * يرسل الجهاز سيريال بسيط ([bindSimpleCode]) ويستعلم كل 10 ثوانٍ عن حساب IPTV المرتبط به
 * ويُثبّته عند توفره.
 */
internal suspend fun iptvCredentialsPoller(
    baseUrl: String,
    deviceCode: String,
    iptvVm: IptvViewModel,
    ctx: Context,
) {
    // مرّة واحدة: إرسال السيريال البسيط
    bindSimpleCode(baseUrl, deviceCode)
    // Returns before polling if the coroutine was cancelled during registration.
    if (!kotlinx.coroutines.currentCoroutineContext().isActive) return

    // tick counts finished polls; with the ten-second delay, ticks 15, 30 and so on send the code
    // again about every 150 seconds.
    var tick = 0
    while (true) {
        // إعادة الإرسال دورياً
        if (tick > 0 && tick % 15 == 0) bindSimpleCode(baseUrl, deviceCode)
        val c = fetchIptvCredentials(baseUrl, deviceCode)
        // Applying credentials does not end the loop; polling goes on at the same pace.
        if (c?.isConfiguredNonDemo() == true) {
            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.Main, ShowActivationToast(ctx, null) as suspend CoroutineScope.() -> Unit)
            val entry = IptvServerEntry.fromCredentials(c)
            iptvVm.initApp(entry)
        }
        tick++
        delay(10_000)
        if (!kotlinx.coroutines.currentCoroutineContext().isActive) break
    }
}
