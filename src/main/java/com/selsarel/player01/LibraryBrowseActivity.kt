package com.selsarel.player01

import android.app.PictureInPictureParams
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.iptv.IptvLibraryViewModel
import app.iptv.LibraryActivityCallback
import app.iptv.LibraryBrowseAccessor
import app.iptv.LibraryBrowseComposables
import app.iptv.PlayerViewModel
import app.iptv.jobs.IptvViewModel
import callbacks.ScreenCallbacks

/**
 * The library in an activity of its own, full screen, for remote (D-pad) and touch use. The
 * library screen's Fullscreen button starts it from inside the unlocked app; Back finishes it.
 */
@Suppress("UNCHECKED_CAST")
class LibraryBrowseActivity : ComponentActivity() {
    val libraryViewModelLazy: Lazy<IptvLibraryViewModel> = ViewModelLazy(
        IptvLibraryViewModel::class,
        LibraryBrowseAccessor(this, 3) as () -> ViewModelStore,
        LibraryActivityCallback(this, 0) as () -> ViewModelProvider.Factory,
        LibraryBrowseAccessor(this, 4) as () -> CreationExtras,
    )
    val libraryViewModel: IptvLibraryViewModel get() = libraryViewModelLazy.value
    val playerViewModel: PlayerViewModel by viewModels()
    val settingsViewModel: IptvViewModel by viewModels()

    /** The library screen's key handlers, bound on each of its compositions. */
    val keyHandlers = ScreenCallbacks()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back first goes to the library screen's handlers (close a panel, reopen the header).
        onBackPressedDispatcher.addCallback(this) {
            if (keyHandlers.backPress?.invoke() != true) finish()
        }
        setContent { LibraryBrowseComposables(0, this)() }
    }

    /** Select, Enter or Menu over a full-screen player with no panel open reopens the panels. */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val reopens = event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_ENTER ||
            event.keyCode == KeyEvent.KEYCODE_MENU
        if (reopens && keyHandlers.noPanelOpen?.invoke() == true) {
            if (event.action == KeyEvent.ACTION_UP) keyHandlers.reopenPanel?.invoke()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    fun enterPictureInPicture() {
        enterPictureInPictureMode(PictureInPictureParams.Builder().build())
    }

    fun defaultFactory(): Any = defaultViewModelProviderFactory

    fun defaultExtras(): Any = defaultViewModelCreationExtras

    fun modelStore(): Any = viewModelStore
}
