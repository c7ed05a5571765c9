package app.net.tls

import android.net.http.X509TrustManagerExtensions
import javax.net.ssl.X509TrustManager
import okhttp3.internal.platform.Platform as TlsPlatform
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner as ExtensionsCertChainCleaner
import okhttp3.internal.tls.BasicCertificateChainCleaner as BasicCertChainCleaner
import okhttp3.internal.tls.CertificateChainCleaner as ComparableKt

/**
 * AndroidPlatform's certificate chain cleaner. OkHttp's AndroidCertificateChainCleaner is a Kotlin
 * internal class, so this stays outside the build (build/not-yet-compiled.txt).
 */
class AndroidPlatformCertCleaner : TlsPlatform() {
    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): ComparableKt {
        // X509TrustManagerExtensions rejects trust managers it cannot wrap with
        // IllegalArgumentException, which falls back to the index-based cleaner.
        val extensions: X509TrustManagerExtensions? = try {
            X509TrustManagerExtensions(trustManager)
        } catch (_: IllegalArgumentException) {
            null
        }

        return if (extensions != null) {
            ExtensionsCertChainCleaner(trustManager, extensions)
        } else {
            BasicCertChainCleaner(buildTrustRootIndex(trustManager))
        }
    }
}
