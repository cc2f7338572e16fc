/*
 * Builds a list of printable ticket items from an order when constructed, then prints them on the
 * device's built-in Sunmi printer through the service that InnerPrinterManager hands to a bind
 * callback. Each public action (state query, single message, full ticket) binds anew and does its
 * work inside onConnected, so output happens after the call has already returned. Call getBitmap
 * before myPrinting: its background thread downloads the images into the shared ticket items, and
 * the print callback joins that thread before printing. The class also implements
 * SunmiPrinterService itself, but every override here does nothing or returns a fixed value; all
 * real printing goes through the connected service.
 */
package com.brirolin.appwards.utils.billprinter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import com.brirolin.appwards.entities.Loyalty
import com.brirolin.appwards.entities.Order
import com.brirolin.appwards.entities.OrderLine
import com.sunmi.peripheral.printer.InnerLcdCallback
import com.sunmi.peripheral.printer.InnerPrinterCallback
import com.sunmi.peripheral.printer.InnerPrinterManager
import com.sunmi.peripheral.printer.InnerResultCallback
import com.sunmi.peripheral.printer.InnerTaxCallback
import com.sunmi.peripheral.printer.SunmiPrinterService
import com.sunmi.peripheral.printer.TransBean
import java.io.IOException
import java.net.URL
import java.util.UUID

/**
 * The order and item list are only used once, in init, to build the ticket; the context is kept
 * for every later bindService call.
 */
