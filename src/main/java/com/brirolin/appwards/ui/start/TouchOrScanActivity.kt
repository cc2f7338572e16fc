/*
 * A start screen that waits for a touch or a barcode scan and keeps a TCP client service connected
 * to a POS on the local network. On resume it registers view-model observers, starts DNS-SD
 * discovery and resolves matching services one at a time into serverIp and serverPort; a saved
 * posAddress can supply them instead. A background loop started in onCreate then probes that host
 * every ten seconds and starts, pings or stops TcpClientService. The printer state reported back
 * through getPrinterState decides what taps do, and it also drives the status lamp and the arc
 * animation. Key events are buffered into a scan string and compared with the configured id.
 */
package com.brirolin.appwards.ui.start

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.StrictMode
import android.util.Log
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.brirolin.appwards.R
import com.brirolin.appwards.databinding.ActivityStartBinding
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.socket.Services
import com.brirolin.appwards.socket.TcpClientService
import com.brirolin.appwards.ui.main.MainActivity
import com.brirolin.appwards.ui.payement.PaymentTerminal
import com.brirolin.appwards.utils.Constants
import com.brirolin.appwards.utils.MessageEvent
import com.brirolin.appwards.utils.Prefs
import com.brirolin.appwards.utils.Utils
import com.brirolin.appwards.utils.billprinter.MyPrinter
import com.brirolin.appwards.utils.canavas.StartIcon
import com.brirolin.appwards.utils.canavas.StartRound
import com.bumptech.glide.Glide
import com.gartavio.HyperLog
import com.sylavex.common.client.model.GlobalStatus
import com.sunmi.statuslampmanager.IStateLamp

import dagger.hilt.android.AndroidEntryPoint

import java.io.IOException
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.logging.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hilt-injected activity that also takes the printer state callback from MyPrinter; the flags
 * below are shared between lifecycle methods, the NSD listeners and the IO checking loop.
 */
@AndroidEntryPoint
class TouchOrScanActivity : Hilt_TouchOrScanActivity(), MyPrinter.PrinterStateCallback {

    /////////////////////////////////////////////////////////////
    ///////////////// VARIABLES DEFINITION //////////////////////
    /////////////////////////////////////////////////////////////
    private lateinit var logger: Logger
    private val viewModel: TouchOrScanViewModel by viewModels()
    private lateinit var icon: StartIcon
    private lateinit var mJob: Job
    private var mStatusInit: GlobalStatus = GlobalStatus.REFUSED
    /**
     * 1 means the printer is usable; starting at 1 means taps open MainActivity until the first
     * callback reports a different value.
     */
    private var mPrinterState: Int = 1
    /**
     * Fully transparent ARGB defaults, used by the arc animation until getStyleConfiguration
     * replaces them with configured colors.
     */
    private var color1: String = "#00FFFFFF"
    private var color2: String = "#00FFFFFF"
    private var color3: String = "#00FFFFFF"
    /**
     * Filled from the configuration id; dispatchKeyEvent compares finished scans against it.
     */
    private lateinit var QRCodeBlue: String
    lateinit var progressDialog: ProgressDialog
    /**
     * Records whether progressDialog is on screen, so repeated events show or dismiss it only
     * once.
     */
    private var loading = false
    private lateinit var printer: MyPrinter
    /**
     * Empty until NSD resolution or the saved posAddress sets it; startService does nothing while
     * it is not an IP address.
     */
    private var serverIp = ""
    private var serverPort = Services.DEFAULT_SOCKET_PORT
    private lateinit var binding: ActivityStartBinding
    private val imageView get() = binding.imageView
    private val videoView get() = binding.videoView
    private val backli get() = binding.backli
    private val touchorscan_circle get() = binding.touchorscanCircle
    private val touchorscan_signature get() = binding.touchorscanSignature
    private val touchscreen_message get() = binding.touchscreenMessage
    private var sndManager: NsdManager? = null
    /**
     * True only between onResume and onPause; while false, the checking loop skips its probe.
     */
    private var canPingServer: Boolean = false
    /**
     * Set while an NSD resolve is in flight, so resolveService waits instead of starting a second
     * one.
     */
    private var resolvingService: Boolean = false
    /**
     * Name of the last resolved service, so that onServiceLost reacts only to that one.
     */
    private var nsdServiceName: String = ""
    private var serviceResolved: Boolean = false
    /**
     * Characters typed by the scanner since the last Enter.
     */
    private var barcode: String = ""

