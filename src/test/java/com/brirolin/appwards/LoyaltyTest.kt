/*
 * Robolectric tests that drive the kiosk's loyalty path from launch to the order review, by card
 * scan, by profile search or through the sign-up QR code, and then through each kind of reward.
 * Private extensions on AppRun chain the screens: click presses a view and returns the screen it
 * started, and toLoyalty orders one product and reaches the loyalty choice. scan and type go
 * through the scanner screen, and reward logs a card in and presses one reward's button. Each step
 * reads the activity the previous one started, so the calls must follow the app's screen order.
 * Each test opens its own AppRun inside use, which closes it when the test ends, even on failure.
 */
package com.brirolin.appwards

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.brirolin.appwards.ui.login.*
import com.brirolin.appwards.ui.main.MainActivity
import com.brirolin.appwards.ui.order.MyOrderActivity
import com.brirolin.appwards.ui.order.StepperActivity
import com.brirolin.appwards.ui.order.VariantActivity
import com.brirolin.appwards.ui.user.ClientNameActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.brirolin.appwards.AppRun.Companion.find
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The qualifiers fix a 1080dp by 1920dp screen, so every test lays out its lists at the same size.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1080dp-h1920dp")
class LoyaltyTest {
    /**
     * Texts are read from the window's root view, so they cover the whole screen rather than one
     * list.
     */
    private fun texts(a: Activity) = AppRun.texts(a.window.decorView)
    /**
     * Clicks the view with [id] on [a] and returns next(a), the activity that click started.
     * Callers cast the result to the screen they expect, so landing on a wrong screen fails with a
     * ClassCastException.
     */
    private fun AppRun.click(a: Activity, id: Int) = a.findViewById<View>(id).performClick().let { next(a) }

    /** From the app's start: activation, staff screen, start screen, [product] in the cart, review, continue. */
    private fun AppRun.toLoyalty(product: String = "Classic burger"): Activity {
        val main = toMain()
        // The product is tapped in the catalogue list, and the test waits until it shows in the
        // cart list before validating, so the review has a line to show.
        tap(main.findViewById(R.id.recyclerProducts), product)
        waitFor { find(main.findViewById(R.id.recyclerOrder), product) }
        val review = click(main, R.id.main_order_validate)
        // The click is inside the waitFor block, so each time the block runs it clicks again,
        // until peekNextStartedActivity shows that the review started a screen. Peeking leaves
        // that screen queued for next to take.
        waitFor { review.findViewById<View>(R.id.my_order_validate).performClick(); shadowOf(review).peekNextStartedActivity() }
        // The cast fails the test unless the review led to the loyalty choice.
        return next(review) as LoginOrInscriptionActivity
    }

    /** The scanner types the card number as keys, then Enter: the one screen it opens. */
    private fun AppRun.type(scan: Activity, card: String): Activity {
        // Only the scanner screen takes the card keys, so being on any other screen fails here.
        assertTrue(scan is DoScanActivity)
        AppRun.scan(scan, card)
        // After the one started screen is taken, nothing else may be queued, so a scan that opened
        // two screens fails.
        return next(scan).also { assertNull(shadowOf(scan).peekNextStartedActivity()) }
    }
    /**
     * From the loyalty choice, loginImg and then scanImg lead to the scanner screen, where the
     * card is typed.
     */
    private fun AppRun.scan(choice: Activity, card: String) = type(click(click(choice, R.id.loginImg), R.id.scanImg), card)

    private fun AppRun.reward(card: String, name: String): Activity {
        // The cast requires the card to log in, so a scan that lands on the failed-scan screen
        // fails here.
        val customer = scan(toLoyalty(), card) as CustomerActivity
        // The reward is found by its name in the rewards list, and its button is taken from the
        // same row, the parent of that text view. The customer screen is returned so the caller
        // can read the screen the button starts.
        waitFor { find(customer.findViewById(R.id.customer_rewards_list), name) }
            .let { (it.parent as View).findViewById<View>(R.id.view_reward_button) }.performClick()
        return customer
    }

