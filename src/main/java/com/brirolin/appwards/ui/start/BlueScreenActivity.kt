package com.brirolin.appwards.ui.start

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import com.brirolin.appwards.R
import com.brirolin.appwards.databinding.ActivityBlueScreenBinding
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.bumptech.glide.Glide
import com.google.firebase.storage.FirebaseStorage
import com.gartavio.HyperLog
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Screen for refreshing the design configuration and the product catalog. The main screen is
 * reachable from here only once both downloads have succeeded at least once.
 */
@AndroidEntryPoint
class BlueScreenActivity : Hilt_BlueScreenActivity() {

    private lateinit var binding: ActivityBlueScreenBinding

    /**
     * Boolean used to write in SharedPreferences
     */
    private var catalogPreferences = false

    /**
     * Boolean used to write in SharedPreferences
     */
    private var designPreferences = false

    /**
     * Variable to know if the user wants to update the catalog AND the config
     */
    private var runBoth: Boolean = false

    /**
     * dependency injection
     * viewmodel obj reference to the dedicated viewmodel
     */
    private val viewmodel: BlueScreenViewModel by viewModels()

    /**
     * Imageview list of all sticker in the configuration area
     */
    override fun getImageViewId(): List<ImageView> =
        listOf(findViewById(R.id.touchorscan_signature))


    /**
     * Holds one entry, matching the single ImageView in imageViewId, so the two lists line up by
     * index.
     */
    override fun getMemoryImageName(): List<String> =
        listOf("ByAppwardsImage")

