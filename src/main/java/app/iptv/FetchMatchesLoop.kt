package app.iptv

import android.app.Application
import app.prefs.PrefsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Background coroutine loop: periodically fetch matches from the remote source
 * with exponential backoff on failure. Updates viewModel state with results or errors.
 */
internal suspend fun FetchMatchesLoop(viewModel: IptvLibraryViewModel, scope: CoroutineScope) {
    // A success resets the delay to 2 s. Each failure doubles it, capped at 60 s, giving waits of
    // 4, 8, 16, 32, then 60 s.
    var backoffDelay = 2000L
    while (scope.isActive) {
        viewModel.loadingState.value = true
        viewModel.matchesRepository.fetchMatches().fold(
            onSuccess = { matches ->
                viewModel.matchesState.value = matches
                viewModel.playlistErrorState.value = null
                backoffDelay = 2_000L
            },
            onFailure = { error ->
                viewModel.playlistErrorState.value = error.message ?: "Network error"
                backoffDelay = (backoffDelay * 2).coerceAtMost(60_000L)
            }
        )
        viewModel.loadingState.value = false
        // A success waits the settings' matches refresh period (Every 60s, or Daily); a failure
        // waits the backoff.
        val failed = viewModel.playlistErrorState.value != null
        delay(if (failed) backoffDelay else matchesRefreshPeriodMs(viewModel.getApplication()))
    }
}

/** The matches refresh mode of the settings as a period: "60s" is a minute, any other mode a day. */
internal suspend fun matchesRefreshPeriodMs(context: Application): Long =
    if (PrefsRepository(context).prefsFlow.first().matchesRefreshMode == "60s") 60_000L else 86_400_000L
