/*
 * Passes the credentials to the playlist loader to attach VOD and series content.
 */
package app.iptv.jobs

import com.selsarel.player01.data.iptv.IptvCredentials

internal suspend fun IptvViewModel.attachXtreamVod(creds: IptvCredentials) {
  playlistLoader.attachXtreamVodSeriesForCredentials(creds)
}
