/*
 * Turns a list of bill template items into printable items for one order, filling the ##…##
 * placeholders with order data. toBuildPrintTicket walks the template in order and hands each item
 * to a compose function that appends zero or one item to the result. Placeholder text is resolved
 * by detectDynamicField, which finds the key in listJ and branches on its position. A table whose
 * first cell is a product, tax or payment placeholder is expanded into one row per order line, tax
 * bucket or payment, and each row's index is then used as the line for that row's values. Tax rows
 * and tax totals read taxList, which defineTaxList fills while a tax table is expanded and which
 * persists in this singleton between calls.
 */
package com.brirolin.appwards.utils.billprinter

import com.brirolin.appwards.entities.Order
import com.brirolin.appwards.entities.OrderConverter
import com.brirolin.appwards.ui.payement.EnumPayment
import com.brirolin.appwards.utils.Utils
import java.text.SimpleDateFormat
import java.util.Date

object BillBuilder {

    /**
     * One tax bucket from defineTaxList: ttc sums the after-tax amounts of the matching order
     * lines, ht sums the same amounts with the tax taken out, and taxSum is ttc minus ht.
     */
    data class Tax(
        val name: String,
        val rate: Double,
        var ht: Double,
        var taxSum: Double,
        var ttc: Double
    )

    /**
     * These three tags are both keys in listJ and markers that detectDynamicField returns, so
     * composeWithPrintRow can tell which kind of row expansion a table needs.
     */
    private const val dynamicRowsProduct = "dynamicRowsProduct"
    private const val dynamicRowsTaxes = "dynamicRowsTaxes"
    private const val dynamicRowsPayment = "dynamicRowsPayment"
    /**
     * Shared by every call on this object and replaced wholesale by defineTaxList; the tax row and
     * tax total placeholders read whatever it last held.
     */
    private var taxList = mutableListOf<Tax>()
    /**
     * detectDynamicField picks its branch by index into this list (listJ[14] is the HT cell, for
     * example), so inserting or reordering entries changes which value each placeholder prints.
     */
    private val listJ = listOf(
        "##orderNumber##",
        "##currentDate##",
        "##orderProductName##",
        "##orderProductquantity##",
        "##orderProductamountAfterTax##",
        "##orderProductformatPrice##",
        dynamicRowsProduct,
        "##clientIdentity##",
        "##clientAdresses##",
        "##totalDiscount##",
        "##totalLoyalty##",
        "##billSum##",
        "##ecoTax##",
        "##orderTaxName##",
        "##orderTaxHT##",
        "##orderTaxNumber##",
        "##orderTaxTTC##",
        dynamicRowsTaxes,
        "##orderHTAmount##",
        "##orderNumberTaxAmount##",
        "##orderTTCAmount##",
        "##totalBeforeDiscount##",
        "##paymentMethod##",
        "##paymentAmount##",
        dynamicRowsPayment,
        "##orderJson##"

    )

    /**
     * A null itemList gives an empty result, images are copied through unchanged and any other
     * subtype is dropped.
     */
    fun toBuildPrintTicket(order: Order, itemList : List<ItemBill>?): List<ItemBill>{
        val result = mutableListOf<ItemBill>()
        itemList?.map {
            when(it){
                is ItemBill.Text -> {
                    composeWithPrintText(result, it,order)
                }
                is ItemBill.Separator -> {
                    composeWithPrintSeparator(result)
                }
                is ItemBill.Table -> {
                    composeWithPrintRow (result,it, order)
                }
                is ItemBill.Image -> {
                    result.add(it)
                }
                is ItemBill.NewLine -> {
                    composeWithNewPrintLine(result,it)
                }
                is ItemBill.QRCode -> {
                    composeWithPrintQrCode(result,it,order)
                }
                else -> {}
            }
        }
        return result
    }

