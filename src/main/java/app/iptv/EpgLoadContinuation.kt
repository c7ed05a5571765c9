package app.iptv

import kotlinx.coroutines.flow.first

/** Loads the EPG from the trimmed URL of the current settings. */
private suspend fun epgLoadContinuation(viewModel: HomeViewModel) {
        // Reads the current settings once instead of collecting updates.
        val settings = viewModel.cacheStore.settings.first()
            // Surrounding whitespace is removed before the URL reaches the loader.
            val s1 = settings.epgXmlUrl.trim()
            viewModel.epgRepository.load(s1)
}
