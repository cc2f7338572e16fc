/*
 * Robolectric tests that turn an Order into printed output: createItemBillList parses a receipt
 * template, MyPrinter prints the items, and StandInPrinterService records each printed item in the
 * shared PRINTED list. Before each test the locale is set to France, PRINTED is cleared, a stub
 * server starts on a free port, and the template is fetched from its self-service settings. The
 * fixture order has three lines under two tax rates, so the expected tax rows can be checked by
 * hand. Test results are compared as text, with timestamps masked.
 */
package com.brirolin.appwards.utils.billprinter

import android.app.Application
import com.brirolin.appwards.data.api.AppWardsBearerService
import com.brirolin.appwards.data.api.AppWardsService
import com.brirolin.appwards.entities.*
import com.brirolin.appwards.stubserver.AppServerStub
import com.brirolin.appwards.utils.Utils
import com.sunmi.peripheral.printer.StandInPrinterService
import com.sunmi.peripheral.printer.StandInPrinterService.PRINTED
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

// The receipt as the payment screens print it, read back from the printer stand-in.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReceiptTest {
    private lateinit var server: AppServerStub
    /**
     * A getter, so each use reads the current test's application.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val t10 = Tax("t10", "TVA 10%", 10.0)
    private val t55 = Tax("t55", "TVA 5,5%", 5.5)
    /**
     * The separator as it is printed: newline, space, 19 line characters, space, two newlines.
     */
    private val sep = "\n ${"─".repeat(19)} \n\n"

    @Before fun start() {
        // Fixed so that number and date formatting do not depend on the host's default locale.
        Locale.setDefault(Locale.FRANCE)
        // PRINTED is shared and static. It is cleared so that each test reads only its own output.
        PRINTED.clear()
        // Port 0 takes a free port; baseUrl gives the URL of that port to the service.
        server = AppServerStub.start(0)
        System.setProperty(AppWardsService.BASE_URL_PROPERTY, server.baseUrl())
        // As TouchOrScanViewModel fills it from the server's settings.
        Utils.publicApiKey = "pk-7f3a9c2e51d84b06"
        // The first template is used. If the server sends none, the template is null.
        Utils.ticketTemplate = runBlocking { AppWardsBearerService.create().getSelfService() }
            .receiptTemplates.firstOrNull()?.template
    }

    @After fun stop() = server.stop()

    /**
     * Builds an order line with the given price, quantity and tax. It has no comment and no src.
     */
    private fun line(id: String, name: String, quantity: Int, amount: Double, tax: Tax) = OrderLine(
        productId = id, quantity = quantity, amountAfterTax = amount, comment = null, tax = tax, src = null,
        productOrderLine = ProductOrderLine(id, name))

    /**
     * The total 29.22 is 22.00 + 4.22 + 3.00 from the three lines.
     */
    private fun order(discount: Double, payment: Payments?) = Order(1, "p-1", "B1#12", "", "", 29.22, discount,
        "Alice", null, arrayListOf(line("prd-burger", "Burger", 2, 22.0, t10),
            line("prd-frites", "Frites", 1, 4.22, t55), line("prd-cola", "Cola", 1, 3.0, t10)),
        null, arrayListOf(), payment?.let { mutableListOf(it) }, false, 0L, "")

    /**
     * The dd/MM/yyyy HH:mm:ss timestamp is replaced with <date>, so the expected text does not
     * depend on the clock.
     */
    private fun print(order: Order, template: String? = Utils.ticketTemplate): String {
        MyPrinter(context, order, createItemBillList(context, template)).myPrinting()
        return StandInPrinterService.receiptText().replace(Regex("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"), "<date>")
    }

    @Test fun serverTemplatePrintsTheCardPaidOrder() {
        val order = order(0.0, Payments(7, PaymentMethod(2, "PAYMENT_CARD"), 29.22))
        // Worked tax rows: 4.22 at 5.5% is 4.00 before tax + 0.22 tax. At 10%, 22.00 + 3.00 =
        // 25.00 is 22.73 + 2.27. So the totals are 26.73 before tax and 0.22 + 2.27 = 2.49 tax.
        assertEquals("Burger & Co\n12 rue des Halles, 69001 Lyon\nCommande B1#12\n<date>\nAlice\n$sep" +
                "Burger\t2\t22€00\nFrites\t1\t4€22\nCola\t1\t3€00\n$sep" +
                // tax rows by rate; no discount row when there is no discount
                "TVA 5,5%\t4€00\t0€22\t4€22\nTVA 10%\t22€73\t2€27\t25€00\n" +
                "Total HT\t26€73\nTVA\t2€49\nTotal TTC\t29€22\nPaiement en CB\t29€22\n\n\n\n" +
                "Merci de votre visite !\n\n\n\n\n", print(order))
        val title = PRINTED.first { it.text == "Commande B1#12\n" }
        // The order title must be bold, centred (alignment 1) and at size 28.
        assertTrue(title.bold && title.alignment == 1 && title.fontSize == 28f)
        assertTrue(PRINTED.first { it.text.startsWith("Total TTC") }.bold)
        val qr = PRINTED.single { it.kind == StandInPrinterService.QR_CODE }
        // The single QR code must hold the compressed order.
        assertEquals(OrderConverter.compressOrder(order), qr.text)
        assertEquals(1, qr.alignment)
        // The print job must end with a paper cut.
        assertEquals(StandInPrinterService.CUT, PRINTED.last().kind)
    }

    @Test fun discountAndPaymentRows() {
        val cash = print(order(2.0, Payments(8, PaymentMethod(1, "PAYMENT_CASH"), 27.22)))
        assertTrue(cash.contains("Remise\t-2€00\n"))
        // Worked: with a discount of 2.00 the total is 29.22 - 2.00 = 27.22. A cash payment prints
        // Reste a payer where a card payment prints Paiement en CB.
        assertTrue(cash.contains("Total TTC\t27€22\nReste a payer\t27€22\n\n\n"))
        PRINTED.clear()
        // Not paid yet: no payment row
        assertTrue(print(order(0.0, null)).contains("Total TTC\t29€22\n\n\n\n"))
    }

    @Test fun eachPrintType() {
        // One template with each print type, plus two separators in a row, a null text and an
        // unfilled tag.
        val template = """[{"printType":"IMAGE","value":"${server.baseUrl()}media/logo.png"},
            {"printType":"SEPARATOR","value":"38"},{"printType":"TEXT","value":null},
            {"printType":"SEPARATOR","value":"38"},{"printType":"BARCODE","value":"1"},
            {"printType":"TEXT","value":"##ecoTax##"},{"printType":"NEWLINE","value":2},{"printType":"NEWLINE"},
            {"printType":"QRCODE","value":"Commande ##orderNumber##"}]"""
        val items = createItemBillList(context, template)!!
        val printer = MyPrinter(context, order(0.0, null), items)
        // getBitmap runs before myPrinting; the logo then prints as a 64x64 bitmap at the top.
        printer.getBitmap()
        printer.myPrinting() // waits for the logo's download
        // consecutive separators print once; an unknown type and a null text print nothing; an
        // unfilled tag prints an empty line; NEWLINE n feeds n + 1 lines (no value: 2)
        assertEquals(listOf("BITMAP 64x64 a1", "TEXT $sep a1", "TEXT \n a0", "TEXT \n\n\n a0", "TEXT \n\n a0",
            "QR_CODE Commande B1#12 a1", "FEED \n a1", "CUT  a0"),
            PRINTED.map { "${it.kind} ${it.text} a${it.alignment}" })
    }
}