class MyPrinter(
    private val context: Context,
    order: Order,
    itemList: List<ItemBill>?
) : SunmiPrinterService {

    /**
     * Built once in init and never replaced; getBitmap writes bitmaps into its Image items and
     * myPrinting reads them in list order.
     */
    private var printingTicket: List<ItemBill>? = null

    /**
     * Null until getBitmap runs, in which case myPrinting does not wait; each getBitmap call
     * replaces the previous thread reference.
     */
    private var bitmapThread: Thread? = null

    /**
     * Set by getState just before binding; the onConnected callback reads the field when it fires,
     * so after two quick getState calls both results go to the newer callback.
     */
    private lateinit var mCallback: PrinterStateCallback

    init {
        // With the secondary constructor this receives an empty order with no lines and a null
        // item list.
        printingTicket =
            BillBuilder.toBuildPrintTicket(order, itemList)

    }

    // Printer bound to an empty placeholder order
    constructor(context: Context) : this(
        context,
        Order(
            0,
            UUID.randomUUID().toString(),
            "",
            "",
            "",
            0.0,
            0.0,
            null,
            null,
            arrayListOf<OrderLine>(),
            null,
            arrayListOf<Loyalty>(),
            null,
            false,
            0L,
            ""
        ),
        null
    )


    /**
     * Reports the connected service's state code through the given callback; if onConnected
     * receives a null service, nothing is reported at all.
     */
    fun getState(activity: PrinterStateCallback) {
        mCallback = activity

        val callback: InnerPrinterCallback = object : InnerPrinterCallback() {
            override fun onConnected(service: SunmiPrinterService?) {
                if (service != null) {
                    // The code comes from the bound printer service, not from this class's own
                    // updatePrinterState, which always returns 0.
                    val state: Int = service.updatePrinterState()
                    mCallback.getPrinterState(state)
                }
            }

            override fun onDisconnected() {}
        }

        // Returns at once; the state arrives later through onConnected.
        InnerPrinterManager.getInstance().bindService(context, callback)
    }

    /**
     * Receives the raw state code from getState unchanged.
     */
    interface PrinterStateCallback {
        fun getPrinterState(value: Int)
    }

    /**
     * Prints one message with alignment 0, adds three blank lines and cuts, without using the
     * built ticket.
     */
    fun sylavexPrinting(message: String) {


        val callback: InnerPrinterCallback = object : InnerPrinterCallback() {
            override fun onConnected(service: SunmiPrinterService?) {
                service?.let {

                    myAlignment(it, 0)

                    printAText(message, it)

                    printAText("\n\n\n", it)
                    cutPaper(it)
                }
            }


            override fun onDisconnected() {
                TODO("Not yet implemented")
            }
        }

        InnerPrinterManager.getInstance().bindService(context, callback)

    }

    /**
     * Walks the ticket in order, setting alignment, font and boldness before each item, and cuts
     * once at the end; a null ticket prints nothing but still cuts.
     */
    fun myPrinting() {

        val callback: InnerPrinterCallback = object : InnerPrinterCallback() {
            override fun onConnected(service: SunmiPrinterService?) {
                service?.let {

                    // Waits for getBitmap's downloads, so the images are stored before printing.
                    bitmapThread?.join()
                    printingTicket?.forEach { item ->
                        when (item) {

                            is ItemBill.Image -> {
                                myAlignment(it, 1)
                                // Image bitmaps are only filled in by getBitmap; without it, or
                                // when a download failed, the bitmap passed here is null.
                                printABitmapCustom(
                                    item.bitmap,
                                    1, it
                                )
                            }

                            is ItemBill.Text -> {
                                // Every Text item sets all three styles, falling back to alignment
                                // 0, size 25 and not bold, so no style carries over from the item
                                // before.
                                myAlignment(it, item.alignment?.toInt() ?: 0)
                                myFont(it, (item.fontSize ?: 25).toFloat())
                                runBold(
                                    it,
                                    item.isBold ?: false
                                )
                                printAText(item.value, it)
                            }

                            is ItemBill.Separator -> {
                                myAlignment(it, 1)

                                // The line length depends on the model: for a value of 32 the
                                // result is 32 dashes on a K2_MINI and 16 elsewhere; 33 gives 16
                                // by integer division, and a null value gives an empty line.
                                val separatorSize = if (Build.MODEL.contains("K2_MINI")) {
                                    "─".repeat(item.value?.toInt() ?: 0)
                                } else {
                                    "─".repeat((item.value?.toInt() ?: 0) / 2)
                                }

                                // The leading space and trailing blank lines surround the dashes
                                // on paper.
                                printAText("\n $separatorSize \n\n", it)
                            }

                            is ItemBill.Table -> {
                                // Each row becomes one printed table line; texts, widths and
                                // alignments are gathered into parallel arrays, and a null list
                                // gives an empty array for that part.
                                item.rows?.forEach { rows ->
                                    val myText = arrayListOf<String>()
                                    rows.values?.forEach { t ->
                                        myText.add(t.value)
                                    }
                                    val myWidth = arrayListOf<Int>()
                                    rows.widths?.forEach { w ->
                                        myWidth.add(w.toInt())
                                    }
                                    val myAlign = arrayListOf<Int>()
                                    rows.alignments?.forEach { a ->
                                        myAlign.add(a.toInt())
                                    }
                                    myAlignment(it, 0)
                                    // Font size and boldness for the whole row come from its first
                                    // cell; a non-null but empty values list makes first() throw
                                    // NoSuchElementException.
                                    myFont(it, (rows.values?.first()?.fontSize ?: 25).toFloat())
                                    runBold(
                                        it,
                                        rows.values?.first()?.isBold ?: false
                                    )

                                    printATable(
                                        myText.toTypedArray(),
                                        myWidth.toIntArray(),
                                        myAlign.toIntArray(), it
                                    )
                                }
                            }

                            is ItemBill.QRCode -> {
                                myAlignment(it, 1)
                                printAQRCode(item.value, it)
                                // Alignment is reset to 0 after the code so the following item
                                // starts from it.
                                myAlignment(it, 0)
                            }
                            else -> {}
                        }
                    }
                    // Only one cut happens per ticket, after all items.
                    cutPaper(it)
                }
            }

            override fun onDisconnected() {
                TODO("Not yet implemented")
            }
        }

        InnerPrinterManager.getInstance().bindService(context, callback)

    }

    /**
     * Downloads each image item's URL on a new thread and stores the decoded bitmap on the item;
     * myPrinting waits for that thread. A failed download is only logged and leaves the bitmap
     * unchanged.
     */
    fun getBitmap() {
        // The thread starts immediately and downloads images one at a time, in ticket order.
        bitmapThread = Thread(Runnable {
            printingTicket?.forEach { it ->
                when (it) {
                    is ItemBill.Image -> {
                        try {
                            // A malformed URL raises MalformedURLException, which is an
                            // IOException and so is caught below.
                            val url = URL(it.url)
                            // BitmapFactory returns null when the stream cannot be decoded, so
                            // such an item ends up with a null bitmap.
                            val mbitmap = BitmapFactory.decodeStream(
                                url.openStream()
                            )
                            // Written on the background thread; Thread.join in myPrinting ensures
                            // the print callback sees this value.
                            it.bitmap = mbitmap
                        } catch (e: IOException) {
                            // Only IOException is caught; any other exception ends the thread and
                            // leaves later images without bitmaps.
                            e.printStackTrace()
                        }
                    }
                    else -> {}
                }
            }
        }).also { it.start() }
    }

    /**
     * SunmiPrinterService APIs
     */

    override fun printerInit(callback: InnerResultCallback?) {}

    override fun printerSelfChecking(callback: InnerResultCallback?) {}

    override fun getPrinterSerialNo(): String {
        return ""
    }

    override fun getPrinterVersion(): String {
        return ""
    }

    override fun getPrinterModal(): String {
        return ""
    }

    override fun getPrinterPaper(): Int {
        return 0
    }

    override fun getServiceVersion(): String {
        return ""
    }

    override fun updatePrinterState(): Int {
        return 0
    }

    override fun getPrintedLength(callback: InnerResultCallback?) {}

    override fun lineWrap(n: Int, callback: InnerResultCallback?) {}

    override fun sendRAWData(data: ByteArray?, callback: InnerResultCallback?) {}

    override fun setAlignment(alignment: Int, callback: InnerResultCallback?) {}

    override fun setFontName(typeface: String?, callback: InnerResultCallback?) {}

    override fun setFontSize(fontsize: Float, callback: InnerResultCallback?) {}

    override fun printTextWithFont(
        text: String?,
        typeface: String?,
        fontsize: Float,
        callback: InnerResultCallback?
    ) {
    }

    override fun printColumnsText(
        colsTextArr: Array<out String>?,
        colsWidthArr: IntArray?,
        colsAlign: IntArray?,
        callback: InnerResultCallback?
    ) {
    }

    override fun printBitmap(bitmap: Bitmap?, callback: InnerResultCallback?) {}

    override fun printBarCode(
        data: String?,
        symbology: Int,
        height: Int,
        width: Int,
        textposition: Int,
        callback: InnerResultCallback?
    ) {
    }

    override fun printQRCode(
        data: String?,
        modulesize: Int,
        errorlevel: Int,
        callback: InnerResultCallback?
    ) {
    }

    override fun print2DCode(
        data: String?,
        symbology: Int,
        modulesize: Int,
        errorlevel: Int,
        callback: InnerResultCallback?
    ) {
    }

    override fun printOriginalText(text: String?, callback: InnerResultCallback?) {}

    override fun printText(text: String?, callback: InnerResultCallback?) {}

    override fun commitPrinterBuffer() {}

    override fun exitPrinterBuffer(clean: Boolean) {}

    override fun commitPrinterBufferWithCallback(callback: InnerResultCallback?) {}

    override fun exitPrinterBufferWithCallback(clean: Boolean, callback: InnerResultCallback?) {}

    override fun enterPrinterBuffer(clean: Boolean) {}

    override fun clearBuffer() {}

    override fun sendLCDCommand(flag: Int) {}

    override fun sendLCDString(string: String?, callback: InnerLcdCallback?) {}

    override fun sendLCDDoubleString(
        topText: String?,
        bottomText: String?,
        callback: InnerLcdCallback?
    ) {
    }

    override fun sendLCDFillString(
        string: String?,
        size: Int,
        fill: Boolean,
        callback: InnerLcdCallback?
    ) {
    }

    override fun sendLCDMultiString(
        text: Array<out String>?,
        align: IntArray?,
        callback: InnerLcdCallback?
    ) {
    }

    override fun sendLCDBitmap(bitmap: Bitmap?, callback: InnerLcdCallback?) {}

    override fun commitPrint(

        printBytes: Array<out TransBean>?,
        callback: InnerResultCallback?
    ) {
    }

    override fun cutPaper(callback: InnerResultCallback?) {}

    override fun openDrawer(callback: InnerResultCallback?) {}

    override fun updateFirmware() {}

    override fun getFirmwareStatus(): Int {
        return 0
    }

    override fun getPrinterBBMDistance(): Int {
        return 0
    }

    override fun getPrinterDensity(): Int {
        return 0
    }

    override fun getPrinterMode(): Int {
        return 0
    }

    override fun tax(data: ByteArray?, callback: InnerTaxCallback?) {}

    override fun printBitmapCustom(
        bitmap: Bitmap?,
        type: Int,
        callback: InnerResultCallback?
    ) {
    }

    override fun printColumnsString(
        colsTextArr: Array<out String>?,
        colsWidthArr: IntArray?,
        colsAlign: IntArray?,
        callback: InnerResultCallback?
    ) {
    }

    override fun labelLocate() {}

    override fun labelOutput() {}

    /**
     * This fixed value and the forced-style flags below returning true are never read by the
     * printing paths above.
     */
    override fun getDrawerStatus(): Boolean {
        return true;
    }

    override fun setPrinterStyle(style: Int, value: Int) {}

    override fun getPrinterFactory(callback: InnerResultCallback?) {}

    override fun getForcedDouble(): Int {
        return 0
    }

    override fun getForcedRowHeight(): Int {
        return 0
    }

    override fun isForcedUnderline(): Boolean {
        return true
    }

    override fun isForcedBold(): Boolean {
        return true
    }

    override fun isForcedAntiWhite(): Boolean {
        return true
    }

    override fun getCutPaperTimes(): Int {
        return 0
    }

    override fun getOpenDrawerTimes(): Int {
        return 0
    }

    override fun autoOutPaper(callback: InnerResultCallback?) {}

    override fun getFontName(): Int {
        return 0
    }

    // Not a binder: this class is never sent to another process.
    override fun asBinder(): IBinder? {
        return null
    }


}
