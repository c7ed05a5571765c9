/*
 * Opens this device's setup page. The base loses surrounding spaces and trailing slashes, gets
 * "/setup/" appended, and takes the device code as the code query parameter.
 */
package app.activation

import android.content.Context
import android.content.Intent
import android.net.Uri

class OpenSetupWebsiteAction( private val  context: Context, private val deviceCode:String, private val publicSetupBase: String) : () -> Unit {
    override fun invoke() {
        val setupUrl = Uri.parse(publicSetupBase.trim().trimEnd('/') + "/setup/").buildUpon()
            .appendQueryParameter("code", deviceCode)
            .build()
        context.startActivity(Intent(Intent.ACTION_VIEW, setupUrl))
    }
}
