/*
 * Thin wrappers over SunmiPrinterService. Each call passes null as its callback, so no per-call
 * result or error comes back to the caller.
 */
package com.brirolin.appwards.utils.billprinter

import android.graphics.Bitmap
import com.sunmi.peripheral.printer.SunmiPrinterService

/*
 * The calls MyPrinter makes on the connected printer service. The printer keeps alignment, font
 * size and bold until they are set again.
 */

/** 0 left, 1 centre, 2 right. */
fun myAlignment(service: SunmiPrinterService, alignment: Int) {
    service.setAlignment(alignment, null)
}

fun myFont(service: SunmiPrinterService, size: Float) {
    service.setFontSize(size, null)
}

/** ESC E n: bold on (1) or off (0). */
fun runBold(service: SunmiPrinterService, bold: Boolean) {
    service.sendRAWData(byteArrayOf(0x1B, 0x45, if (bold) 1 else 0), null)
}

fun printAText(text: String?, service: SunmiPrinterService) {
    service.printText(text, null)
}

/** Widths are weights shared out over the paper's width. */
fun printATable(texts: Array<String>, widths: IntArray, alignments: IntArray, service: SunmiPrinterService) {
    // For example, widths 2 and 1 give the first column two thirds of the line and the second
    // column one third.
    service.printColumnsString(texts, widths, alignments, null)
}

fun printABitmapCustom(bitmap: Bitmap?, type: Int, service: SunmiPrinterService) {
    service.printBitmapCustom(bitmap, type, null)
}

/** Module size 6; error level L (0), so that the compressed order fits. */
fun printAQRCode(value: String?, service: SunmiPrinterService) {
    service.printQRCode(value, 6, 0, null)
    // Feeds one line after the code so that whatever is printed next does not touch it.
    service.lineWrap(1, null)
}

fun cutPaper(service: SunmiPrinterService) {
    service.cutPaper(null)
}