    @Test fun cardScanLogsIn(): Unit = AppRun().use { run ->
        val failed = run.scan(run.toLoyalty(), "AW999999") as FailedScanActivity
        val choice = run.click(failed, R.id.failed_scan_profile_cancel) as LoginOrInscriptionActivity
        // After a second failure, the validate button must reopen the scanner screen, since type
        // asserts it, and the known card is typed there.
        val retry = run.click(run.scan(choice, "AW999999") as FailedScanActivity, R.id.failed_scan_profile_validate)
        val customer = run.type(retry, "AW100234") as CustomerActivity
        // A successful login greets the customer by name and shows the card's points balance.
        run.waitFor { texts(customer).containsAll(listOf("Bienvenue Ana Martin", "150 points")) }
        // Skipping the rewards goes on to the name screen, as the settings say.
        assertTrue(run.click(customer, R.id.customer_profile_cancel) is ClientNameActivity)
    }

    @Test fun profileSearchLogsIn(): Unit = AppRun().use { run ->
        var search = run.click(run.click(run.toLoyalty(), R.id.loginImg), R.id.searchImg) as SearchProfileActivity
        // fill writes both fields and returns the validate button, so a caller can either check
        // whether the button is shown or click it.
        val fill = { s: Activity, email: String, phone: String ->
            s.findViewById<EditText>(R.id.editEmail).setText(email)
            s.findViewById<EditText>(R.id.editPhone).setText(phone)
            s.findViewById<View>(R.id.search_profile_validate)
        }
        assertFalse("an empty field is refused", fill(search, "ana.martin@example.com", "").isShown)
        // A phone number that matches no profile opens the failed-search screen.
        fill(search, "ana.martin@example.com", "0000").performClick()
        val failed = run.next(search) as FailedSearchProfileActivity
        // The failed-search screen's validate button opens a fresh search screen, which replaces
        // the old one in search.
        search = run.click(failed, R.id.failed_search_profile_validate) as SearchProfileActivity
        // The matching email and phone pair logs the customer in.
        fill(search, "ana.martin@example.com", "0612345678").performClick()
        val customer = run.next(search) as CustomerActivity
        run.waitFor<Boolean> { texts(customer).contains("Bienvenue Ana Martin") }
    }

    @Test fun signUpShowsTheRegistrationQrCode(): Unit = AppRun().use { run ->
        val signUp = run.click(run.toLoyalty(), R.id.inscriptionImg) as InscriptionActivity
        val qr = signUp.findViewById<ImageView>(R.id.qr_app_qr_logo)
        // Waits until the QR view is shown and holds a BitmapDrawable; the as? cast gives null
        // until then.
        val bitmap = run.waitFor { qr.takeIf { it.isShown }?.drawable as? BitmapDrawable }.bitmap
        // getPixels fills one ARGB int per pixel, row after row with a stride of the bitmap's
        // width, which is the layout RGBLuminanceSource reads.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // ZXing binarises the pixels and decodes the code back to its text, so the test checks the
        // encoded link itself rather than the picture.
        val link = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        // The link points at this run's server, so its base URL comes from run.server rather than
        // being fixed.
        assertEquals(run.server.baseUrl() + "loyalty/register?merchant=m-burger-and-co", link)
        // Back on the loyalty choice, continuing without an account goes to the name screen (settings).
        val choice = run.click(signUp, R.id.qr_app_mobile_validate)
        assertTrue(run.click(choice, R.id.login_cancel) is ClientNameActivity)
    }

    /** The review after a reward: its total, discount and new total, then continue. */
    private fun AppRun.review(customer: Activity, vararg shown: String): MyOrderActivity {
        // The review is the screen the customer screen starts after a reward button is pressed.
        val review = next(customer) as MyOrderActivity
        // Waits until all the expected texts are on the screen at the same time.
        waitFor { texts(review).containsAll(shown.toList()) }
        return review
    }

