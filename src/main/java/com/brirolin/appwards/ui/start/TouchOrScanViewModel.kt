/*
 * The view model behind the start screen copies the stored self-service settings into shared
 * `Utils` fields, registers with EventBus and starts a foreground service when it is created.
 * EventBus messages drive most of its work: a socket message starts a catalogue download, an order
 * is saved locally, and a `MessageEvent` posts pending orders and uploads the payment log file. A
 * catalogue refresh fetches settings and products from the server and saves their pictures to the
 * files directory. It replaces the stored catalogue only when every picture was saved. Once past
 * its wait, every exit path clears `Utils.isRefreshingCatalog` and `Utils.refreshCatalogRequired`.
 */
package com.brirolin.appwards.ui.start

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brirolin.appwards.data.repository.AppWardsBearerRepository
import com.brirolin.appwards.data.repository.SylavexRepository
import com.brirolin.appwards.data.repository.OrderRepository
import com.brirolin.appwards.data.repository.ProductsRepository
import com.brirolin.appwards.data.repository.SelfServiceRepository
import com.brirolin.appwards.data.repository.TransactionRepository
import com.brirolin.appwards.data.repository.UserRepository
import com.brirolin.appwards.entities.AdviceDebitRequest
import com.brirolin.appwards.entities.AppwardsLog
import com.brirolin.appwards.entities.Order
import com.brirolin.appwards.entities.ProductsResponse
import com.brirolin.appwards.entities.SelfServiceResponse
import com.brirolin.appwards.socket.ConnectionEvent
import com.brirolin.appwards.socket.SocketMessage
import com.brirolin.appwards.ui.main.MyApplication
import com.brirolin.appwards.ui.payement.PaymentTerminal
import com.brirolin.appwards.utils.BitmapWizard
import com.brirolin.appwards.utils.ForegroundService
import com.brirolin.appwards.utils.MessageEvent
import com.brirolin.appwards.utils.Prefs
import com.brirolin.appwards.utils.Utils
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.gartavio.HyperLog
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.net.URL
import java.util.Calendar
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TouchOrScanViewModel @Inject constructor(
    @ApplicationContext application: Context,
    private val selfServiceRepository: SelfServiceRepository,
    private val appWardsRepository: AppWardsBearerRepository,
    private val orderRepository: OrderRepository,
    private val sylavexRepository: SylavexRepository,
    private val productsRepository: ProductsRepository,
    private val userRepository: UserRepository,
    private val transactionRepository: TransactionRepository
) :
    AndroidViewModel(application as Application) {

    /**
     * Set to true after `checkOrdersToSend` has gone through the unsent orders, and to false when
     * that whole pass throws. It is left unchanged when the repository returns null.
     */
    private val isInitializationOk = MutableLiveData<Boolean>()
    /**
     * Posted true by `getProducts` once the new empty order has been saved and
     * `Utils.currentOrderPrivateId` points to it.
     */
    val isResultOk = MutableLiveData<Boolean>()
    val paymentMerchantId = MutableLiveData<String>()
    val loyaltyQRCode = MutableLiveData<String>()
    /**
     * Holds at most one element, the latest stored advice debit, set by `checkAdviceDebitsToSend`.
     */
    val adviceDebitRequests = MutableLiveData<List<AdviceDebitRequest>>()


    /**
     * The settings lookup runs in a launched coroutine, so EventBus registration and the service
     * start happen before the `Utils` fields are filled. `eventChannel` is initialised after this
     * block runs, so the block must not use it.
     */
    init {
        viewModelScope.launch {

            // When no self service is stored, nothing is set and the `Utils` fields keep their
            // earlier values.
            selfServiceRepository.findSelfService()?.let {

                Utils.cachedTimeOut = it.timeoutInSeconds
                Utils.kioskId = it.id
                // A null reference falls back to "B1". Order numbers built in `checkOrdersToSend`
                // always use the literal "B1#" prefix, not this field.
                Utils.kioskReference = it.reference ?: "B1"
                // Only the first receipt template is used. It is null when the list is empty.
                Utils.ticketTemplate = it.receiptTemplates.firstOrNull()?.template
                Utils.lastConfigTimestamp = it.productsLastUpdated
                Utils.showBipperScreen = it.showBipperScreen
                Utils.showCustomerNameScreen = it.showCustomerNameScreen
                Firebase.crashlytics.setUserId(it.id)
            }
        }
        // Pairs with the unregister call in `onCleared`. EventBus calls the `onMessageEvent`
        // overloads by the type of the posted object.
        EventBus.getDefault().register(this)
        startBackgroundJob()
    }

    /**
     * With `receiveAsFlow`, each event reaches exactly one collector, so a second collector would
     * split the events between them.
     */
    private val eventChannel = Channel<TouchEvent>(Channel.BUFFERED)
    val eventsFlow = eventChannel.receiveAsFlow()

    override fun onCleared() {
        // Without this, EventBus would keep a reference to the cleared view model and keep calling
        // its handlers.
        EventBus.getDefault().unregister(this@TouchOrScanViewModel)
        super.onCleared()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ConnectionEvent) {
        // Stores the socket state on the application object, where code outside this class can
        // read it.
        getApplication<MyApplication>().isSocketConnected = event.isConnected
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SocketMessage) {
        // The POS asks for a new catalogue (REFRESH_BOARD_CATALOGUE): downloaded as when the
        // server's settings say it changed.
        Utils.refreshCatalogRequired = true
        // Setting the flag first makes `checkRefreshCatalog` skip its own download while this one
        // waits or runs, since its test requires `refreshCatalogRequired` to be false.
        refreshCatalogue(getApplication<MyApplication>().filesDir.absolutePath)
    }

    /** An order the POS hands the kiosk (REQUEST_ORDER_TO_BOARD): kept with the orders to send. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(order: Order) {
        // The order is only stored here. `checkOrdersToSend` posts it on a later `MessageEvent`.
        viewModelScope.launch { orderRepository.saveOrder(order) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {

        // Both calls launch their own coroutines, so posting orders and uploading the log run at
        // the same time rather than in order.
        checkOrdersToSend()

        val path = getApplication<MyApplication>().filesDir.absolutePath
        sendTransactionsLog(path)
    }


    /**
     * Builds one text made of a header, the whole content of `SylavexLog.log` in the given
     * directory, and status lines, then sends it as a single log. The file is left in place, so
     * its content is sent again on the next call.
     */
    fun sendTransactionsLog(mFilePath: String) {

        viewModelScope.launch {
            // header with merchant id and kiosk reference
            val stringBuilder = StringBuilder()
            stringBuilder.appendLine("---------- Sylavex logs ${PaymentTerminal.paymentMerchantId} - ${Utils.kioskReference} ----------")

            var anyLog = false
            val f = File(mFilePath + "/" + "SylavexLog.log")
            if (f.exists()) {
                stringBuilder.appendLine("file exists")
                val inputAsString = f.bufferedReader().use { it.readText() }
                stringBuilder.appendLine("inputString.isNotEmpty() : ${inputAsString.isNotEmpty()}")
                if (inputAsString.isNotEmpty()) {
                    stringBuilder.appendLine(inputAsString)
                    anyLog = true
                }
            }

            // `anyLog` stays false when the file is missing or empty, so a text containing only
            // the header is never sent.
            stringBuilder.appendLine("anyLog: ${anyLog}")

            // only send when the log file had content
            if (anyLog) {
                val log = AppwardsLog(stringBuilder.toString())
                appWardsRepository.sendLog(log)
            }
        }
    }

    /**
     * For each unsent order: it is deleted if already sent or without payments; otherwise it gets
     * a number if blank, is posted when its total is positive, then deleted. A failing post keeps
     * the order for the next pass and sends an error log. If that log call throws too, the outer
     * catch ends the whole pass and sets `isInitializationOk` to false.
     */
    fun checkOrdersToSend() {

        viewModelScope.launch {
            try {
                orderRepository.getOrdersNotSent()?.let { notSent ->

                    println("orders not sent: " + notSent.size)
                    notSent.forEach { order ->
                        // already sent or without payment: nothing to post
                        if (order.successSent || order.payments == null) {
                            // delete order
                            orderRepository.deleteOrder(order)
                        } else {
                            try {
                                val prefs = Prefs(getApplication())
                                // Example: with `numberPaidOrders` at 42, a blank number becomes
                                // "B1#42".
                                if (order.orderNumber == "") {
                                    order.orderNumber =
                                        "B1#" + prefs.numberPaidOrders
                                }
                                // Orders with a zero or negative total are deleted below without
                                // being posted.
                                if (order.amountAfterTax > 0) {
                                    appWardsRepository.postBearerOrder(order)
                                }
                                // Deletion comes only after the post returns, so an order whose
                                // post throws stays stored.
                                orderRepository.deleteOrder(order)
                            } catch (e: java.lang.Exception) {
                                val log = AppwardsLog("Error sending order: ${order.orderNumber}. - ${e.message}")
                                appWardsRepository.sendLog(log)

                                HyperLog.i("tryhard", "SEND FAILED TO SERVER exception message : ${e.message}")
                            }
                        }
                    }
                    isInitializationOk.value = true
                }
            } catch (e: Exception) {
                isInitializationOk.value = false
                HyperLog.e("tryhard", "exception : ${e.message}")
            }
        }
    }

    fun checkRefreshCatalog() {

        // Runs on the IO dispatcher because it makes a network call and writes to the repository.
        viewModelScope.launch(Dispatchers.IO) {

            var selfService: SelfServiceResponse? = null
            try {
                selfService = appWardsRepository.getSelfService()
            } catch (e: Exception) {
                HyperLog.e("TouchOrScanViewModel", "getSelfService error ${e.message}")
            }

            // Example: cached timestamp "A", server timestamp "B", no refresh pending, gives true.
            // A failed or null fetch ends the coroutine here.
            val newCatalog = selfService?.let {
                Utils.lastConfigTimestamp != it.productsLastUpdated && !Utils.refreshCatalogRequired
            } ?: return@launch

            if (newCatalog == true) {
                // The timestamp and flag are set before the download is launched, so a second call
                // in between sees the flag and does nothing.
                Utils.lastConfigTimestamp = selfService.productsLastUpdated
                Utils.refreshCatalogRequired = true

                // update self service
                selfServiceRepository.saveSelfService(selfService)

                val path = getApplication<MyApplication>().filesDir.absolutePath
                // `refreshCatalogue` fetches the settings again itself, then the products.
                refreshCatalogue(path)
            }
        }
    }

    fun deleteOldAdviceDebits() {
        viewModelScope.launch {
            sylavexRepository.deleteOldAdviceDebits()
        }
    }

    fun deleteTransactions() {
        viewModelScope.launch {
            transactionRepository.deleteOldTransactions()
        }
    }

    fun deletePreviousUsers() {
        viewModelScope.launch {
            userRepository.deleteAllUsers()
        }
    }

    fun checkAdviceDebitsToSend() {
        viewModelScope.launch {
            // Only the most recent advice debit is published, as a list of one. Nothing is
            // published when none is stored.
            sylavexRepository.getLastAdviceDebit()?.let {
                adviceDebitRequests.value = listOf(it)
            }
        }
    }

    fun deleteAdviceDebit(adviceDebit: AdviceDebitRequest) {
        viewModelScope.launch {
            sylavexRepository.deleteAdviceDebit(adviceDebit)
        }
    }

    /**
     * Publishes the stored registration URL and leaves the LiveData unchanged when no self service
     * is stored. `getPaymentMerchantId_2` below follows the same pattern for the merchant id.
     */
    fun getLoyaltyQRCode_2() {
        viewModelScope.launch {
            selfServiceRepository.findSelfService()?.let {
                loyaltyQRCode.value = it.loyaltyRegistrationUrl
            }
        }
    }


    fun getPaymentMerchantId_2() {
        viewModelScope.launch {

            selfServiceRepository.findSelfService()?.paymentMerchantId?.let {
                paymentMerchantId.value = it
            }
        }
    }

    /**
     * Starts a fresh local order whose private id is a new random UUID, also passed as the last
     * constructor argument. The product catalogue is loaded from the database only when `Utils`
     * has none cached.
     */
    fun getProducts() {
        viewModelScope.launch {
            val privateId = UUID.randomUUID().toString()

            if (Utils.productsResponse == null) {
                Utils.productsResponse = productsRepository.findProductsResponse()
            }

            // `let` runs after `saveOrder` returns, and its result is discarded. Only the side
            // effects matter.
            orderRepository.saveOrder(
                Order(
                    0,
                    privateId,
                    "",
                    Utils.kioskId,
                    "",
                    0.0,
                    0.0,
                    null,
                    null,
                    ArrayList(),
                    null,
                    ArrayList(),
                    null,
                    false,
                    Calendar.getInstance().timeInMillis,
                    privateId
                )
            ).let {
                Utils.currentOrderPrivateId = privateId
                // `postValue` hands the value to the main thread asynchronously, so observers see
                // it after this coroutine continues.
                isResultOk.postValue(true)
            }
        }
    }

    /**
     * Downloads settings, products and all pictures into `path`, then swaps in the new catalogue
     * only if every picture saved.
     */
    private fun refreshCatalogue(path: String) {
        HyperLog.d("TouchOrScanViewModel", "getProducts path $path")

        viewModelScope.launch(Dispatchers.IO) {

            // wait until the activity is on top
            while (!Utils.touchOrScanActivityInTop) {
                HyperLog.i("TouchOrScanViewModel", "activity not in the top wait")
                delay(1000)
            }

            Utils.isRefreshingCatalog = true
            var no_error = true
            try {

                var selfService: SelfServiceResponse? = null
                try {
                    selfService = appWardsRepository.getSelfService()
                } catch (e: Exception) {
                    HyperLog.e("TouchOrScanViewModel", "getSelfService error ${e.message}")
                }

                // Sets the same `Utils` fields as `init`, but from the server copy. The
                // Crashlytics user id is not updated here.
                selfService?.let {
                    HyperLog.i("TouchOrScanViewModel", "getSelfService success")
                    Utils.cachedTimeOut = it.timeoutInSeconds
                    Utils.kioskId = it.id
                    Utils.kioskReference = it.reference ?: "B1"
                    Utils.ticketTemplate = it.receiptTemplates.firstOrNull()?.template
                    Utils.lastConfigTimestamp = it.productsLastUpdated
                    Utils.showBipperScreen = it.showBipperScreen
                    Utils.showCustomerNameScreen = it.showCustomerNameScreen

                } ?: kotlin.run {
                    Utils.isRefreshingCatalog = false
                    Utils.refreshCatalogRequired = false
                    return@launch
                }

                val res = try {
                    appWardsRepository.getProductsResponse()
                } catch (e: Exception) {
                    HyperLog.e("TouchOrScanViewModel", "getProductsResponse exception : ${e.message}")
                    null
                }

                // Glide requires `clearDiskCache` to run off the main thread, which
                // `Dispatchers.IO` provides here. It runs even when the product fetch failed.
                Glide.get(getApplication()).clearDiskCache()

                // update self service
                selfServiceRepository.saveSelfService(selfService)

                res?.let {
                    HyperLog.i("TouchOrScanViewModel", "productsResponse is not null")
                    val catalog = arrayListOf<ProductsResponse>()
                    res.forEach {

                        // Only categories with `showInPos` equal to true enter the saved
                        // catalogue, and a null value counts as false. Pictures are still
                        // downloaded for every category.
                        if (it.showInPos == true) {
                            catalog.add(it)
                        }

                        // Each bitmap is saved under its category or product id inside the files
                        // directory, the category's when it has a picture.
                        if (it.picture != null) {
                            val categoryPicturePath = URL(it.picture!!.src)
                            // `async` followed at once by `await` makes each download finish
                            // before the next starts. A failed save only marks the error, and the
                            // loop continues.
                            if (!BitmapWizard.saveBitmap(
                                    viewModelScope.async { BitmapWizard.toBitmap(categoryPicturePath) }.await(),
                                    path,
                                    it.id
                                )
                            ) {
                                no_error = false
                            }
                        }

                            // Product pictures are fetched for every category, including those
                            // left out of the catalogue.
                            for (p in it.products) {

                                if (p.picture != null) {
                                    URL(p.picture!!.src).let { bitmapPath ->

                                        if (!BitmapWizard.saveBitmap(
                                                GlobalScope.async { BitmapWizard.toBitmap(bitmapPath) }.await(),
                                                path,
                                                p.id
                                            )
                                        ) {
                                            HyperLog.e("TouchOrScanViewModel", "BitmapWizard.saveBitmap error")
                                            no_error = false
                                        }
                                    }
                                }
                            }
                    }

                    // When any picture failed, the stored catalogue is kept. Pictures already
                    // written stay on disk. Both branches clear the flags, so a later socket
                    // message or timestamp change can start a new attempt.
                    if (no_error) {
                        productsRepository.deleteProductsResponse()
                        productsRepository.saveProductsResponse(catalog)
                        Utils.productsResponse = catalog
                        HyperLog.e("TouchOrScanViewModel", "update catalogue success")
                        Utils.isRefreshingCatalog = false
                        Utils.refreshCatalogRequired = false
                    } else {
                        HyperLog.e("TouchOrScanViewModel", "update catalogue failed")
                        Utils.isRefreshingCatalog = false
                        Utils.refreshCatalogRequired = false
                    }
                } ?: kotlin.run {
                    HyperLog.e("TouchOrScanViewModel", "productsResponse is null")
                    Utils.isRefreshingCatalog = false
                    Utils.refreshCatalogRequired = false

                    return@launch
                }
            } catch (e: Exception) {
                Utils.isRefreshingCatalog = false
                Utils.refreshCatalogRequired = false
                HyperLog.e("TouchOrScanViewModel", "refreshCatalog exception : ${e.message}")
            }
        }
    }

    private fun startBackgroundJob() {
        val serviceIntent = Intent(getApplication(), ForegroundService::class.java)
        // From Android O on, a service started this way must be started with
        // `startForegroundService`. The service must then call `startForeground` soon after it
        // starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getApplication<MyApplication>().startForegroundService(serviceIntent)
        } else {
            getApplication<MyApplication>().startService(serviceIntent)
        }
    }
}
