/*
 * Routes OkHttp's TLS extension setup and ALPN protocol lookup to the first socket adapter that
 * recognises a given SSLSocket. Cleartext checks are answered from Android's network security
 * policy.
 */
package app.net.tls

import android.os.Build
import android.security.NetworkSecurityPolicy
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.Android10SocketAdapter
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter
import okhttp3.internal.platform.android.ConscryptSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import javax.net.ssl.SSLSocket

/**
 * OkHttp's Android 10 platform. Its certificate chain cleaner (AndroidPlatformCertCleaner.kt) needs
 * OkHttp's internal AndroidCertificateChainCleaner and stays outside the build, so this class keeps
 * Platform's cleaner.
 */
class AndroidPlatform : Platform() {
    /**
     * The order sets the priority: the platform adapter on API 29 and later, then the deferred
     * Play provider, Conscrypt and BouncyCastle adapters. Only adapters that report support when
     * this platform is built are kept.
     */
    val activeProviders = listOf<SocketAdapter?>(
        if (Platform.isAndroid && Build.VERSION.SDK_INT >= 29) Android10SocketAdapter() else null,
        DeferredSocketAdapter(AndroidSocketAdapter.playProviderFactory),
        DeferredSocketAdapter(ConscryptSocketAdapter.factory),
        DeferredSocketAdapter(BouncyCastleSocketAdapter.factory),
    ).filterNotNull().filter { it.isSupported() }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // If no adapter matches the socket, no extensions are configured.
        activeProviders.firstOrNull { it.matchesSocket(sslSocket) }?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Returns null when no adapter matches the socket.
        return activeProviders.firstOrNull { it.matchesSocket(sslSocket) }?.getSelectedProtocol(sslSocket)
    }

    override fun isCleartextTrafficPermitted(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }

    companion object {
        /**
         * Uses the same condition that enables the Android 10 adapter in activeProviders.
         */
        val isAvailable: Boolean =
            Platform.isAndroid && Build.VERSION.SDK_INT >= 29
    }
}
