package com.selsarel.player01.data.api

import retrofit2.http.GET

/** The live scores service: one JSON array of [MatchDto]. */
interface LiveScoresApi {
    @GET("matches")
    suspend fun getMatches(): List<MatchDto>
}