    private fun composeWithNewPrintLine(result : MutableList<ItemBill> , newLine : ItemBill.NewLine){
        // A null value means one line, and the output always holds one newline more than the
        // count: a value of 2 yields three.
        val length = newLine.value?.toInt() ?: 1
        result.add(
            ItemBill.Text(
                "TEXT",
                "\n".repeat(length).plus("\n")
                , null,
                null,
                null
            )
        )
    }

    private fun composeWithPrintSeparator(result: MutableList<ItemBill>){
        // Skipping a separator that directly follows another keeps consecutive separators from
        // printing twice; every separator is emitted with the fixed width "38".
        if(result.lastOrNull() !is ItemBill.Separator){
            result.add(ItemBill.Separator("SEPARATOR", "38"))
        }
    }

    private fun composeWithPrintText(result: MutableList<ItemBill>, text : ItemBill.Text, order: Order){
        // A text item with a null value is dropped. The trailing newline makes each text item end
        // its own printed line.
        text.value?.let {
            val info = detectDynamicField(it,order,null)
            result.add(
                ItemBill.Text(
                    "TEXT",
                    info.plus("\n"),
                    text.isBold,
                    text.fontSize,
                    text.alignment
                )
            )
        }
    }

    private fun composeWithPrintQrCode(result: MutableList<ItemBill>, qrCode: ItemBill.QRCode, order: Order){
        qrCode.value?.let {
            val info = detectDynamicField(it,order,null)
            result.add(
                ItemBill.QRCode(
                    "QRCODE",
                    info))
        }
    }

    private fun composeWithPrintRow (result: MutableList<ItemBill>, table : ItemBill.Table, order: Order){
        val rowsToPrint = mutableListOf<SingleRow>()
        table.rows?.let {
            val firstValue = it[0].values!![0].value
            val dynamicField = detectDynamicField(firstValue, order, 0)
            when (dynamicField) {
                dynamicRowsTaxes -> {
                    // defineTaxList must run before the cells are resolved, because the tax cell
                    // placeholders index taxList by row.
                    defineTaxList(order)
                    rowsToPrint.addAll(replaceDynamicsIntoRows(dynamicRowsTaxes, taxList.size, it))
                }
                dynamicRowsPayment -> {
                    // With no payments list one row is still produced; its payment cells resolve
                    // to "" and the row-drop check below removes it if the last cell is one of
                    // them.
                    val paymentLines = order.payments?.size ?: 1
                    rowsToPrint.addAll(replaceDynamicsIntoRows(dynamicRowsPayment, paymentLines, it))
                }
                dynamicRowsProduct -> {
                   rowsToPrint.addAll(replaceDynamicsIntoRows(dynamicRowsProduct, order.orderLines.size, it))
                }
                else -> rowsToPrint.addAll(it)
            }
            val rowInfo = mutableListOf<SingleRow>()
            // The row index doubles as the order line, tax or payment index for every placeholder
            // in that row.
            for (rowIndex in rowsToPrint.indices){
                val rowData = rowsToPrint[rowIndex]
                val rowValues = mutableListOf<SingleRowValue>()
                rowData.values?.map {
                    val result = detectDynamicField(it.value,order,rowIndex)
                    rowValues.add(
                        SingleRowValue(
                            result,
                            it.isBold,
                            it.fontSize
                        ))
                }
                // Widths and alignments must be non-null and at least as long as the cells; they
                // are cut to the number of cells.
                val rowWidths = rowData.values.orEmpty().indices.map { rowData.widths!![it] }.toMutableList()
                val rowAlignments = rowData.values.orEmpty().indices.map { rowData.alignments!![it] }.toMutableList()
                // A row whose last cell resolves to "" is left out, for example a payment amount
                // when the order has no payments.
                if (rowValues.last().value != ""){
                    rowInfo.add(SingleRow(rowValues,rowWidths,rowAlignments))
                }
            }
            // A table whose rows were all left out adds nothing to the result.
            if(rowInfo.isNotEmpty()){
                result.add(ItemBill.Table("TABLE", rowInfo))
            }
        }
    }