    /**
     * not used
     */
    override fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity) {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlueScreenBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)


        /**
         * actions after click on the quit button
         */
        findViewById<AppCompatButton>(R.id.blue_screen_quit_btn).setOnClickListener {
            // Closes every activity in this task, not just this screen, so the app leaves
            // entirely.
            finishAffinity()
        }

        /**
         * actions after click on the design button
         * update the config
         */
        findViewById<AppCompatButton>(R.id.blue_screen_design_btn).setOnClickListener {
            stateButtons(false)
            runConfig()
        }

        /**
         * actions after click on this button
         * update the catalog
         */
        findViewById<AppCompatButton>(R.id.blue_screen_catalog_btn).setOnClickListener {
            stateButtons(false)
            runCatalog()
        }

        /**
         * Button to update both the catalog and the config
         */
        findViewById<AppCompatButton>(R.id.blue_screen_all_btn).setOnClickListener {
            // runBoth makes the picture observer start the catalog download after a successful
            // config download, so the two never run together.
            stateButtons(false)
            runBoth = true
            runConfig()
        }

        /**
         * when pressed the user go to TouchOrScanActivity
         */
        findViewById<AppCompatButton>(R.id.blue_screen_back_btn).setOnClickListener {
            startActivity(Intent(this, TouchOrScanActivity::class.java))
            finish()
        }

        /**
         * the upload logs button is hidden
         */
        binding.uploadLogs.visibility = View.GONE
        binding.uploadLogs.setOnClickListener(UploadLogsClickListener(this))

        /**
         * special case
         * when the screen has not been configured yet
         * the user must not have access to the main screen
         */
        val sharedPreferences =
            getSharedPreferences("APPWARDS_CONFIGURE_PREF", MODE_PRIVATE)
        // Stays false until validationOfPreferences has run once, so a device that was never
        // configured has no way back to the main screen.
        val firstLaunchPreferences =
            sharedPreferences.getBoolean("CONFIGURE_PREF", false)

        if (!firstLaunchPreferences) {
            findViewById<AppCompatButton>(R.id.blue_screen_back_btn).visibility = View.GONE
        }


        /**
         * observer used to know if all pictures has been downloaded with success
         */
        viewmodel.isAllPictureSaved.observe(this) {
            // Buttons are enabled again on every result, success or failure, so a failed download
            // can be retried.
            HyperLog.d("BlueScreenActivity", "isAllPictureSaved value $it")
            downloadOver(DESIGN_BTN, it)
            designPreferences = it
            stateButtons(true)
            // The catalog flag is only true if a catalog download already succeeded on this
            // screen. The flow then finishes when whichever download succeeds second reports.
            if (catalogPreferences && it == true) {
                validationOfPreferences()
            }
            // runBoth is never reset, so every later successful config download also starts a
            // catalog download.
            if (runBoth && it == true) {
                stateButtons(false)
                runCatalog()
            }
        }
        /**
         * observer used to know if all products has been downloaded with success
         */
        viewmodel.isAllProductSaves.observe(this) {
            HyperLog.d("BlueScreenActivity", "isAllProductSaves value $it")
            downloadOver(CATALOG_BTN, it)
            catalogPreferences = it
            stateButtons(true)
            // Nothing is chained from here, because in the "all" flow the catalog always runs
            // second.
            if (designPreferences && it == true) {
                validationOfPreferences()
            }
        }


        /**
         *to know the current download state of the config
         */
        viewmodel.stateProgressBarConfig.observe(this) {
            // Only shows the spinner. It is hidden again by downloadOver when the result arrives.
            if (it) {
                val progressBar = findViewById<ProgressBar>(R.id.blue_screen_design_progressbar)
                progressBar.visibility = View.VISIBLE
            }
        }
        /**
         * to know the current download state of the catalog
         */
        viewmodel.stateProgressBarCatalog.observe(this) {
            if (it) {
                val progressBar = findViewById<ProgressBar>(R.id.blue_screen_catalog_progressbar)
                progressBar.visibility = View.VISIBLE
            }
        }
    }


    /**
     * not used
     */
    override fun onUserInteraction() {
    }

    /**
     * To disable/enable button
     * @param value true to enable the buttons, false to disable them
     */
    private fun stateButtons(value: Boolean) {
        // Every action button, quit included, is disabled while a download runs, so no second
        // download can be started at the same time.
        findViewById<AppCompatButton>(R.id.blue_screen_quit_btn).isEnabled = value
        findViewById<AppCompatButton>(R.id.blue_screen_design_btn).isEnabled = value
        findViewById<AppCompatButton>(R.id.blue_screen_catalog_btn).isEnabled = value
        findViewById<AppCompatButton>(R.id.blue_screen_back_btn).isEnabled = value
        findViewById<AppCompatButton>(R.id.blue_screen_all_btn).isEnabled = value
    }


    /**
     * update the design configuration
     */
    private fun runConfig(): Job {
        // This scope is not tied to the activity, so the download keeps going if the screen is
        // destroyed. Glide's disk cache must be cleared off the main thread, which is why this
        // runs on IO.
        return CoroutineScope(Dispatchers.IO).launch {
            // The cache is cleared first so that images reloaded after the new files are written
            // are not served from older cached copies.
            Glide.get(applicationContext).clearDiskCache()
            viewmodel.getConfigDownload(filesDir.absolutePath)
        }
    } //end of runConfig


    /**
     * update all products information
     */
    private fun runCatalog(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            Glide.get(applicationContext).clearDiskCache()
            viewmodel.getProducts(filesDir.absolutePath)
        }
    }//end of runCatalog


    /**
     * modify the state of the branch CONFIGURE_PREF in shared preferences
     * then starts TouchOrScanActivity
     */
    private fun validationOfPreferences() {
        // apply() writes in the background. The in-memory value is updated at once, so the next
        // activity already sees true.
        getSharedPreferences("APPWARDS_CONFIGURE_PREF", MODE_PRIVATE)
            .edit()
            .putBoolean("CONFIGURE_PREF", true)
            .apply()
        HyperLog.d("BlueScreenActivity", "start TouchOrScanActivity")
        startActivity(Intent(this, TouchOrScanActivity::class.java))
        finish()
    }

    /**
     * change the visibility of the activity widget according to the success/failure of the download of the png and the product to sell
     */
    private fun downloadOver(category: String, success: Boolean) {
        // Only the two constants are ever passed here, so the else branch is reached only with
        // some other category string.
        when (category) {
            CATALOG_BTN -> {
                findViewById<ProgressBar>(R.id.blue_screen_catalog_progressbar).visibility =
                    View.INVISIBLE
                findViewById<ImageView>(R.id.blue_screen_catalog_red_cross).visibility =
                    if (success) View.INVISIBLE else View.VISIBLE
                findViewById<ImageView>(R.id.blue_screen_catalog_green_ok).visibility =
                    if (!success) View.INVISIBLE else View.VISIBLE
            }

            DESIGN_BTN -> {
                findViewById<ProgressBar>(R.id.blue_screen_design_progressbar).visibility =
                    View.INVISIBLE
                findViewById<ImageView>(R.id.blue_screen_design_red_cross).visibility =
                    if (success) View.INVISIBLE else View.VISIBLE
                findViewById<ImageView>(R.id.blue_screen_design_green_ok).visibility =
                    if (!success) View.INVISIBLE else View.VISIBLE
            }

            else -> {
                findViewById<TextView>(R.id.blue_screen_download_failed).visibility = View.VISIBLE
            }
        }
    }

    /**
     * to upload all logs files created by HyperLog
     */
    fun uploadLogsFile() {
        // The return value may be null, so it is checked before the loop.
        val allHyperlogFiles = HyperLog.getDeviceLogsInFile(this)
        if (allHyperlogFiles != null) {
            for (file in allHyperlogFiles) {
                // get the current date
                val c = Calendar.getInstance()
                val date = c.time
                println("Current time => $date")
                // The folder name takes the device locale's month name, for example "05_Mar_2024".
                // Uploads made on the same day therefore share one folder.
                val dateOfTheDay = SimpleDateFormat("dd_MMM_yyyy", Locale.getDefault()).format(date)
                val localFile = Uri.fromFile(file)
                // Files with the same name on the same day overwrite each other in storage.
                val destinationStorageRef = storage.reference.child("logs/log_$dateOfTheDay/" + file.name)
                val uploadTask = destinationStorageRef.putFile(localFile)
                // Register observers to listen for when the upload is done or if it fails
                uploadTask.addOnFailureListener {
                    // Handle unsuccessful uploads
                    HyperLog.d("JsObject", "Upload logs failed")
                }.addOnSuccessListener {
                    HyperLog.d("JsObject", "Upload logs success")
                }
            }
        }
    }

    /**
     * does nothing
     */
    fun clearLogs() {
    }



    companion object {
        private const val CATALOG_BTN = "CATALOG_BTN"
        private const val DESIGN_BTN = "DESIGN_BTN"

        /**
         * Only builds the Intent. The caller must start it.
         */
        fun run(context: Context): Intent =
            Intent(context, BlueScreenActivity::class.java)
    }


    /**
     * This is created when the activity is constructed, so Firebase must already be initialised by
     * then.
     */
    var storage: FirebaseStorage = FirebaseStorage.getInstance()


}//end of BlueScreenActivity class
