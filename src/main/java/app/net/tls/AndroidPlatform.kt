package app.net.tls

import android.os.Build
import android.security.NetworkSecurityPolicy
import okhttp3.Protocol
import okhttp3.internal.platform.Platform as TlsPlatform
import okhttp3.internal.platform.Platform.Companion as AndroidRuntime
import okhttp3.internal.platform.android.AndroidSocketAdapter as AndroidProviderAdapter
import okhttp3.internal.platform.android.Android10SocketAdapter as Api29TlsExtensionAdapter
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter as BouncyCastleProviderAdapter
import okhttp3.internal.platform.android.ConscryptSocketAdapter as ConscryptProviderAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter as DeferredTlsExtensionAdapter
import okhttp3.internal.platform.android.SocketAdapter as TlsExtensionAdapter
import javax.net.ssl.SSLSocket

/**
 * OkHttp's Android 10 platform. Its certificate chain cleaner (AndroidPlatformCertCleaner.kt) needs
 * OkHttp's internal AndroidCertificateChainCleaner and stays outside the build, so this class keeps
 * Platform's cleaner.
 */
class AndroidPlatform : TlsPlatform() {
    /**
     * Order matters: the first adapter that matches a socket handles it. Unsupported adapters are
     * dropped once, at construction.
     */
    val activeProviders = listOf<TlsExtensionAdapter?>(
        if (AndroidRuntime.isAndroid && Build.VERSION.SDK_INT >= 29) Api29TlsExtensionAdapter() else null,
        DeferredTlsExtensionAdapter(AndroidProviderAdapter.playProviderFactory),
        DeferredTlsExtensionAdapter(ConscryptProviderAdapter.factory),
        DeferredTlsExtensionAdapter(BouncyCastleProviderAdapter.factory),
    ).filterNotNull().filter { it.isSupported() }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // If no adapter matches, the socket is left unconfigured.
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
        val isAvailable: Boolean =
            AndroidRuntime.isAndroid && Build.VERSION.SDK_INT >= 29
    }
}
