/*
 * Hands credentials to the playlist loader to attach Xtream VOD and series.
 */
package app.iptv.jobs

import com.selsarel.player01.data.iptv.IptvCredentials

suspend fun attachVodSeries(vm: IptvViewModel, creds: IptvCredentials) {
    vm.playlistLoader.attachXtreamVodSeriesForCredentials(creds)
}
