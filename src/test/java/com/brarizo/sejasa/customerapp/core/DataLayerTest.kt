/*
 * Tests the data layer through the app's own ViewModels, reached from a MainActivity, against the
 * StubBackend that AppRule starts. The two first() helpers reduce a Flow or LiveData to its first
 * non-Loading Resource, so each call reads as one request and answer. signIn() signs in over the
 * HMAC-signed endpoint and stores the tokens in Persistent, which the voucher calls read. The
 * tests cover request signing, catalog data with the city list kept locally, voucher answers by
 * key, rate limiting, ended sessions and blocked accounts.
 */
package com.brarizo.sejasa.customerapp.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.auth0.android.jwt.JWT
import com.brarizo.sejasa.customerapp.core.data.Resource
import com.brarizo.sejasa.customerapp.core.data.source.local.datastore.Persistent
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiClient
import com.brarizo.sejasa.customerapp.core.data.source.remote.network.rest.ApiServices
import com.brarizo.sejasa.customerapp.core.domain.model.user.req.NewAuthReq
import com.brarizo.sejasa.customerapp.core.utils.Util
import com.brarizo.sejasa.customerapp.core.utils.encrypt.HMACSignature
import com.brarizo.sejasa.customerapp.host.AppRule
import com.brarizo.sejasa.customerapp.modules.main.MainActivity
import com.brarizo.sejasa.customerapp.modules.main.MainViewModel
import com.brarizo.sejasa.customerapp.modules.main.vouchers.v2.NewVoucherViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

