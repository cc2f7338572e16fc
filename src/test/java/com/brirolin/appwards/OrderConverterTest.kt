package com.brirolin.appwards

import com.brirolin.appwards.entities.*
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

/** The compressed order the receipt's QR code carries. */
class OrderConverterTest {
    private fun line(id: String, qty: Int, amount: Double, variants: List<SelectedVariants> = listOf(), combo: List<ComboProducts> = listOf()) =
        OrderLine(0, id, qty, amount, 0.0, null, null, false, null, ProductOrderLine(id, id, ArrayList(variants)), ArrayList(combo))

    @Test fun linesVariantsAndMenuChoicesInShortForm() {
        val price = { id: Int, v: Double -> arrayListOf(SelectedVariants(id, "#PRICE#", v)) }
        val order = Order(1, "p-1", "B7-12", "kiosk-0042", "cust-0001", 25.9, 2.0, null, null, arrayListOf(
            line("prd-cheese", 1, 10.5, listOf(SelectedVariants(112, "À point"), SelectedVariants(121, "Bacon", 1.0))),
            line("prd-menu", 1, 14.4, combo = listOf(ComboProducts("prd-cheese", 0, "Cheeseburger", price(7, 1.0)),
                ComboProducts("prd-juice", 1, "Jus", price(9, 0.5))))),
            OrderType(2, "TAKE_AWAY"), arrayListOf(Loyalty("cust-0001", 1, "SUBSTRACTION", 2.0, "lpr-5eur", "rw-5eur")),
            mutableListOf(Payments(1, PaymentMethod(2, "PAYMENT_CARD"), 23.9)), false, 0L, "ext-1")
        val json = JsonParser.parseString(OrderConverter.compressOrder(order)).asJsonObject
        assertEquals(JsonParser.parseString("""{"a":"ext-1","b":"cust-0001","c":"rw-5eur","d":"B7-12","e":25.9,"f":[""" +
            """{"fa":"prdese","fb":1,"fc":10.5,"fd":[{"b":0.0,"a":112},{"b":1.0,"a":121}],"fe":[]},""" +
            """{"fa":"prdenu","fb":1,"fc":14.4,"fd":[],"fe":[{"b":[{"b":1.0,"a":7}],"a":"prdese"},{"b":[{"b":0.5,"a":9}],"a":"prdice"}]}],""" +
            """"g":2,"h":2,"i":2.0}"""), json)
    }
}
