package app.ui.image

import java.security.MessageDigest
import org.junit.Assert.assertEquals
import org.junit.Test

class SetupLambdasTest {
    @Test
    fun pinHashIsTheLowercaseHexOfTheSaltedDigest() {
        // PinVerifier stores and checks the PIN this way, so a saved hash must keep matching.
        val digest = MessageDigest.getInstance("SHA-256").digest("01player|1234".toByteArray(Charsets.UTF_8))
        val hash = digest.joinToString("") { SetupLambdas(16)(it) as String }
        assertEquals("be98f88f714c49f8927f5387958c8b829e46918de4453102131002e744d970bd", hash)
    }
}
