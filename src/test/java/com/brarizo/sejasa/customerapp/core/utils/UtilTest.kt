/*
 * Captures System.out while DecryptLoginToken reads a three-part token whose middle part is
 * unpadded base64url JSON. It checks that the output names the login_token key but holds neither
 * its value nor the email.
 */
package com.brarizo.sejasa.customerapp.core.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class UtilTest {
    @Test
    fun decodingALoginTokenWritesNeitherTheTokenNorThePayloadToTheLog() {
        val payload = Base64.getUrlEncoder().withoutPadding()
            .encodeToString("""{"login_token":"session-7f3a","email":"budi@example.com"}""".toByteArray())
        val log = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(log, true))
        try {
            Util.DecryptLoginToken("e30.$payload.signature")
        } finally {
            // Restored in finally so that later tests print normally even if decoding throws.
            System.setOut(out)
        }
        // The key must appear, so the two absences below cannot come from empty output.
        assertTrue(log.toString(), log.toString().contains("login_token"))
        assertFalse(log.toString(), log.toString().contains("session-7f3a"))
        assertFalse(log.toString(), log.toString().contains("budi@example.com"))
    }
}
