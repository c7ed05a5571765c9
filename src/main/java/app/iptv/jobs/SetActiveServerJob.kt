/*
 * Makes a server active, syncs the credentials from it and reports the result, reloading the
 * playlist only on success and only when the active server changed.
 */
package app.iptv.jobs

suspend fun setActiveServerJob(
    viewModel: IptvViewModel,
    callback: (Throwable?) -> Unit,
    serverId: String,
) {
    var error: Throwable? = null
    val previousActiveId: String? = viewModel.serversStore.readState().activeServerId
    runCatching {
        viewModel.serversStore.setActiveServer(serverId)
        viewModel.syncCredentialsFromActive()
    }.onFailure {
        error = it
    }
    callback(error)

    if (error == null && previousActiveId != serverId) {
        viewModel.reloadPlaylist(serverId)
    }
}
