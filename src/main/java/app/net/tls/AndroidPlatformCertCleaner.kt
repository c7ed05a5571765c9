/*
 * Picks the certificate chain cleaner for OkHttp: the Android cleaner when
 * X509TrustManagerExtensions can wrap the trust manager, and otherwise the basic cleaner built
 * over that trust manager's root certificates.
 */
package app.net.tls

import android.net.http.X509TrustManagerExtensions
import javax.net.ssl.X509TrustManager
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner
import okhttp3.internal.tls.BasicCertificateChainCleaner
import okhttp3.internal.tls.CertificateChainCleaner

/**
 * AndroidPlatform's certificate chain cleaner. OkHttp's AndroidCertificateChainCleaner is a Kotlin
 * internal class, so this stays outside the build (build/not-yet-compiled.txt).
 */
class AndroidPlatformCertCleaner : Platform() {
    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        // The extensions constructor throws IllegalArgumentException for a trust manager it cannot
        // wrap; catching it yields null, so the choice below falls to the basic cleaner rather
        // than failing.
        val extensions: X509TrustManagerExtensions? = try {
            X509TrustManagerExtensions(trustManager)
        } catch (_: IllegalArgumentException) {
            null
        }

        return if (extensions != null) {
            AndroidCertificateChainCleaner(trustManager, extensions)
        } else {
            // Platform's buildTrustRootIndex indexes the trust manager's accepted issuers for the
            // basic cleaner.
            BasicCertificateChainCleaner(buildTrustRootIndex(trustManager))
        }
    }
}