    @Test fun amountRewardLowersTheTotalAndUnaffordableOnesAreNotOffered(): Unit = AppRun().use { run ->
        val customer = run.reward("AW100234", "5 € offerts")
        val offered = AppRun.texts(customer.findViewById(R.id.customer_rewards_list))
        // AW100234's list offers the cheaper rewards.
        assertTrue(offered.containsAll(listOf("5 € offerts", "10 % de remise", "Un cookie offert")))
        // Rewards costing more than the card holds have no row in the list at all.
        assertFalse(offered.contains("Un menu offert") || offered.contains("Un cheeseburger offert"))
        // 8.90 minus the 5.00 discount gives 3.90.
        val review = run.review(customer, "8.90", "5.00", "3.90")
        // The reward is taken: continuing skips the loyalty login.
        assertTrue(run.click(review, R.id.my_order_validate) is ClientNameActivity)
    }

    @Test fun percentageRewardTakesItsShareOfTheTotal(): Unit = AppRun().use { run ->
        run.review(run.reward("AW100234", "10 % de remise"), "8.90", "0.89", "8.01")
    }

    @Test fun freeProductRewardAddsItAtNoCharge(): Unit = AppRun().use { run ->
        val review = run.review(run.reward("AW100234", "Un cookie offert"), "Cookie chocolat", "0.00")
        // The gift leaves the sum at the burger's 8.90.
        assertEquals("8.90", review.findViewById<TextView>(R.id.my_order_sum_number).text.toString())
    }

    @Test fun giftWithVariantsGoesThroughTheVariantScreen(): Unit = AppRun().use { run ->
        val customer = run.reward("AW100555", "Un cheeseburger offert")
        // A gift product that has variants opens the variant screen before the review.
        val variant = run.next(customer) as VariantActivity
        run.tap(variant.findViewById(R.id.variant_recyclerview), "Bacon")
        // While the gift is being chosen, the price label reads OFFERT instead of an amount.
        assertEquals("OFFERT", variant.findViewById<TextView>(R.id.variant_product_price).text.toString())
        variant.findViewById<View>(R.id.variant_validate).performClick()
        // The variant screen leads back to the customer screen, which then starts the review.
        run.back(variant, customer)
        val review = run.review(customer, "Cheeseburger", "0.00")
        assertEquals("8.90", review.findViewById<TextView>(R.id.my_order_sum_number).text.toString())
    }

    @Test fun giftFromACategoryIsChosenOnTheProductScreen(): Unit = AppRun().use { run ->
        val customer = run.reward("AW100555", "Une boisson offerte")
        // A gift from a category reuses the product screen to choose among that category's
        // products.
        val gifts = run.next(customer) as MainActivity
        run.tap(gifts.findViewById(R.id.recyclerProducts), "Cola 33cl")
        run.back(gifts, customer)
        val review = run.review(customer, "Cola 33cl", "0.00")
        assertEquals("8.90", review.findViewById<TextView>(R.id.my_order_sum_number).text.toString())
    }

    @Test fun giftMenuGoesThroughTheStepper(): Unit = AppRun().use { run ->
        val customer = run.reward("AW100555", "Un menu offert")
        val stepper = run.next(customer) as StepperActivity
        // The menu takes one pick per step, each validated in turn: main, drink, then dessert.
        for (pick in listOf("Cheeseburger", "Jus d'orange pressé", "Muffin myrtille")) {
            run.tap(stepper.findViewById(R.id.stepper_recyclerview), pick)
            stepper.findViewById<View>(R.id.stepper_validate).performClick()
        }
        run.back(stepper, customer)
        val review = run.review(customer, "Menu burger", "Muffin myrtille")
        // The free menu adds nothing to the 8.90 sum.
        assertEquals("8.90", review.findViewById<TextView>(R.id.my_order_sum_number).text.toString())
    }
}