    private fun defineTaxList(order: Order) {
        val result = mutableListOf<Tax>()
        // One bucket per distinct (rate, name) pair; lines with no tax form the (null, null) pair.
        val listTax = order.orderLines.map { Pair(it.tax?.percentage, it.tax?.name) }.distinct()

        listTax.map {
            // A null tax name becomes the text "null" through toString.
            val newTax = Tax(it.second.toString(), it.first ?: 0.0, 0.0, 0.0, 0.0)
            for (item in order.orderLines) {
                if (item.tax?.percentage == it.first) {
                    // Lines without a tax rate are treated as 0 %
                    val HT = (it.first ?: 0.0)?.plus(100) ?.div(100)
                    // Example: at rate 20 a line with amountAfterTax 12.0 is divided by 1.2,
                    // adding 10.0 to ht and 12.0 to ttc, so taxSum becomes 2.0.
                    newTax.ht += item.amountAfterTax / (HT ?: 0.0)
                    newTax.ttc += item.amountAfterTax ?: 0.0
                }
            }
            newTax.taxSum = newTax.ttc?.minus(newTax.ht) ?: 0.0
            result.add(newTax)
        }
        // Buckets are ordered by ascending rate, which fixes the row index each tax row uses.
        taxList = result.sortedBy { it.rate }.toMutableList()
    }

    private fun replaceDynamicsIntoRows(tag : String, sizeList : Int, rows : List<SingleRow>): MutableList<SingleRow> {
        val result = mutableListOf<SingleRow>()
        // Writes the tag into the first cell of the template's first row, so each expanded row's
        // first cell resolves to that row's product name, tax name or payment method. Only the
        // first template row is copied; any others are dropped.
        rows[0].values!![0].value = tag
        if (sizeList >= 0){
            for (index in 0..sizeList) {
                val replacement = SingleRow(rows[0].values,rows[0].widths,rows[0].alignments)
                result.add(replacement)
            }
        }
        // The loop makes sizeList + 1 copies and this removes one, leaving one row per entry:
        // three order lines give three rows, zero give none.
        result.removeAt(0)
        return result
    }

