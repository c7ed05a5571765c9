package app.download

import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A stream recording: reads [url] with [client] and writes the body to [file] until the stream
 * ends or the job is cancelled (the recording is stopped). A stream that fails to open throws.
 */
class DownloadTask(
    private val url: String,
    private val client: OkHttpClient,
    private val file: File,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val call = client.newCall(Request.Builder().url(url).build())
        // A stopped recording closes the connection, so a read that waits on the stream returns.
        val cancelOnStop = scope.coroutineContext.job.invokeOnCompletion { call.cancel() }
        try {
            call.execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
                val input = response.body!!.byteStream()
                file.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        scope.ensureActive()
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                    }
                }
            }
        } catch (e: IOException) {
            scope.ensureActive()
            throw e
        } finally {
            cancelOnStop.dispose()
        }
    }
}