    companion object {
        const val SOCKET_CLIENT = "ClientSocket"
    }
   //Function Utilities
    private fun changeStateLight(ledId: Int) {
        // Each call starts and binds a fresh connection to the status lamp service, and the lamp
        // is switched only in onServiceConnected, after this method has returned.
        val sericeConn: ServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
                val stateLamp = IStateLamp.Stub.asInterface(service)
                Log.d("StatusLamp", "Service Connected.")
                // Id 10 turns every lamp off; any other id is passed to controlLamp for "Led-1".
                if (ledId == 10) {
                    stateLamp.closeAllLamp()
                } else {
                    stateLamp.controlLamp(ledId, "Led-1")
                }
            }

            override fun onServiceDisconnected(className: ComponentName?) {
                Log.d("StatusLamp", "Service Disconnected.")
            }
        }
        val intent = Intent()
        intent.setPackage("com.sunmi.statuslampmanager")
        intent.action = "com.sunmi.statuslamp.service"
        startService(intent)
        // BIND_AUTO_CREATE creates the service for the binding if it is not already running.
        bindService(intent, sericeConn, Context.BIND_AUTO_CREATE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TouchOrScanActivity::class.java.name, "onCreate")
        HyperLog.i(SOCKET_CLIENT, "TouchOrScanActivity onCreate")
        // The view getters declared above read binding, so it must be set before any of them is
        // used.
        binding = ActivityStartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        icon = findViewById(R.id.touchorscan_icon)
        // Lifts all StrictMode thread checks for the main thread, so blocking calls made on it are
        // not flagged.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        // Registration is paired with the unregister in onDestroy; onMessageEvent receives nothing
        // before this line runs.
        EventBus.getDefault().register(this)
        /////////////////////////////////////////////////////////////
        ////////////// INITIALIZE ELEMENTS OF ACTIVITY //////////////
        /////////////////////////////////////////////////////////////
        findViewById<StartIcon>(R.id.touchorscan_icon)?.visibility = View.GONE
        findViewById<StartRound>(R.id.touchorscan_circle)?.visibility = View.GONE
        findViewById<TextView>(R.id.touchscreen_message)?.visibility = View.GONE
        // Non-cancelable dialog shown by onMessageEvent while the catalog is refreshing.
        progressDialog = ProgressDialog(this)
        progressDialog.setTitle("Mise à jour")
        progressDialog.setMessage("Veuillez patienter")
        progressDialog.setCancelable(false)
        // Initialize printer
        printer = MyPrinter(this)
        // These first listeners open MainActivity with no printer check; defineTouchListener
        // replaces them once the printer state or the merchant id arrives.
        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                startActivity(Intent(this@TouchOrScanActivity, MainActivity::class.java))
            }

        })
        videoView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                startActivity(Intent(this@TouchOrScanActivity, MainActivity::class.java))
            }

        })
        binding?.run?.visibility = View.GONE
        binding?.skip?.visibility = View.GONE
        // Called once per activity; the loop lives in lifecycleScope and stays idle until onResume
        // allows probing and a server is known.
        startCheckingServer()
    }


    override fun onDestroy() {
        HyperLog.i(SOCKET_CLIENT, "TouchOrScanActivity onDestroy")
        Log.d(TouchOrScanActivity::class.java.name, "onDestroy")
        EventBus.getDefault().unregister(this)
        // mJob is lateinit and is only set by arcAnimation, so it is checked before it is
        // cancelled.
        if (::mJob.isInitialized) mJob.cancel()
        stopService()
        super.onDestroy()

    }
    /**
     * The message content is not read; any MessageEvent just re-reads the refresh flags in Utils
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: MessageEvent) {
        // While a refresh runs, the dialog is shown once. When it ends, the dialog is dismissed,
        // and checkRefreshCatalog is called only when refreshCatalogRequired is false.
        if(Utils.isRefreshingCatalog){
            if (!loading) {
                progressDialog.show()
                loading = true
            }
        } else {
            if (loading) {
                progressDialog.dismiss()
                loading = false
            }
            if (!Utils.refreshCatalogRequired) {
                viewModel.checkRefreshCatalog()
            }
        }
    }

    /**
     * The two lists line up by position: backli with "HomeBackgroundImage" and
     * touchorscan_signature with "ByAppwardsImage".
     */
    override fun getImageViewId(): List<ImageView> {
        return listOf(
            findViewById<ImageView>(R.id.backli),
            findViewById<ImageView>(R.id.touchorscan_signature)
        )
    }

    override fun getMemoryImageName(): List<String> {
        return listOf("HomeBackgroundImage", "ByAppwardsImage")
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a color string it cannot parse, which
     * would abort the rest of this styling.
     */
    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {
        color1 = configSetUpEntity.startAnimColor1
        color2 = configSetUpEntity.startAnimColor2
        color3 = configSetUpEntity.startAnimColor3
        binding.touchscreenMessage.setTextColor(Color.parseColor(configSetUpEntity.homeTextColor))
        icon.changeColor(configSetUpEntity.homeHandColor)
        QRCodeBlue = configSetUpEntity.id


        val stringVideo = "HomeVideo"
        val stringImage = "HomeImageBelowVideo"
        // Only the first video named "HomeVideo" is used: it is loaded as a GIF into videoView,
        // and the icon, circle, background, signature and message are hidden.
        for (video in configSetUpEntity.videos) {
            if (video.name == stringVideo) {
                Log.i("tryhard", video.name)
                Log.i("tryhard", "src : ${video.src}")
                findViewById<StartIcon>(R.id.touchorscan_icon)?.visibility = View.GONE
                findViewById<StartRound>(R.id.touchorscan_circle)?.visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.videoView)?.visibility = View.VISIBLE
                Glide.with(this).asGif()
                    .centerCrop()
                    .load(video.src)
                    .into(videoView)
                backli?.visibility = View.GONE
                touchorscan_circle?.visibility = View.GONE
                touchorscan_signature?.visibility = View.GONE
                touchscreen_message?.visibility = View.GONE
                findViewById<StartIcon>(R.id.touchorscan_icon)?.visibility = View.GONE
                break
            }
        }
        // The first image named "HomeImageBelowVideo" is loaded as a bitmap into imageView; if
        // there is none, imageView keeps its layout visibility.
        for (image in configSetUpEntity.images) {
            if (image.name == stringImage) {
                Log.i("tryhard", image.name)
                Log.i("tryhard", "src : ${image.src}")
                imageView.visibility = View.VISIBLE
                Glide.with(this)
                    .asBitmap()
                    .centerCrop()
                    .load(image.src)
                    .into(imageView)
                break
            }
        }
    }
    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // Restarts the circle animation, because arcAnimation cancels any job that is still
        // running.
        arcAnimation()
        HyperLog.i(SOCKET_CLIENT, "TouchOrScanActivity onResume")
        Utils.lastInteraction = false
        Utils.currentOrderPrivateId = null
        // The answer comes back asynchronously through getPrinterState.
        printer.getState(this)
        viewModel.deletePreviousUsers()
        viewModel.checkAdviceDebitsToSend()
        viewModel.deleteOldAdviceDebits()
        // Observers added by an earlier resume are removed before the new ones are added.
        viewModel.isResultOk.removeObservers(this)
        viewModel.paymentMerchantId.removeObservers(this)
        viewModel.adviceDebitRequests.removeObservers(this)
        // Both observers run for every value: true switches the lamp with CLOSE_LIGHT and requests
        // the merchant id, and false shows both toasts.
        viewModel.isResultOk.observe(this,object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                if (value){
                    changeStateLight(Constants.CLOSE_LIGHT)
                } else {
                    Toast.makeText(this@TouchOrScanActivity,"Initialization orders problem",Toast.LENGTH_LONG).show()
                }
            }
        })
        viewModel.isResultOk.observe(this,object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                if (value){
                    viewModel.getPaymentMerchantId_2()
                } else {
                    Toast.makeText(this@TouchOrScanActivity,"Error",Toast.LENGTH_LONG).show()
                }
            }
        })
        // Whether a merchant id is present or not, defineTouchListener ends up installing the
        // touch listeners for the current printer state.
        viewModel.paymentMerchantId.observe(this, object : Observer <String?> {
            @SuppressLint("RestrictedApi")
            override fun onChanged(paymentMerchantId: String?) {
                if (paymentMerchantId == null){ // No merchant id loaded: skip the Sylavex login
                    defineTouchListener()
                    return
                }

                val path = filesDir.absolutePath
                PaymentTerminal.sylavexLogin(path, this@TouchOrScanActivity, viewModel, paymentMerchantId)
                defineTouchListener()
            }
        })

        // Requests already sent are deleted; the others are handed to PaymentTerminal to be sent
        // again.
        viewModel.adviceDebitRequests.observe(this) {
            if (it != null) {
                for (req in it){
                    if (req.successSent)
                        viewModel.deleteAdviceDebit(req)
                    else PaymentTerminal.resendAdviceDebit(req)
                }
            }
        }
        try {
            HyperLog.d(SOCKET_CLIENT,"start discoverServices")
            sndManager = application.getSystemService(Context.NSD_SERVICE) as NsdManager
            // Found services arrive in discoveryListener; discovery is stopped again in onPause.
            sndManager?.discoverServices("_AppwardsPOS._tcp", NsdManager.PROTOCOL_DNS_SD, discoveryListener)
        } catch (e : java.lang.Exception) {
            // NsdManager errors are ignored
        }
        // Where discovery cannot run, the POS address comes from the setting instead.
        Prefs(this).posAddress?.let {
            // For a value such as "A:7000", serverIp becomes "A" and the port 7000. Without a
            // colon, the port keeps its current value. A non-numeric port throws
            // NumberFormatException.
            serverIp = it.substringBefore(":"); serverPort = it.substringAfter(":", "$serverPort").toInt()
            // Marking the server as resolved lets the checking loop probe it; startService itself
            // returns quietly unless serverIp is an IP address.
            serviceResolved = true; startService()
        }
        canPingServer = true
        Utils.touchOrScanActivityInTop = true
    }

    override fun onPause() {
        HyperLog.i(SOCKET_CLIENT, "TouchOrScanActivity onPause")
        // Stops the checking loop from probing or restarting the service while another screen is
        // on top.
        canPingServer = false
        try {
            HyperLog.d(SOCKET_CLIENT,"stopServiceDiscovery")
            sndManager?.apply {
                stopServiceDiscovery(discoveryListener)
            }
        } catch (e: java.lang.Exception) {
            HyperLog.e(SOCKET_CLIENT,"error stopServiceDiscovery " + e.message)
        }
        Utils.touchOrScanActivityInTop = false
        super.onPause()
    }

    /////////////////////////////////////////////////////////////
    //////////////////// PAGE FONCTIONS /////////////////////////
    /////////////////////////////////////////////////////////////
    //Arc Animation
    private fun arcAnimation() {
        // round.move is called every 2 ms on the main thread with color1, color2 and color2, until
        // the job is cancelled.
        val round: StartRound = findViewById(R.id.touchorscan_circle)
        round.visibility = View.VISIBLE
        // A job that is still running is cancelled before the new one is started.
        if (::mJob.isInitialized) mJob.cancel()
        // The scope is not tied to the lifecycle, so the job stops only when cancelled here, in
        // getPrinterState, in a tap handler or in onDestroy.
        mJob = CoroutineScope(Dispatchers.Main).launch {
            delay(2)
            while (true) {
                round.move(color1, color2, color2)
                delay(2)
            }
        }
    }

    private fun defineTouchListener(){
        // Records today's date as dd/MM/yyyy under "SYLAVEX_LOGING" each time the listeners are
        // installed.
        val sylavex_shared_pref = getSharedPreferences("SYLAVEX_SHARED_PREF", MODE_PRIVATE)
        val date = SimpleDateFormat("dd/MM/yyyy")
        sylavex_shared_pref.edit().putString("SYLAVEX_LOGING", date.format(Date())).apply()
        // With a usable printer, each tap stops the animation and opens MainActivity. Otherwise
        // each tap asks a new MyPrinter for its state, and the reply comes back through
        // getPrinterState.
        if (mPrinterState == 1) {
            imageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Relies on onResume having already called arcAnimation, which sets the
                    // lateinit mJob.
                    mJob.cancel()
                    startActivity(Intent(this@TouchOrScanActivity, MainActivity::class.java))
                }

            })
            videoView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    mJob.cancel()
                    startActivity(Intent(this@TouchOrScanActivity, MainActivity::class.java))
                }

            })
            findViewById<StartIcon>(R.id.touchorscan_icon)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    mJob.cancel()
                    startActivity(Intent(this@TouchOrScanActivity, MainActivity::class.java))
                }
            })
        } else {
            imageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val test: MyPrinter = MyPrinter(this@TouchOrScanActivity)
                    test.getState(this@TouchOrScanActivity)
                }

            })
            videoView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val test: MyPrinter = MyPrinter(this@TouchOrScanActivity)
                    test.getState(this@TouchOrScanActivity)
                }

            })
            findViewById<StartIcon>(R.id.touchorscan_icon)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    icon = findViewById<StartIcon>(R.id.touchorscan_icon)
                    // Changes the icon to ic_sablier through decreaseAlpha(250, ...) while the new
                    // printer check runs.
                    icon.decreaseAlpha(250, R.drawable.ic_sablier)
                    val test: MyPrinter = MyPrinter(this@TouchOrScanActivity)
                    test.getState(this@TouchOrScanActivity)
                }
            })
        }
    }

    private fun translateWaitToTouch() {
        binding.touchscreenMessage.setText(getString(R.string.start_activity_message_running))
    }

    /**
     * Stores the state that defineTouchListener reads, so a new value also changes what the next
     * tap does.
     */
    override fun getPrinterState(statusVal: Int) {
        mPrinterState = statusVal
        if (statusVal == 1) {
            // A usable printer hides the icon, the circle and the message, and the animation keeps
            // running.
            changeStateLight(Constants.CLOSE_LIGHT)
            findViewById<StartIcon>(R.id.touchorscan_icon)?.visibility = View.GONE
            findViewById<StartRound>(R.id.touchorscan_circle)?.visibility = View.GONE
            findViewById<TextView>(R.id.touchscreen_message)?.visibility = View.GONE
            defineTouchListener()
        } else {
            changeStateLight(Constants.OPEN_LIGHT)
            // The job is cancelled, and the arcAnimation call below starts a new one, after the
            // printer-failure message and the ic_rouleau icon have been shown.
            mJob.cancel()
            findViewById<StartIcon>(R.id.touchorscan_icon)?.visibility = View.VISIBLE
            findViewById<StartRound>(R.id.touchorscan_circle)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.touchscreen_message)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.touchscreen_message).text = getString(R.string.start_activity_message_printer_ko)
            icon = findViewById<StartIcon>(R.id.touchorscan_icon)
            icon.decreaseAlpha(250, R.drawable.ic_rouleau)
            defineTouchListener()
            arcAnimation()
        }
        // Products are requested whichever state was reported.
        viewModel.getProducts()
    }

    /**
     * Does not call super, so no parent handling of user interaction runs for this screen.
     */
    override fun onUserInteraction() {
    }

     override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        HyperLog.d("dispatchKeyEvent","Start dispatchKeyEvent with key: "+event?.keyCode)
        if (event?.action == KeyEvent.ACTION_DOWN)
            // Every key-down adds its character, the Enter key included. The buffer is cleared
            // whenever Enter ends a scan, whether it matches QRCodeBlue or not.
            barcode += event.unicodeChar.toChar()

        // Example: the scanner types "AB-12" then Enter; the buffer holds those characters plus
        // the Enter character, and filtering leaves "AB12" to compare.
        if (event?.action == KeyEvent.ACTION_DOWN &&event.keyCode == KeyEvent.KEYCODE_ENTER) {
            HyperLog.d("dispatchKeyEvent","Scan finished: " + barcode.filter { it.isLetterOrDigit() }.toString())
            HyperLog.d("dispatchKeyEvent","QRCodeBlue: " + (if (::QRCodeBlue.isInitialized) QRCodeBlue else ""))
            // Only letters and digits are compared, which drops Enter and any separators the
            // scanner sends. QRCodeBlue is set in getStyleConfiguration, and a scan that ends
            // before that does not match.
            if (::QRCodeBlue.isInitialized && barcode.filter { it.isLetterOrDigit() }.toString() == QRCodeBlue) {
                HyperLog.d("dispatchKeyEvent","Start blue screen activity")
                barcode = ""
                // finish removes this screen, so the blue screen activity takes its place.
                startActivity(BlueScreenActivity.run(this))
                finish()
            }
            barcode = ""
        }
        // Every key event, scanned or not, is still passed on to the normal dispatch.
        return super.dispatchKeyEvent(event)
    }

    private val discoveryListener: NsdManager.DiscoveryListener = object : NsdManager.DiscoveryListener {
        override fun onDiscoveryStarted(regType: String) {
            HyperLog.d(SOCKET_CLIENT,"Service discovery started")
        }
        override fun onServiceFound(service: NsdServiceInfo) {
            // Only services whose name starts with "AppwardsPOS" are resolved; others of the same
            // type are only logged.
            if(service.serviceName.startsWith("AppwardsPOS")) {
                HyperLog.d(SOCKET_CLIENT,"Service discovery success" + service)
                resolveService(service)
            } else {
                HyperLog.d(SOCKET_CLIENT,"Service discovery error name")
            }
        }
        override fun onServiceLost(service: NsdServiceInfo) {
            HyperLog.e(SOCKET_CLIENT,"service lost: $service")
            // Losing the resolved service stops the probes, although serverIp and serverPort keep
            // their last values until a new resolve.
            if(nsdServiceName == service.serviceName) {
                serviceResolved = false
            }
        }
        override fun onDiscoveryStopped(serviceType: String) {
            HyperLog.i(SOCKET_CLIENT,"Discovery stopped: $serviceType")
        }
        override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
            HyperLog.e(SOCKET_CLIENT,"Discovery failed: Error code:$errorCode")
            try {
                // Stopping after a failed start lets the listener object be used again in the next
                // discovery call.
                sndManager?.stopServiceDiscovery(this)
            } catch (e: java.lang.Exception) {
                HyperLog.e(SOCKET_CLIENT,"error stopServiceDiscovery " + e.message)
            }
        }
        override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
            HyperLog.e(SOCKET_CLIENT,"Discovery failed: Error code:$errorCode")
        }
    }


    private val resolveListener: NsdManager.ResolveListener = object : NsdManager.ResolveListener {
        override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
            HyperLog.e(SOCKET_CLIENT,"Resolve service failed: $errorCode")
            // Clearing the flag on failure lets the next queued resolveService coroutine go ahead.
            resolvingService = false
        }
        override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
            HyperLog.i(SOCKET_CLIENT,"Resolve service Succeeded. $serviceInfo")
            try {
                serverIp = serviceInfo.host.hostAddress!!
                // The service name carries the port after "##"
                serverPort = serviceInfo.serviceName.split("##").last().toInt()
                HyperLog.i(SOCKET_CLIENT,"Resolve Succeeded. Start service with @IP : " + serverIp +" and port "+serverPort)
                serviceResolved = true
                nsdServiceName = serviceInfo.serviceName
                startService()
            } catch (e: java.lang.Exception) {
                // Unresolvable services are ignored
            }
            // Cleared after both success and failure, so the waiting coroutines can go on.
            resolvingService = false
        }
    }

    private fun resolveService(service: NsdServiceInfo) {
        // Runs on the main dispatcher; each coroutine checks the flag every second and starts its
        // resolve once no other resolve is in flight, since resolveListener is shared by all of
        // them.
        lifecycleScope.launch {
            HyperLog.d(SOCKET_CLIENT,"Start resolving service $service")
            while (resolvingService) {
                delay(1000)
            }
            HyperLog.d(SOCKET_CLIENT,"Resolving service started $service")
            resolvingService = true
            sndManager?.resolveService(service, resolveListener)
        }
    }

    private fun startCheckingServer() {
        // Each pass waits 10 s, then checks reachability with a timeout of up to 60 s, so one pass
        // can take about 70 s while the host is down.
        lifecycleScope.launch(Dispatchers.IO) {
            while (true) {
                try {
                    delay(10000)
                    if(!canPingServer || !serviceResolved) continue
                    if(InetAddress.getByName(serverIp).isReachable(60 * 1000)) {
                        // A reachable host gets the service started if it is not working, or a
                        // ping if it is.
                        if(!Services.working.get()) {
                            startService()
                        } else {
                            Services.pingServer()
                        }
                    } else {
                        HyperLog.e(SOCKET_CLIENT,"FUNCTION startCheckingServer in ELSE 522")
                        HyperLog.i(SOCKET_CLIENT, "connection lost")
                        // An unreachable host stops a running service; the next reachable pass
                        // starts it again.
                        if(Services.working.get()) {
                            stopService()
                        }
                    }
                } catch (e: IOException) {
                    HyperLog.e(SOCKET_CLIENT,"FUNCTION startCheckingServer in CATCH 530")
                    HyperLog.e(SOCKET_CLIENT,"socket client error $e")
                }
            }
        }
    }

    private fun startService() {
        // Patterns.IP_ADDRESS matches dotted IPv4 addresses, so a host name leaves the service
        // unstarted, with no log.
        if (Patterns.IP_ADDRESS.matcher(serverIp).matches()) {
            HyperLog.d("JsObject","start startService $serverIp")
            val intent = Intent(this, TcpClientService::class.java)
            intent.putExtra("server_ip", serverIp)
            intent.putExtra("PORT_NUMBER", serverPort)
            try {
                // From API 26 on, the service is started as a foreground service; earlier versions
                // use a plain start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent)
                } else {
                    startService(intent)
                }
            } catch (e: java.lang.Exception) {
                HyperLog.e(SOCKET_CLIENT,"startService/startForegroundService failed: "+e.message)
            }
        }
    }

    /**
     * Calls the Context stopService for TcpClientService; it is used on destroy and when the host
     * stops answering.
     */
    private fun stopService() {
        HyperLog.d(SOCKET_CLIENT,"stopService")
        val intent = Intent(this, TcpClientService::class.java)
        stopService(intent)

    }
}