    private fun detectDynamicField(text: String, order: Order, line: Int?): String {
        if (listJ.any { text.contains(it) }) {
            // single throws if one text holds more than one key, so each template string may carry
            // only one placeholder.
            val result = listJ.single { text.contains(it) }
            when (result) {
                listJ[0] -> return text.replace(listJ[0], order.orderNumber)
                listJ[1] -> {
                    // Stamps the moment the bill is built, in the device's default time zone.
                    val dateFormatter = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
                    val dateNow = dateFormatter.format(Date())
                    return text.replace(listJ[1], dateNow)
                }
                // The product name placeholder returns only the tag; the name itself is printed
                // when the expanded row's tag cell is resolved with a line index.
                listJ[2] -> return dynamicRowsProduct
                listJ[3] -> line?.let { return text.replace(listJ[3], order.orderLines[it].quantity.toString()) }
                listJ[4] -> line?.let {
                    val prix = order.orderLines[it]
                    val amountAfterTax
                        = Utils.twoDecimalAfterEuro(prix.amountAfterTax / prix.quantity)
                    return  text.replace(listJ[4], amountAfterTax)
                }
                listJ[5] -> line?.let {
                    return  text.replace(
                        listJ[5], Utils.twoDecimalAfterEuro(order.orderLines[it].amountAfterTax))
                }
                dynamicRowsProduct -> line?.let {
                    val name = order.orderLines[it].productOrderLine?.name ?: ""
                    return text.replace(dynamicRowsProduct, name)
                }
                // The client identity placeholder prints the order comment, or nothing when it is
                // null or empty.
                listJ[7] -> {
                    val comment = order.comment
                    return  text.replace(
                        listJ[7],
                        if(comment.isNullOrEmpty()){""} else {comment}
                    )
                }
                listJ[9] -> return text.replace(listJ[9], orderFieldsDiscount(order))
                // Example: amountAfterTax 50.0 and discount 5.0 print 45.0 as formatted by
                // Utils.twoDecimalAfterEuro.
                listJ[11] -> return text.replace(listJ[11],
                    Utils.twoDecimalAfterEuro(order.amountAfterTax - order.discount).toString())
                listJ[13] -> return dynamicRowsTaxes
                listJ[14] -> line?.let { return text.replace(listJ[14], Utils.twoDecimalAfterEuro(taxList[it].ht)) }
                listJ[15] -> line?.let { return text.replace(listJ[15], Utils.twoDecimalAfterEuro(taxList[it].taxSum)) }
                listJ[16] -> line?.let { return text.replace(listJ[16], Utils.twoDecimalAfterEuro(taxList[it].ttc)) }
                dynamicRowsTaxes -> line?.let { return text.replace(dynamicRowsTaxes, taxList[it].name) }
                // These totals sum taxList as last filled, so they match this order only when a
                // tax table appears earlier in the same template.
                listJ[18] -> return text.replace(listJ[18], Utils.twoDecimalAfterEuro(taxList.sumOf { it.ht }))
                listJ[19] -> return text.replace(listJ[19], Utils.twoDecimalAfterEuro(taxList.sumOf { it.taxSum }))
                listJ[20] -> return text.replace(listJ[20], Utils.twoDecimalAfterEuro(taxList.sumOf{ it.ttc }))
                listJ[21] -> return text.replace(listJ[21], Utils.twoDecimalAfterEuro(order.amountAfterTax))
                listJ[22] -> return dynamicRowsPayment
                listJ[23] -> return if(order.payments.isNullOrEmpty() == true || line == null) {""} else {
                    text.replace(listJ[23], Utils.twoDecimalAfterEuro((order.payments!![line]).amount))
                }

                // A payment with no method id is named as id 1.
                dynamicRowsPayment -> return if(order.payments.isNullOrEmpty() == true || line == null) {""} else {
                    text.replace(
                        dynamicRowsPayment,
                        orderPaymentName(order.payments!![line].paymentMethod?.id ?: 1)
                    )
                }
                listJ[25] -> return text.replace(listJ[25], OrderConverter.compressOrder(order))
            }
            // Reached when a key has no branch (client addresses, loyalty and eco tax) or when a
            // per-row key is resolved without a line index.
            return ""
        }
        return text
    }

    private fun orderFieldsName
                (firstName : String?, lastName : String?, mobile : String?
    ) : String {
        if(firstName != null && lastName != null) {
            val info = StringBuilder()
            info.append(
                "$firstName $lastName\n"
            )
            mobile?.let {
                info.append(
                    "$it\n"
                )
            }
            return info.toString()
        }
        return ""
    }

    private fun orderFieldsAdress (adressLine : String?, zipCode : String?, city : String?) : String {
        if(adressLine != null && zipCode != null && city != null){
            return "$adressLine\n$zipCode $city"
        }
        return ""
    }

    /**
     * A discount of exactly 0.0 prints nothing; any other value prints with a leading minus sign.
     */
    private fun orderFieldsDiscount(order : Order): String =
        if(order.discount != 0.0) {
            "-${Utils.twoDecimalAfterEuro(totalDiscount(order))}"
        } else {
    ""
}
    private fun totalDiscount(order : Order):  Double =
        order.discount

    private fun orderFieldsLoyalty (loyalty : Double?) : String {
        return if(loyalty == null) {""} else {"-${Utils.twoDecimalAfterEuro(loyalty)}"}
    }

    private fun orderFieldsSum (total : Double, discount : Double?, loyalty : Double?) : String {
        val result = total.minus(discount ?: 0.0).minus(loyalty ?: 0.0)
        return Utils.twoDecimalAfterEuro(result)
    }

    /**
     * Ids that match neither payment kind print an empty label.
     */
    private fun orderPaymentName(value: Int): String {
        return when (value) {
            EnumPayment.valueOf(EnumPayment.PAYMENT_CASH) -> "Reste a payer"
            EnumPayment.valueOf(EnumPayment.PAYMENT_CARD) -> "Paiement en CB"
            else -> ""
        }
    }




}
