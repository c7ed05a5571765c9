package app.iptv.activation

import app.belverix.UpdateRepository
import f5.v_2
import f5.w_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

object ActivationRepository {

    /**
     * Built once, on first use of the object, and shared by every caller, so the 30 and 120 second
     * settings apply to all requests.
     */
    private val httpClient: w_2 = v_2().let { builder ->
        builder.b(30L, TimeUnit.SECONDS)
        builder.c(120L, TimeUnit.SECONDS)
        w_2(builder)
    }

    suspend fun requestCode(
        repository: UpdateRepository,
        baseUrl: String,
    ): String? {
        // The background lookup wins; the main-thread path only runs when it yields nothing.
        val code = withContext(Dispatchers.IO) { repository.peekDeviceUuid(baseUrl) }
        if (code != null) return code
        return withContext(Dispatchers.Main) { repository.getOrCreateDeviceUuid() }
    }

}
