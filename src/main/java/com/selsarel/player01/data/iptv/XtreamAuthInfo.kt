package com.selsarel.player01.data.iptv

/**
 * Xtream 인증 여부와 구독 시작/만료 일시 텍스트를 담는 데이터 클래스입니다.
 */
data class XtreamAuthInfo(
    val authenticated: Boolean,
    val subscriptionExpiryText: String? = null,
    val subscriptionStartText: String? = null,
    val maxConnections: Int? = null,
    val accountUsername: String? = null,
    val status: String? = null,
) {
    /** The account reader's names: [expiryDisplay] and [accountCreatedAtText] are the subscription's end and start texts. */
    constructor(
        authenticated: Boolean,
        maxConnections: Int?,
        expiryDisplay: String?,
        accountUsername: String?,
        status: String?,
        accountCreatedAtText: String?,
    ) : this(
        authenticated = authenticated,
        subscriptionExpiryText = expiryDisplay,
        subscriptionStartText = accountCreatedAtText,
        maxConnections = maxConnections,
        accountUsername = accountUsername,
        status = status,
    )
}
