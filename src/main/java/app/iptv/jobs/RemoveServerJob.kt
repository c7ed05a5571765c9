/*
 * Removes a server, then resyncs credentials from the active one; onDone gets the first thrown
 * error or null, and a failed removal skips the resync.
 */
package app.iptv.jobs

suspend fun removeServerJob(onDone: (Throwable?) -> Unit, vm: IptvViewModel, serverId: String) {
    onDone(
        runCatching {
            vm.serversStore.removeServer(serverId)
            vm.syncCredentialsFromActive()
        }.exceptionOrNull(),
    )
}
