package app.iptv

import app.prefs.PrefsRepository
import kotlinx.coroutines.flow.first

/** Loads the EPG from the trimmed URL of the current settings. */
internal suspend fun loadEpg(viewModel: IptvLibraryViewModel) {
    // Reads the current settings once instead of collecting updates.
    val settings = PrefsRepository(viewModel.getApplication()).prefsFlow.first()
    // Surrounding whitespace is removed before the URL reaches the loader.
    val url = settings.epgXmlUrl.trim()
    viewModel.epgRepository.load(url)
}
