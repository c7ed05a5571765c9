package app.activation

import android.content.Context
import app.iptv.jobs.IptvViewModel
import app.iptv.activation.BindSimpleCode
import app.iptv.activation.FetchIptvCredentials
import com.selsarel.player01.data.iptv.IptvServerEntry
import com.selsarel.player01.data.iptv.isConfiguredNonDemo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * يرسل الجهاز سيريال بسيط ([BindSimpleCode]) ويستعلم كل 10 ثوانٍ عن حساب IPTV المرتبط به
 * ويُثبّته عند توفره.
 */
private suspend fun iptvCredentialsPoller(
    baseUrl: String,
    baseUrlClean: String,
    iptvVm: IptvViewModel,
    ctx: Context,
) {
    // مرّة واحدة: إرسال السيريال البسيط
    withContext(Dispatchers.IO) { BindSimpleCode(baseUrl, baseUrlClean) }
    // Stops before polling if cancelled during the first bind.
    if (!kotlinx.coroutines.currentCoroutineContext().isActive) return

    var tick = 0
    while (true) {
        // إعادة الإرسال دورياً
        if (tick > 0 && tick % 15 == 0) withContext(Dispatchers.IO) { BindSimpleCode(baseUrl, baseUrlClean) }
        val c = withContext(Dispatchers.IO) { FetchIptvCredentials(baseUrl, baseUrlClean) }
        // Null or demo credentials are skipped; after a match polling continues and applies them
        // again each tick.
        if (c?.isConfiguredNonDemo() == true) {
            // The found callback runs on the main dispatcher before the view model receives the
            // entry.
            withContext(Dispatchers.Main) { onIptvCredentialsFound(ctx) }
            val entry = IptvServerEntry.fromCredentials(c)
            iptvVm.initApp(entry)
        }
        tick++
        delay(10_000)
        if (!kotlinx.coroutines.currentCoroutineContext().isActive) break
    }
}
