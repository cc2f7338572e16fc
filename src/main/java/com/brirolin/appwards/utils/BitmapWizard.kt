/*
 * Downloads remote images, stores them as PNG files in a folder, and checks or deletes those files
 * by name. The string constants serve as file names. saveImages writes each download to
 * path/name+userId, so a later ifImageExist or deleteImage call must pass that same name with the
 * user id appended. Failures are logged and swallowed, never thrown: saveImages skips the failed
 * entry, saveBitmap returns false, and the decoding helpers return null.
 */
package com.brirolin.appwards.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL

object BitmapWizard {

    const val HEADER_IMAGE = "HeaderImage"

    const val SCAN_QR_CODE_BUTTON_IMAGE= "ScanQrCodeButtonImage"


    const val CASH_PAYMENT_BUTTON_IMAGE = "CashPaymentButtonImage"
    const val CREDIT_CARD_PAYMENT_BUTTON_IMAGE = "CreditCardPaymentButtonImage"

    const val GO_TO_COUNTER_IMAGE = "GoToCounterImage"
    const val ORDER_SUMMARY_SCREEN_CENTRAL_IMAGE = "OrderSummaryScreenCentralImage"


    const val SEARCH_IMAGE = "SearchImage"

    const val SEARCH_FAILED_IMAGE = "SearchFailedImage"
    const val SCAN_QR_CODE_IMAGE = "ScanQrCodeImage"
    const val SCAN_FAILED_IMAGE = "ScanFailedImage"

    const val PAYMENT_SUCCESS_IMAGE = "PaymentSuccessImage"
    const val PAYMENT_FAILED_IMAGE = "PaymentFailedImage"
    const val PIN_PAD_IMAGE= "PinpadImage"


    const val PLUS_BUTTON_IMAGE = "PlusButtonImage"
    const val MINUS_BUTTON_IMAGE = "MinusButtonImage"

    const val CATEGORIES_BACKGROUND_IMAGE = "CategoriesBackgroundImage"

    const val UNAVAILABLE_PRODUCT_IMAGE= "UnavailableProdutImage"


    const val TAKE_AWAY_BOTTOM_IMAGE = "TakeAwayButtonImage"
    const val ORDER_SUMMARY_SCREEN_BOTTOM_IMAGE = "OrderSummaryScreenBottomImage"

    const val PRODUCT_INFORMATION_IMAGE= "ProductInformationImage"


    const val START_SCREEN= "HomeBackgroundImage" 

    const val SEARCH_BUTTON_IMAGE= "SearchButtonImage"

    const val EDIT_BUTTON_IMAGE= "EditButtonImage"
    
    const val BY_APPWARDS_IMAGE= "ByAppwardsImage"

    const val MAIN_SCREEN_ORDERS_SUMMARY_TO_IMAGE= "MainScreenOrderSummaryTopImage"

    const val MAIN_SCREEN_ORDER_SUMMARY_BOTTOM_IMAGE= "MainScreenOrderSummaryBottomImage"

    const val MAIN_SCREEN_ORDER_SUMMARY_CENTRAL_IMAGE= "MainScreenOrderSummaryCentralImage"

    const val  ORDER_SUMMARY_SCREEN_TOP_IMAGE= "OrderSummaryScreenTopImage"

    const val HERE_BUTTON_IMAGE = "HereButtonImage"

    const val LOGIN_BUTTON_IMAGE = "LoginButtonImage"

    const val REGISTER_BUTTON_IMAGE = "RegisterButtonImage"

    const val CUSTOMER_PROFILE_IMAGE = "CustomerProfileImage"

    const val CUSTOMER_POINT_IMAGE = "CustomerPointsImage"

    const val CUSTOMER_GIFT_IMAGE = "CustomerGiftImage"



    // Downloads each URL and saves it as a PNG under path, named by the matching name plus the user id.
    fun saveImages(
        urls: List<String>, path: String,
        userId: Long, names: List<String>
    ) {
        // urls and names are paired by index. If names is shorter, the IndexOutOfBoundsException
        // is caught and logged like any other failure, so a third URL given with two names is
        // skipped.
        for ((index, url) in urls.withIndex()) {
            try {
                val bmp = downloadPicture(url)
                // The name and user id are joined with no separator, e.g. HeaderImage with user 42
                // gives path/HeaderImage42.
                val out = FileOutputStream(path + "/" + names[index] + userId)
                // If the download gave null, the file is still created by the stream above but
                // stays empty.
                bmp?.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.close()
            } catch (e: java.lang.Exception) {
                Log.e("BITMAP WIZARD", "IMAGE SAVE FAILED")
            }
        }
    }


    fun saveBitmap(
        bmp: Bitmap?,
        path: String, name: String
    ):Boolean {

        // Becomes true only when bmp is non-null and opening, writing and closing the file threw
        // nothing.
        var saved= false

         try {
             val out = FileOutputStream(path + "/" +  name)
            bmp?.compress(Bitmap.CompressFormat.PNG, 100, out)
             out.close()
             saved= bmp != null
         } catch (e: java.lang.Exception) {
             Log.e("BITMAP WIZARD", "IMAGE SAVE FAILED")

         }

        return saved
     }


    // Downloads and decodes the image at the given url.
    private fun downloadPicture(url: String?): Bitmap? {

        var bitmap: Bitmap? = null

        // A null url skips the network and yields null.
        if (url != null) {
            try {
                val istr: InputStream = URL(url).openStream()
                bitmap = BitmapFactory.decodeStream(istr)
                istr.close()
            } catch (e: java.lang.Exception) {
                Log.e("ERRROR", "ERRROR")
            }
        }
         return bitmap
    }


    /**
     * The JvmName gives this wrapper its own JVM name, since it and the URL.toBitmap extension
     * inside this object would otherwise both compile to toBitmap(URL).
     */
    @JvmName("toBitmapFromUrl")
    fun toBitmap(url: URL): Bitmap? = url.toBitmap()

    // Decodes the image at this url, or null on I/O failure.
    fun URL.toBitmap(): Bitmap? {

        return try {
            // Only IOException maps to null here; other exceptions reach the caller, and
            // decodeStream itself returns null for data it cannot decode.
            BitmapFactory.decodeStream(openStream())
        } catch (e: IOException) {
            null
        }
    }


    // path is the folder given to saveImages or saveBitmap.
    fun ifImageExist(name:String, path: String): Boolean {
         // File joins path and the child name, so the leading slash does not make the name
         // absolute.
         return File(path,"/$name").exists()
    }


    fun deleteImage(name: String, path: String): Boolean {
         return File(path,"/$name").delete()
    }



}
