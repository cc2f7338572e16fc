/*
 * Runs card payments through a NEP payment client: it logs in, reserves the order amount, then
 * debits it, printing tickets and saving every request and response through the view model. All
 * state sits in the companion object, and the PaymentTerminal held in terminal is the callback
 * that both the client and the printer report to. startTransaction sends a one-time reservation.
 * Its response reaches transactionEnded, which calls oneTimeProcess and then startAdviceDebit, and
 * the debit's response goes to adviceDebitProcess. A successful debit prints the ticket and saves
 * the payment, a debit that hits a connection error is retried and then queued, and other failures
 * open the failure screen.
 */
package com.brirolin.appwards.ui.payement

import android.app.Activity
import android.content.Context.MODE_PRIVATE
import android.util.Log
import android.view.WindowManager
import com.brirolin.appwards.entities.AdviceDebitRequest
import com.brirolin.appwards.entities.Order
import com.brirolin.appwards.entities.PaymentMethod
import com.brirolin.appwards.entities.Payments
import com.brirolin.appwards.entities.Transaction
import com.brirolin.appwards.ui.start.TouchOrScanViewModel
import com.brirolin.appwards.utils.Prefs
import com.brirolin.appwards.utils.Utils
import com.brirolin.appwards.utils.billprinter.MyPrinter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sylavex.allpos.controller.AllPosClient
import com.sylavex.common.client.callback.UICallback
import com.sylavex.common.client.callback.UIRequest
import com.sylavex.common.client.controller.NepClient
import com.sylavex.common.client.model.Currency
import com.sylavex.common.client.model.GlobalStatus
import com.sylavex.common.client.model.LoadBalancingAlgorithm
import com.sylavex.common.client.model.LoginRequest
import com.sylavex.common.client.model.LoginResponse
import com.sylavex.common.client.model.TerminalInformation
import com.sylavex.common.client.model.TransactionRequest
import com.sylavex.common.client.model.TransactionResponse
import com.sylavex.common.client.model.TransactionType
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.logging.FileHandler
import java.util.logging.Logger
import java.util.logging.SimpleFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PaymentTerminal : UICallback, MyPrinter.PrinterStateCallback {
    /**
     * exitPaymentMethodWithFail triggers this callback through fetchLocalTransactionList; the
     * count it reports is ignored.
     */
    override fun fetchLocalTransactionListEnded(count: Int) {}

    override fun transactionEnded(transactionResponse: TransactionResponse?) {
        Log.i("SYLAVEX_PROCESS ACTIVI", this.hashCode().toString())

        if (transactionResponse != null) {
            Log.i("SYLAVEX_PROCESS ENDED: " + transactionResponse.entryMode, "" + transactionResponse)

            // Entry mode 0 labels the saved row as an advice debit and any other mode as a
            // reservation; the label only affects the stored record.
            val type =
                if (transactionResponse.entryMode == 0) TransactionType.ADVICE_DEBIT else TransactionType.ONE_TIME_RESERVATION
            // The row is keyed by the live transactionId field, including when the response
            // answers a resend from resendAdviceDebit.
            viewModel?.saveTransaction(
                Transaction(
                    0,
                    transactionId,
                    type.toString(),
                    transactionResponse.amount,
                    "RESPONSE",
                    transactionResponse.toString(),
                    Calendar.getInstance().timeInMillis
                )
            )

            Log.i("SYLAVEX_PROCESS", "BEFORE CHECK: $firstTransactionDone")
            // A non-zero entry mode is taken as the reservation's answer unless a debit response
            // has already arrived for this payment. In that case the response falls through to
            // adviceDebitProcess.
            if (transactionResponse.entryMode != 0 && !secondTransactionDone) {
                oneTimeProcess(transactionResponse)
                firstTransactionDone = true
                Log.i("SYLAVEX_PROCESS", "ONE TIME PROCESS: $firstTransactionDone")
            } else {
                // Once set, every later response in this payment goes to adviceDebitProcess,
                // whatever its entry mode, until startTransaction clears the flag.
                secondTransactionDone = true
                adviceDebitProcess(transactionResponse)
                Log.i("SYLAVEX_PROCESS", "AFTER ADVICE DEBIT: $firstTransactionDone")
            }

        }
    }

    override fun loginEnded(loginResponse: LoginResponse?) {
        if (loginResponse != null) {

            loginResponse.extendedResultList?.let {
                for (i in it.indices) {
                    // Resetting the stored date to a past value makes the date check in
                    // sylavexLogin fail, so the next call logs in again instead of returning
                    // early.
                    if (it[i] == 9) {// Result code 9: reset the login date and log in again
                        activity!!
                            .getSharedPreferences("SYLAVEX_SHARED_PREF", MODE_PRIVATE).edit()
                            .putString("SYLAVEX_LOGING", "01/01/1901").apply()
                        // The relogin runs on the main thread after a 6 second pause. Each 9 in
                        // the list schedules its own login.
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(6000)
                            // Reuses the activity, view model and merchant id stored by the last
                            // sylavexLogin call; the !! throws if they were never set.
                            sylavexLogin(filesDir, activity!!, touchViewModel!!, paymentMerchantId)
                        }
                    }
                }
                Log.i("tryhard", loginResponse.globalStatus.toString())
            }
        }
    }


    /**
     * The printer reports back through this callback after myPrinter.getState(terminal) in
     * oneTimeProcess. Any state other than 1 sets cantDeliver, which stays true until
     * startTransaction clears it.
     */
    override fun getPrinterState(state: Int) {
        if (state != 1) {
            cantDeliver = true
        }
    }

    override fun getTerminalInformationEnded(info: TerminalInformation?) {}

    /**
     * Answers every UI request from the client with an empty string and shows nothing on screen.
     */
    override fun postUIRequest(uiRequest: UIRequest?): String? {
        return ""
    }

    companion object {
        /**
         * This single instance is passed to AllPosClient and to MyPrinter.getState, so every
         * callback lands in it while the shared state lives in the companion.
         */
        var terminal = PaymentTerminal()

        /**
         * Assigned when the client is first created; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var fh: FileHandler
        var logger: Logger = Logger.getLogger("Sylavex")

        var order: Order? = null
        /**
         * Holds the order whose payment saveOrderPayment has already recorded, so a second call
         * for the same order line does nothing.
         */
        var orderInPrinting: Order? = null
        var payment: Payments? = null
        var activity: Activity? = null
        var filesDir: String = ""
        var nepClient: NepClient? = null
        var viewModel: PaymentViewModel? = null
        var touchViewModel: TouchOrScanViewModel? = null

        var firstTransactionDone = false
        var secondTransactionDone = false
        /**
         * Taken from the successful reservation response and sent back with the advice debit.
         */
        var adviceId: String = ""
        /**
         * Built from the current time in milliseconds by startTransaction; the reservation and its
         * debit share this id.
         */
        var transactionId = ""
        /**
         * The reservation's ticket, printed when the debit has to be queued after the last retry.
         */
        var customerTicket: String? = null

        var paymentMerchantId: String = ""
        /**
         * Order total in cents, for example 10.50 is stored as 1050.
         */
        var amount: Long = 0
        var cantDeliver = false

        /**
         * When true, exitPaymentMethodWithFail prints and cleans up but does not open the failure
         * screen.
         */
        var onBackPressed = false
        /**
         * Set by scanExtendedList on code 9; while true, oneTimeProcess and adviceDebitProcess
         * stop before sending or saving anything.
         */
        var updateSylavex = false
        /**
         * Non-null only while a queued debit is being resent; adviceDebitProcess reads it to tell
         * a resend from the live flow.
         */
        var currentRetryTransaction: AdviceDebitRequest? = null
        var triesCount = 0
        /**
         * Lives only in memory, so a new process always logs in again even if the stored date
         * matches today.
         */
        var loginDone = false

        /**
         * Returns true when it skips the login and false after sending a login request; the result
         * of that request arrives later in loginEnded.
         */
        fun sylavexLogin(filesDir: String, activity: Activity, viewModel: TouchOrScanViewModel, paymentMerchantId : String): Boolean {
            this.touchViewModel = viewModel
            this.activity = activity
            this.paymentMerchantId = paymentMerchantId
            // The client and log file handler are created once. Later calls reuse them, keeping
            // the first filesDir.
            if (nepClient == null) {
                this.filesDir = filesDir
                fh = FileHandler("$filesDir/SylavexLog.log")
                logger.addHandler(fh)
                val formatter = SimpleFormatter()
                fh.formatter = formatter

                nepClient = AllPosClient(
                    terminal,
                    logger,
                    activity.applicationContext,
                    false
                )
            }

            activity.window.addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )

            val prefLogin = activity.getSharedPreferences("SYLAVEX_SHARED_PREF", MODE_PRIVATE)
                .getString(
                    "SYLAVEX_LOGING", "01/01/1901"
                )

            // The stored string is compared with today's date formatted as dd/MM/yyyy. The reset
            // value in loginEnded and scanExtendedList never matches, so a login follows.
            if (prefLogin == SimpleDateFormat(
                    "dd/MM/yyyy"
                ).format(Date()) && loginDone
            ) {
                return true
            }
            var serverUrlList = arrayOf(
                "https://nepsa1.sylavex.com:443/nepweb135/trx" +
                        "?wsdl"
            )
            // This merchant id switches the server list to the qualification endpoint.
            if (paymentMerchantId == "TEST_MERCHANT_ID") {
                serverUrlList = arrayOf(
                    "https://qualif.sylavex.com:443/nepweb/" +
                            "ws?wsdl"
                )

            }
            val request = LoginRequest(
                paymentMerchantId,
                serverUrlList,
                LoadBalancingAlgorithm.FIRST_ALIVE, null
            )

            request.terminalType = 25
            // Silent mode pairs with postUIRequest, which answers every UI request with an empty
            // string.
            request.isSilentMode = true
            // A terminal on the network is reached at the address this setting gives; without it
            // the client's default (Bluetooth) link stays.
            request.terminalIp = activity.getSharedPreferences("SYLAVEX_SHARED_PREF", MODE_PRIVATE)
                .getString("SYLAVEX_TERMINAL_IP", null)

            nepClient?.login(request)
            // Set as soon as the request is sent, before loginEnded reports whether it worked.
            loginDone = true

            return false
        }

        /**
         * Resends a queued debit saved by retryAdviceDebit. Rows already marked sent (successSent
         * true) and rows without a transaction id are skipped, and a null flag counts as not sent.
         */
        fun resendAdviceDebit(adviceDebit: AdviceDebitRequest) {
            val currency = Currency("EUR", 2, 978)
            Log.i("SYLAVEX_PROCESS", "Retry advice debit transaction id : ${adviceDebit.transactionId}")
            if (adviceDebit.successSent != true) {
                if (!adviceDebit.transactionId.isNullOrEmpty()) {
                    // Marks the next debit response as a resend, so adviceDebitProcess deletes the
                    // queued row on success instead of printing and saving a payment.
                    currentRetryTransaction = adviceDebit
                    val request =
                        TransactionRequest(
                            TransactionType.ADVICE_DEBIT,
                            adviceDebit.amount,
                            currency, false, adviceDebit.transactionId
                        )
                    viewModel?.saveTransaction(
                        Transaction(
                            0,
                            adviceDebit.transactionId ?: "",
                            TransactionType.ADVICE_DEBIT.toString(),
                            adviceDebit.amount,
                            "REQUEST",
                            request.toString(),
                            Calendar.getInstance().timeInMillis
                        )
                    )
                    request.adviceId = adviceDebit.adviceId
                    // Every request carries a fresh millisecond timestamp as private data.
                    request.privateData = "App-" + System.currentTimeMillis()
                    nepClient?.startTransaction(request)
                }
            }
        }

        /**
         * FileHandler creation can throw IOException, which is declared here.
         */
        @Throws(IOException::class)
        fun startTransaction(
            filesDir: String,
            order: Order,
            activity: Activity,
            viewModel: PaymentViewModel
        ) {
            // Clears all per-payment state so that nothing from the previous order, including
            // retry counts and the printed-order guard, affects this one.
            this.onBackPressed = false
            PaymentTerminal.order = null
            this.orderInPrinting = null
            this.firstTransactionDone = false
            this.secondTransactionDone = false
            this.updateSylavex = false
            this.cantDeliver = false
            this.transactionId = ""
            this.adviceId = ""
            this.amount = 0
            this.triesCount = 0
            this.customerTicket = null
            if (nepClient == null) {
                this.filesDir = filesDir
                fh = FileHandler("$filesDir/SylavexLog.log")
                logger.addHandler(fh)
                val formatter = SimpleFormatter()
                fh.formatter = formatter
                nepClient = AllPosClient(
                    terminal,
                    logger,
                    activity.applicationContext,
                    false
                )
            }
            PaymentTerminal.order = order
            PaymentTerminal.activity = activity
            PaymentTerminal.viewModel = viewModel
            activity.window.addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )

            val currency = Currency("EUR", 2, 978)
            // For example, amountAfterTax 12.50 and discount 2.00 give Math.round(1050.0) = 1050
            // cents.
            amount = Math.round((order.amountAfterTax - order.discount) * 100)
            transactionId = System.currentTimeMillis().toString()
            Log.i("SYLAVEX_PROCESS", "TRANSACTION : $transactionId")
            Log.i("SYLAVEX_PROCESS AM. ONE", "$amount")
            Log.i("SYLAVEX_PROCESS ORDER", "$order")
            val request =
                TransactionRequest(
                    TransactionType.ONE_TIME_RESERVATION,
                    amount,
                    currency, false, transactionId
                )
            request.privateData = "App-" + System.currentTimeMillis()
            Log.i("SYLAVEX_PROCESS - " + TransactionType.ONE_TIME_RESERVATION, "$request")
            // The request is recorded before it is sent, so a row exists even if no response ever
            // comes.
            viewModel.saveTransaction(
                Transaction(
                    0,
                    transactionId,
                    TransactionType.ONE_TIME_RESERVATION.toString(),
                    amount,
                    "REQUEST",
                    request.toString(),
                    Calendar.getInstance().timeInMillis
                )
            )
            nepClient?.startTransaction(request)
        }

        /**
         * Runs on the reservation's response. The printer state query is asynchronous and only
         * updates cantDeliver through getPrinterState.
         */
        fun oneTimeProcess(transactionResponse: TransactionResponse) {
            val myPrinter = MyPrinter(activity!!.applicationContext)
            myPrinter.getState(terminal)
            if (transactionResponse.globalStatus == GlobalStatus.SUCCESS) {
                if (!scanExtendedList(transactionResponse.extendedResultList)) {
                    exitPaymentMethodWithFail(transactionResponse)
                } else if (!updateSylavex) {
                    adviceId = transactionResponse.adviceId
                    customerTicket = transactionResponse.customerTicket
                    startAdviceDebit()
                }
            } else {
                exitPaymentMethodWithFail(transactionResponse)
            }
        }

        /**
         * Reuses the amount, transactionId and adviceId of the current payment; retryAdviceDebit
         * calls it again unchanged for each retry.
         */
        fun startAdviceDebit() {
            Log.i("SYLAVEX_PROCESS", "${TransactionType.ADVICE_DEBIT}")
            Log.i("SYLAVEX_PROCESS", "TRANSACTION : $transactionId")
            Log.i("SYLAVEX_PROCESS", "MERCHANT TRANSACTION : $transactionId")
            Log.i("SYLAVEX_PROCESS ORDER", "$order")
            Log.i("SYLAVEX_PROCESS DELIVER", "$cantDeliver")

            val currency = Currency("EUR", 2, 978)

            val request =
                TransactionRequest(
                    TransactionType.ADVICE_DEBIT,
                    amount,
                    currency,
                    false, transactionId
                )
            request.adviceId = adviceId

            request.privateData = "App-" + System.currentTimeMillis()

            Log.i("SYLAVEX_PROCESS ADVICE ", "${adviceId ?: "null"}")
            // The view model must have been set by startTransaction; otherwise the !! throws
            // before anything is sent.
            viewModel!!.saveTransaction(
                Transaction(
                    0,
                    transactionId,
                    TransactionType.ADVICE_DEBIT.toString(),
                    amount,
                    "REQUEST",
                    request.toString(),
                    Calendar.getInstance().timeInMillis
                )
            )
            nepClient?.startTransaction(request)

            Log.i("SYLAVEX_PROCESS", "$request")
        }

        fun adviceDebitProcess(transactionResponse: TransactionResponse) {
            // A response counts as a resend only if resendAdviceDebit set currentRetryTransaction
            // and a view model is present.
            val isRetry = viewModel != null && currentRetryTransaction != null
            val gson = Gson()
            val type = object : TypeToken<AdviceDebitRequest?>() {}.type
            // A Gson round trip gives a separate copy of the queued request; a null field
            // serializes to "null" and reads back as null.
            val currentRequest =
                gson.fromJson<AdviceDebitRequest>(gson.toJson(currentRetryTransaction), type)
            // Cleared before any branch runs, so the next response is handled as live unless
            // another resend sets it again.
            currentRetryTransaction = null

            Log.i("SYLAVEX_PROCESS", "Advice Res -> Is Retry : ${isRetry.toString()}")

            if (transactionResponse.globalStatus == GlobalStatus.SUCCESS) {
                Log.i("SYLAVEX_PROCESS", "${TransactionType.ADVICE_DEBIT}")
                // Reset before scanning, so only a code 9 in this response stops the flow here.
                updateSylavex = false
                // A failing result code ends the live flow with a failure; for a retry the queued
                // row is kept for a later resend.
                val resultOk = scanExtendedList(transactionResponse.extendedResultList)
                if (!resultOk && !isRetry) {
                    exitPaymentMethodWithFail(transactionResponse, true)
                } else if (resultOk && !updateSylavex) {
                    if (isRetry) {
                        val currentViewModel = viewModel
                        if (currentViewModel != null && currentRequest != null) {
                            currentViewModel.deleteAdviceDebit(currentRequest)
                        }
                    } else {
                        Log.i("SYLAVEX_PROCESS", "YOUR TICKET :")
                        val ticket = transactionResponse.customerTicket
                        Log.i("SYLAVEX_PROCESS", transactionResponse.customerTicket)

                        // A zero amount, for example an order fully covered by its discount, is
                        // treated as a failure even though the debit succeeded.
                        if (amount > 0) {
                            val myPrinter = MyPrinter(activity!!.applicationContext)
                            myPrinter.sylavexPrinting(ticket)

                            // Printing is started before the payment is saved; saveOrderPayment
                            // guards against saving the same order line twice.
                            saveOrderPayment()
                        } else {
                            exitPaymentMethodWithFail(transactionResponse, true)
                        }
                    }
                }
            } else {
                // A failed resend changes nothing, so its queued row stays for a later
                // resendAdviceDebit.
                if (!isRetry) {
                    val isConnectionError =
                        hasConnectionError(transactionResponse.extendedResultList)
                    if (isConnectionError) {
                        Log.i("SYLAVEX_PROCESS", "Connection error")
                        retryAdviceDebit()
                    } else {
                        Log.i("SYLAVEX_PROCESS", "$transactionResponse")
                        exitPaymentMethodWithFail(transactionResponse, true)
                    }
                }
            }
        }

        /**
         * Asks the terminal for its last transaction with a zero amount and no id; the answer
         * comes back through transactionEnded like any other response.
         */
        fun getLastTransaction() {
            val request =
                TransactionRequest(
                    TransactionType.LAST_TRANSACTION,
                    0,
                    Currency("EUR", 2, 978),
                    false, null
                )
            nepClient?.startTransaction(request)
        }

        /**
         * Returns false when any code lies in 12..33. Code 9 also resets the login date, opens the
         * payment choice screen, sets updateSylavex and finishes the activity, even if the result
         * stays true.
         */
        fun scanExtendedList(ex: List<Int>): Boolean {
            // Every code is checked; one failing code is enough to return false, and a 9 triggers
            // its side effects whatever the other codes are.
            var success = true
            ex.forEach {
                if (it == 9) {// Result code 9: force a new login and go back to the payment choice
                    activity!!
                        .getSharedPreferences("SYLAVEX_SHARED_PREF", MODE_PRIVATE).edit()
                        .putString("SYLAVEX_LOGING", "01/01/1901").apply()
                    if (activity != null) {
                        activity!!.startActivity(
                            HowPayActivity.run(activity!!.applicationContext, true)
                        )
                    }
                    // Setting this flag stops oneTimeProcess and adviceDebitProcess from going
                    // further after the activity is finished.
                    updateSylavex = true
                    activity?.finish()
                }
                if (it in 12..33 || it == 33) { // Codes 12 to 33 mark the transaction as failed
                    success = false
                }
            }
            return success
        }

        /**
         * adviceDebitProcess uses this check to decide whether a failed live debit is retried or
         * ends in failure.
         */
        fun hasConnectionError(ex: List<Int>): Boolean {
            var isConnectionError = false
            ex.forEach {
                if (it == 108) { // Connection error
                    isConnectionError = true
                }
            }
            return isConnectionError
        }


        /**
         * Each failure before the limit schedules a new debit 5 seconds later. With triesCount
         * going 0, 1 and 2 to 3, three resends are sent, and the fourth failure reaches the
         * queueing branch.
         */
        fun retryAdviceDebit() {
            Log.i("SYLAVEX_PROCESS", "Retry advice debit ${triesCount.toString()}")

            if (triesCount < 3) {
                triesCount++
                CoroutineScope(Dispatchers.Main).launch {
                    delay(5000)
                    startAdviceDebit()
                }
            } else if (triesCount == 3) {
                Log.i("SYLAVEX_PROCESS", "Save advice debit in DB : $transactionId")
                // The reservation ticket is printed here because no debit ticket exists.
                printCustomerTicket(customerTicket)
                // Queued with successSent false so that resendAdviceDebit picks it up later.
                viewModel?.queueAdviceDebitRequest(
                    AdviceDebitRequest(
                        0,
                        adviceId,
                        transactionId,
                        amount,
                        Calendar.getInstance().timeInMillis,
                        false
                    )
                )

                // The customer is sent to the success screen even though the debit is still
                // pending in the queue.
                if (activity != null) {
                    activity!!.startActivity(
                        PayementSuccessfulActivity.run(activity!!.applicationContext)
                    )
                }
                activity?.finish()
            }
        }

        /**
         * Used on both reservation and debit failures. The ticket and local transaction list are
         * handled whenever a response is given, even if the screen change is suppressed.
         */
        fun exitPaymentMethodWithFail(
            transactionResponse: TransactionResponse?,
            isAdviceDebit: Boolean = false
        ) {
            if (transactionResponse != null) {
                printCustomerTicket(transactionResponse.customerTicket)
                // The client only fetches pending local transactions when the response reports at
                // least one.
                if (nepClient != null && transactionResponse.localTransactionsCount > 0) {
                    this.nepClient!!.fetchLocalTransactionList()
                }
            }

            // Skipped after the user pressed back, so the screen they navigated to stays in place.
            if (!onBackPressed && activity != null) {
                activity!!.startActivity(
                    PayementFailedActivity.run(activity!!.applicationContext, order)
                )
                activity?.finish()
            }
        }

        /**
         * Forwards the abort to the client if one exists; any outcome arrives through the usual
         * callbacks.
         */
        fun abort() {
            nepClient?.abort()
        }

        /**
         * A null ticket prints nothing. A non-null ticket needs activity to be set, or the !!
         * throws.
         */
        fun printCustomerTicket(ticket: String?) {
            if (ticket != null) {
                val myPrinter = MyPrinter(activity!!.applicationContext)
                myPrinter.sylavexPrinting(ticket)
            }
        }

        /**
         * Records the card payment for the current order once per order line. It is called from
         * adviceDebitProcess after a successful live debit.
         */
        fun saveOrderPayment() {
            val currentOrder = order
            if (currentOrder != null) {
                val orderLineId =
                    currentOrder.orderLineId

                // orderInPrinting is cleared by startTransaction, so only a repeat call within the
                // same payment is skipped.
                if (this.orderInPrinting == null || orderLineId != this.orderInPrinting!!.orderLineId
                ) {
                    this.orderInPrinting = order

                    val paymentMethod = EnumPayment.valueOf(EnumPayment.PAYMENT_CARD)
                    val mPayment = EnumPayment.valueOf(EnumPayment.PAYMENT_CARD)
                    val mPaymentMethod = PaymentMethod(mPayment, "")
                    // Converts cents back to euros, for example 1050 becomes 10.5.
                    val doublePaid = amount.toDouble() / 100
                    payment = Payments(paymentMethod, mPaymentMethod, doublePaid)

                    val prefs = Prefs(activity!!.applicationContext)
                    // The paid-order counter goes up by one per saved payment, for example 41 to
                    // 42, and becomes the number after the # in orderNumber.
                    prefs.numberPaidOrders = prefs.numberPaidOrders!! + 1
                    currentOrder.orderNumber =
                        "${Utils.kioskReference}#${prefs.numberPaidOrders}"

                    viewModel?.insertNewPayment(
                        null,
                        payment,
                        EnumPayment.valueOf(EnumPayment.PAYMENT_CARD),
                        currentOrder.orderNumber
                    )
                    if (currentOrder.payments == null) {
                        currentOrder.payments = ArrayList()
                    }
                    // Appended after the payment is stored through the view model, and the list is
                    // created first if the order had none.
                    currentOrder.payments!!.add(payment!!)
                }
            }
        }
    }
}
