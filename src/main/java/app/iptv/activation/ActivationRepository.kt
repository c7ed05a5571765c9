/*
 * Produces a device code for activation. It first asks the activity for an existing code on the IO
 * dispatcher. It asks the activity to get or create one only when that lookup returns null.
 */
package app.iptv.activation

import com.selsarel.player01.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object ActivationRepository {

    private val httpClient: OkHttpClient = OkHttpClient.Builder().let { builder ->
        builder.connectTimeout(30L, TimeUnit.SECONDS)
        builder.readTimeout(120L, TimeUnit.SECONDS)
        builder.build()
    }

    suspend fun requestCode(
        repository: MainActivity,
        baseUrl: String,
    ): String? {
        // The background lookup wins; the main-thread path only runs when it yields nothing.
        val code = withContext(Dispatchers.IO) { repository.peekDeviceUuid(baseUrl) }
        if (code != null) return code
        // The fallback needs a main dispatcher to run on, and its value is returned as is, so the
        // caller can still get null.
        return withContext(Dispatchers.Main) { repository.getOrCreateDeviceUuid() }
    }

}
