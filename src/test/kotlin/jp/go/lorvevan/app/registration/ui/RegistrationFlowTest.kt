/*
 * Runs card registration end to end. An app link reaches RegistrationActivity through
 * AppLinksActivity, RegistrationWalk plays the person's steps, and SignServerStandIn records what
 * gets signed. Each test seeds one transaction by id with its own requested fields and lifetime.
 * It then checks either the signed personal information, or the screen the flow ends on and that
 * nothing was signed. Setup marks the tutorial and terms as seen first.
 */
package jp.go.lorvevan.app.registration.ui

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.RegistrationWalk
import stubs.card.CardIsoDepShadow
import stubs.card.IdentityCardStandIn
import stubs.keystore.AndroidKeyStoreStandIn
import stubs.signserver.SignServerStandIn

/** Card registration from an app link, against the sign server's and the card's stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CardIsoDepShadow::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the scan sheet's GIF animations end only with native graphics
class RegistrationFlowTest {
    private lateinit var server: SignServerStandIn

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        server = SignServerStandIn.start()
        RegistrationWalk.seenTutorialAndTerms()
    }

    @After
    fun tearDown() {
        server.close()
    }

    /** The app link as the app starts it: AppLinksActivity routes to RegistrationActivity. */
    private fun openLink(id: String): ActivityController<RegistrationActivity> {
        // The transaction id travels in the link's sign_transaction_id query parameter.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://signup.gbiz-id.go.jp/app?sign_transaction_id=$id"))
        val router = Robolectric.buildActivity(AppLinksActivity::class.java, link).setup().get()
        // AppLinksActivity only starts the next activity. Its recorded intent is built into a
        // set-up RegistrationActivity controller that the test drives.
        val next = shadowOf(router).nextStartedActivity
        return Robolectric.buildActivity(RegistrationActivity::class.java, next).setup()
    }

    /**
     * Looks views up by resource name through RegistrationWalk.find and returns their text.
     */
    private fun text(controller: ActivityController<*>, id: String) =
        (RegistrationWalk.find(controller.get(), id) as TextView).text.toString()

    @Test
    fun appLinkToCompleteSignsWithTheCard() {
        // The trailing names are the fields the transaction asks for. All four are requested here,
        // so all four appear in the signed JSON.
        server.seed("tx-1", "Contract\nText", "Client", 3600, "name", "address", "birthdate", "gender")
        val card = RegistrationWalk.card()
        val controller = openLink("tx-1")

        RegistrationWalk.walk(controller, card)

        val signed = server.signed("tx-1")!!
        assertEquals("{\"name\":\"山田花子\",\"address\":\"東京都千代田区霞が関一丁目2番3号\",\"birthdate\":\"19800102\",\"gender\":\"2\"}",
            signed["personal_information"].toString())
        // The submit screen's back block ended with it: back on the complete screen leaves.
        controller.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun phoneWithoutNfcShowsTheNfcNotSupportedScreen() {
        server.seed("tx-5", "Contract", "Client", 3600, "name")
        val controller = openLink("tx-5")
        // Unlike the other tests, nothing installs the card before the link opens. Once
        // dummy_button_close is shown, the host's current child must be NfcNotSupoortedFragment.
        RegistrationWalk.find(controller.get(), "dummy_button_close")

        val host = controller.get().supportFragmentManager.primaryNavigationFragment!!
        assertEquals(NfcNotSupoortedFragment::class.java, host.childFragmentManager.primaryNavigationFragment!!.javaClass)
    }

    @Test
    fun wrongPinShowsTheTriesLeft() {
        server.seed("tx-2", "Contract", "Client", 3600, "name")
        val card = RegistrationWalk.card()
        val controller = openLink("tx-2")

        // 9999 is entered as the PIN with the walk's password. Holding the card spends one of
        // three tries, so remain_count shows 2.
        RegistrationWalk.enter(controller.get(), "9999", RegistrationWalk.PASSWORD)
        RegistrationWalk.holdCard(controller, card)

        assertEquals(ApplicationProvider.getApplicationContext<android.content.Context>()
            .getString(jp.go.lorvevan.app.R.string.remain_count, 2), text(controller, "remain_count"))
    }

    @Test
    fun transactionExpiredWhileTypingShowsItsScreen() {
        // The lifetime is 10, so the sleep below lasts until about a second past the ten seconds
        // measured from here.
        val expiry = System.currentTimeMillis() + 10_000
        server.seed("tx-3", "Contract", "Client", 10, "name")
        IdentityCardStandIn.install()
        val controller = openLink("tx-3")
        // Waiting for button_start first means the details screen is up before the delay.
        RegistrationWalk.find(controller.get(), "button_start")
        // The person lingers over the details until the transaction has expired.
        Thread.sleep(maxOf(0, expiry - System.currentTimeMillis()) + 1000)

        // After expiry, entering the PIN with no password leads to the how-to-fix screen.
        RegistrationWalk.enter(controller.get(), RegistrationWalk.PIN, null)

        RegistrationWalk.find(controller.get(), "button_howtofix")
        assertEquals(null, server.signed("tx-3"))
    }

    @Test
    fun signatureTheCertificateDoesNotVerifyIsRefused() {
        server.seed("tx-4", "Contract", "Client", 3600, "name")
        IdentityCardStandIn.install()
        // A card whose certificate is for another key than the one it signs with.
        val card = IdentityCardStandIn(RegistrationWalk.PIN, RegistrationWalk.PASSWORD, "山田花子", "東京都", "19800102", '2',
            IdentityCardStandIn.newKey(), IdentityCardStandIn.newKey(), 365)
        val controller = openLink("tx-4")

        RegistrationWalk.enter(controller.get(), RegistrationWalk.PIN, RegistrationWalk.PASSWORD)
        // The card signs with one key while its certificate is for the other key.
        RegistrationWalk.holdCard(controller, card)
        RegistrationWalk.tap(controller.get(), "button_submit")

        // The refusal appears as an alert message, and the server records nothing as signed.
        assertEquals("The signature does not match the certificate.", text(controller, "android:id/message"))
        assertEquals(null, server.signed("tx-4"))
    }
}
