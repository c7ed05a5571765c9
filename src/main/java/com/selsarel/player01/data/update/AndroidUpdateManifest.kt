/*
 * Update manifest parsed from JSON. Every property has a default, so a no-arg constructor exists
 * and absent fields keep these defaults.
 */
package com.selsarel.player01.data.update

import com.google.gson.annotations.SerializedName

data class AndroidUpdateManifest(
    @SerializedName("versionCode") val versionCode: Int = 0,
    @SerializedName("versionName") val versionName: String = "",
    @SerializedName("apkUrl") val apkUrl: String = "",
    @SerializedName("releaseNotes") val releaseNotes: String = "",
    @SerializedName("minSdk") val minSdk: Int = 24,
)
