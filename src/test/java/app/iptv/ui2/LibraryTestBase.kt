package app.iptv.ui2

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import app.offMainThread
import com.selsarel.player01.MainActivity
import com.selsarel.player01.data.iptv.IptvCredentialsStore
import com.selsarel.player01.data.iptv.IptvServerEntry
import com.selsarel.player01.data.iptv.IptvServersStore
import com.selsarel.player01.data.iptv.IptvStub
import com.selsarel.player01.data.library.LibraryBrowsePreferences
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** MainActivity with the stand-in's Xtream account and an empty library, whose panels the tests compose. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h2000dp")
abstract class LibraryTestBase {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()
    protected var opened = 0

    @Before fun xtreamAccountAndEmptyLibrary() {
        val activity = compose.activity
        offMainThread {
            LibraryBrowsePreferences(activity).apply { setFavorites(emptySet()); setBouquetOrder(emptyList()) }
            IptvCredentialsStore(activity).save(IptvStub.xtream())
            // IptvViewModel syncs the credentials from the active saved server when it starts.
            val server = IptvServerEntry.fromCredentials(IptvStub.xtream())
            IptvServersStore(activity).saveState(IptvServersStore.State(listOf(server), server.id))
        }
    }

    protected fun until(condition: () -> Boolean) = compose.waitUntil(15_000) { ShadowLooper.idleMainLooper(); condition() }

    protected fun show(
        content: @Composable (IptvLibraryViewModel, PlayerViewModel) -> Unit,
    ): Pair<IptvLibraryViewModel, PlayerViewModel> {
        // Scoped to the activity, so they are cleared, and the players released, when it ends.
        val library = ViewModelProvider(compose.activity)[IptvLibraryViewModel::class.java]
        until { library.statusMessageState.value != null && !library.vodLoadingState.value }
        val player = ViewModelProvider(compose.activity)[PlayerViewModel::class.java]
        compose.activity.setContent { content(library, player) }
        return library to player
    }

    /** The panel of [tab] as LibraryScreen hands it over in the app's touch mode, on the left ([expanded]: filling the screen); closing it counts as opened. */
    protected fun panel(tab: Int, expanded: Boolean = false) = show { library, player ->
        Box {
            GlassPanelContent(
                library, player, { opened++ }, {}, {}, false, expanded, {}, remember { mutableStateOf<Int?>(tab) },
                remember { mutableStateOf("") }, remember { mutableStateOf<String?>(null) }, remember { mutableStateOf(false) },
            )
        }
    }
}
