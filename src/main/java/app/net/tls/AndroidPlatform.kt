package app.net.tls

import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import app.net.tls.android.AndroidProviderAdapter
import app.net.tls.android.Api29TlsExtensionAdapter
import app.net.tls.android.BouncyCastleProviderAdapter
import app.net.tls.android.ConscryptProviderAdapter
import app.net.tls.android.DeferredTlsExtensionAdapter
import app.net.tls.android.ExtensionsCertChainCleaner
import app.net.tls.android.TlsExtensionAdapter
import app.platform.AndroidRuntime
import app.singleton.ComparableKt
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidPlatform : TlsPlatform() {
    /**
     * Order matters: the first adapter that matches a socket handles it. Unsupported adapters are
     * dropped once, at construction.
     */
    val activeProviders = listOf<TlsExtensionAdapter?>(
        if (AndroidRuntime.isAndroid() && Build.VERSION.SDK_INT >= 29) Api29TlsExtensionAdapter() else null,
        DeferredTlsExtensionAdapter(AndroidProviderAdapter.factory),
        DeferredTlsExtensionAdapter(ConscryptProviderAdapter.factory),
        DeferredTlsExtensionAdapter(BouncyCastleProviderAdapter.factory),
    ).filterNotNull().filter { it.isSupported() }

    override fun buildCertChainCleaner(trustManager: X509TrustManager): ComparableKt {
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

    override fun configureTlsSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<String>) {
        // If no adapter matches, the socket is left unconfigured.
        activeProviders.firstOrNull { it.matchesSocket(sslSocket) }?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    override fun selectProtocol(sslSocket: SSLSocket): String? {
        // Returns null when no adapter matches the socket.
        return activeProviders.firstOrNull { it.matchesSocket(sslSocket) }?.getSelectedProtocol(sslSocket)
    }

    override fun isCleartextPermitted(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    companion object {
        val isAvailable: Boolean =
            AndroidRuntime.isAndroid() && Build.VERSION.SDK_INT >= 29
    }
}
