package app.network

/** Outcome of one JSON POST to the activation portal (see postJson). */
abstract class HttpResult
