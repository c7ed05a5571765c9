package app.iptv.jobs

import app.iptv.ui.ResultToastLambda

suspend fun removeServerJob(onDone: ResultToastLambda, vm: IptvViewModel, serverId: String) {
    onDone(
        runCatching {
            vm.serversStore.removeServer(serverId)
            vm.syncCredentialsFromActive()
        }.exceptionOrNull(),
    )
}
