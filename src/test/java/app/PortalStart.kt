package app

import android.app.Application
import androidx.datastore.preferences.core.edit
import app.iptv.jobs.AppSettingsSnapshot
import app.iptv.jobs.settingsDataStore
import app.prefs.PrefsRepository
import com.selsarel.player01.data.iptv.IptvChannelRegistry
import com.selsarel.player01.data.iptv.IptvCredentials
import com.selsarel.player01.data.iptv.IptvCredentialsStore
import com.selsarel.player01.data.iptv.IptvServerEntry
import com.selsarel.player01.data.iptv.IptvServersStore
import com.selsarel.player01.data.iptv.IptvStub
import com.selsarel.player01.data.library.LibraryBrowsePreferences
import com.sun.net.httpserver.HttpServer
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import stubs.LicensePortalStub

/** Starts the licence portal stand-in over [folder], with the shipped app policy, and points the app's settings at it. */
fun startPortalFor(app: Application, folder: Path): HttpServer {
    Files.copy(Paths.get("stubs/portal-data/app-policy.properties"), folder.resolve("app-policy.properties"))
    val portal = LicensePortalStub.start(0, folder)
    val base = "http://127.0.0.1:${portal.address.port}"
    runBlocking {
        app.settingsDataStore.edit {
            it.clear()
            PrefsRepository(app).writeSnapshot(it, AppSettingsSnapshot(licenseApiBase = base, publicSetupBase = base))
        }
    }
    return portal
}

/** Stores [credentials] as the one saved server, the active one, with the library's layout and lock reset. */
fun saveAccount(app: Application, credentials: IptvCredentials) = runBlocking {
    LibraryBrowsePreferences(app).apply { setRtlLayout(false); setParental(false, "") }
    IptvCredentialsStore(app).save(credentials)
    val server = IptvServerEntry.fromCredentials(credentials)
    IptvServersStore(app).saveState(IptvServersStore.State(listOf(server), server.id))
}

/** The IPTV stand-in's Xtream account as [saveAccount] stores it, and an empty channel registry, as at a fresh start. */
fun useXtreamAccount(app: Application) {
    saveAccount(app, IptvStub.xtream())
    IptvChannelRegistry.clearPlaylist()
}