/** The data layer through the app's Hilt graph against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    @get:Rule val app = AppRule()

    /**
     * Lazy because JUnit builds the test instance before the rule runs; built eagerly, the
     * activity would start before the backend exists and the base URL is changed.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /**
     * withTimeout throws after 10 s if the flow never yields a non-Loading value.
     */
    private fun <T> first(flow: Flow<Resource<T>>) = runBlocking { withTimeout(10_000) { flow.first { it !is Resource.Loading } } }

    private fun <T> first(live: LiveData<Resource<T>>): Resource<T> {
        var result: Resource<T>? = null
        // result ?: it keeps only the first non-Loading value, so later emissions such as a
        // refresh cannot replace it.
        live.observeForever { if (it !is Resource.Loading) result = result ?: it }
        app.settle({ result != null })
        return result!!
    }

    /**
     * The same timestamp goes into the signature and the date header, so both describe one
     * request.
     */
    private fun signInCall(email: String, signedPath: String) = Util.getDateTimeStamp().let { date ->
        ApiClient.getRxInstanceWithHMAC(null).create(ApiServices::class.java).newLogin(
            NewAuthReq(login = email, password = "rahasia123"),
            "APIAuth " + HMACSignature().generateHMACSignature("POST", signedPath, "application/json", date),
            date, "application/json"
        )
    }

    /** Signs in as LoginPresenter does and stores the session as LoginActivity and the voucher screens do. */
    private fun signIn(email: String = "budi@example.com") {
        // The token is a JWT; its login_token claim is stored on its own as the auth token.
        // blockingFirst throws on an HTTP error, so a failed sign-in fails here.
        val token = signInCall(email, "customer_api/v1/authentications/sign_in").blockingFirst().token!!
        Persistent.setLoggedIn(true)
        Persistent.setAccessToken(token)
        Persistent.setAuthToken(JWT(token).getClaim("login_token").asString()!!)
    }

    @Test
    fun signInIsSignedWithHmacAndABadSignatureIsRefused() {
        val resp = signInCall("budi@example.com", "customer_api/v1/authentications/sign_in").blockingFirst()
        assertEquals(1001, resp.user?.customerId)
        assertTrue(JWT(resp.token!!).getClaim("login_token").asString()!!.isNotEmpty())

        // The signature is computed over a path other than the one that succeeded above, so the
        // server refuses it with 401, surfaced as an HttpException.
        val refused = runCatching { signInCall("budi@example.com", "customer_api/v2/authentications/sign_in").blockingFirst() }
        assertEquals(401, (refused.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun bannersCategoriesAndCitiesComeFromTheStandInAndCitiesStayInRoom() {
        val useCase = ViewModelProvider(main)[MainViewModel::class.java].useCase

        val banners = first(useCase.getBanner())
        assertEquals(listOf("Diskon Cuci AC 20%", "Bersih Rumah Hemat"), banners.data!!.bannerPromos!!.map { it.title })

        val categories = first(useCase.getAvailableCategories(7)).data!!.groupedCategories
        assertEquals(listOf("Cuci AC", "Cuci Sofa", "Renovasi Rumah", "Fotografer"), categories.flatMap { g -> g.categories.map { it.name } })

        val jabo = listOf("Jakarta", "Bogor", "Depok", "Tangerang", "Bekasi")
        val cities = first(useCase.getCityList())
        assertTrue(cities is Resource.Success)
        assertEquals(jabo, cities.data!!.map { it.cityName })

        // Once the backend is stopped, the city request fails as an Error but still carries the
        // list stored earlier, so the same five cities come back.
        app.backend.stop()
        val offline = first(useCase.getCityList())
        assertTrue(offline is Resource.Error)
        assertEquals(jabo, offline.data!!.map { it.cityName })
    }

    @Test
    fun vouchersAreSearchedClaimedAndUsedWithTheKeysTheScreensRead() {
        signIn()
        val vm = ViewModelProvider(main)[NewVoucherViewModel::class.java]

        // A found code comes back under vouchers, an unknown one under voucher with a key.
        assertEquals("HEMAT50", first(vm.searchVoucher("HEMAT50")).data!!.vouchers!!.voucherCode)
        assertEquals("not_found", first(vm.searchVoucher("TIDAKADA")).data!!.voucher!!.key)

        assertEquals("HEMAT50", first(vm.claimVoucher("HEMAT50")).data!!.vouchers!!.voucherCode)
        // Claiming the same code twice gives the already_claim key instead of a second voucher.
        assertEquals("already_claim", first(vm.claimVoucher("HEMAT50")).data!!.voucher!!.key)

        val used = first(vm.appliedVoucher("HEMAT50"))
        assertTrue(used is Resource.Success)
        assertEquals(50000, used.data!!.credit)
        // The backend records the use on the account, so the second use below is refused with a
        // message.
        assertTrue(app.backend.user("budi@example.com")!!.getAsJsonArray("used_vouchers").toString().contains("HEMAT50"))
        assertEquals("Voucher sudah kamu gunakan", first(vm.appliedVoucher("HEMAT50")).message)
    }

    @Test
    fun tooManySearchesAndAnEndedSessionReachTheVoucherScreensAsTheyExpect() {
        signIn()
        val vm = ViewModelProvider(main)[NewVoucherViewModel::class.java]
        // Ten searches are allowed, so the eleventh gets the too_many_request key.
        repeat(10) { first(vm.searchVoucher("HEMAT50")) }
        assertEquals("too_many_request", first(vm.searchVoucher("HEMAT50")).data!!.voucher!!.key)

        // With the stored auth token replaced, search and apply each report their own
        // session-ended message.
        Persistent.setAuthToken("")
        assertEquals("Sesi Anda telah berakhir, silakan login kembali", first(vm.searchVoucher("HEMAT50")).message)
        assertEquals("Maaf, sesi Anda telah berakhir. Silakan memuat ulang halaman.", first(vm.appliedVoucher("HEMAT50")).message)
    }

    @Test
    fun aBlockedAccountIsToldOnUseAndSignedOutByTheActiveCheck() {
        signIn()
        val vm = ViewModelProvider(main)[NewVoucherViewModel::class.java]
        app.backend.block("budi@example.com")
        val blocked = "Akun Anda telah dinonaktifkan. Silakan hubungi customer service."
        assertEquals(blocked, first(vm.appliedVoucher("HEMAT50")).message)

        // The refused voucher use does not itself sign the user out.
        assertTrue(Persistent.isLoggedIn())
        // The check runs in the background; settle waits until it clears the login, then
        // MainActivity is restarted with is_from_logout.
        Util.checkActiveAccount(main)
        app.settle({ !Persistent.isLoggedIn() })
        assertFalse(Persistent.isLoggedIn())
        val next = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("is_from_logout", false))
    }
}
