/*
 * Base for screens that hide the system bars, run an inactivity counter while in the foreground
 * and restyle themselves from the stored configuration. onCreate builds the counter first and
 * starts it through onUserInteraction. onPause cancels it and onResume starts it again. Each
 * resume also reloads images from filesDir and requests the configuration. Every emission of that
 * configuration is copied to Utils.configSetUpEntity, then passed to getStyleConfiguration.
 */
package com.brirolin.appwards.ui.fullscreen

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.ImageView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.ui.start.BlueScreenViewModel
import com.brirolin.appwards.utils.CounterClass
import com.brirolin.appwards.utils.Utils
import com.bumptech.glide.Glide

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

/**
 * Full screen activity
 *
 */
@AndroidEntryPoint
abstract class FullScreenActivity : Hilt_FullScreenActivity() {
    /**
     * Receives each configuration the view model emits, after Utils.configSetUpEntity already
     * holds it.
     */
    abstract fun getStyleConfiguration(configSetUpEntity: ConfigSetUpEntity)

    /**
     * Paired by index with getMemoryImageName: view i shows the file named at index i in filesDir.
     * Unless both lists are non-empty and equal in size, nothing loads; for example, two views
     * with three names load no image.
     */
    abstract fun getImageViewId():List<ImageView?>
    abstract fun getMemoryImageName():List<String?>

    lateinit var counterClass: CounterClass
    private var localConfigObserved = false
    protected val baseViewModel:BlueScreenViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        // Timeout in milliseconds, counted in 1000 ms steps: a cachedTimeOut of 30 gives 30000. It
        // must exist before the onUserInteraction call below.
        counterClass = CounterClass(Utils.cachedTimeOut * 1000, 1000, this)
        onUserInteraction()
        // Below API 30 the bars are hidden with systemUiVisibility flags. From API 30 the
        // WindowInsetsController is used, and any exception is only logged so onCreate goes on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val decorView = window.decorView
            val flags = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            decorView.systemUiVisibility = flags
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        } else {
            window.setDecorFitsSystemWindows(false)
            try {
                val windowInsetsController = window.getInsetsController()
                if (windowInsetsController != null) {
                    windowInsetsController.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                    windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
                }
            } catch (e: Exception) {
                Log.e("tryhard", "exception in window insetsController : " + e.message)
            }
        }
        super.onCreate(savedInstanceState)
    }

    protected override fun onPause() {
        super.onPause()
        counterClass!!.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The counter, cancelled in onPause, starts again as onCreate starts it; screens that
        // override onUserInteraction with no timeout keep none.
        onUserInteraction()

        val imageViewId=   getImageViewId()
       val memoryImageName = getMemoryImageName()
        if (imageViewId.isNotEmpty() && imageViewId.size==memoryImageName.size){
            imageViewId.forEachIndexed { index, imageView ->
                val path = File(filesDir.absolutePath + "/" + memoryImageName[index])
                // A null view or a missing file skips only that index.
                if (imageView!=null && path.exists()) {
                    Glide.with(this).asBitmap()
                        .load(filesDir.absolutePath + "/" + memoryImageName[index]).into(imageView)
                }
            }
        }

        baseViewModel.getLocalSetUpConfiguration()
        // The observer is added on the first resume only and kept for the lifetime of the
        // activity, so each config change calls getStyleConfiguration once.
        if (!localConfigObserved) {
            localConfigObserved = true
            baseViewModel.localConfigSetUp.observe(this, object : Observer<ConfigSetUpEntity>{
                override fun onChanged(value:ConfigSetUpEntity) {
                    // Stored globally so code given no entity, such as TimerDialogClass, can style
                    // itself from it.
                    Utils.configSetUpEntity = value
                    getStyleConfiguration(value)
                }
            })
        }
    }

    /**
     * Bars swiped in transiently, or shown while another window had focus, are hidden again when
     * this window regains focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            hideSystemUI()
        }
    }

    private fun hideSystemUI() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val decorView = window.decorView
            val flags = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LOW_PROFILE)
            decorView.systemUiVisibility = flags
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        } else {
            window.setDecorFitsSystemWindows(false)
            val windowInsetsController = window.getInsetsController()
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
            }
        }
    }

    public override fun onUserInteraction() {
        // When the flag is clear, the counter is cancelled and started again, so the timeout
        // counts from the latest interaction. When the flag is set, this one call only clears it
        // and leaves the counter alone.
        if (!Utils.lastInteraction) {
            super.onUserInteraction()
            counterClass!!.cancel()
            counterClass!!.start()
        } else Utils.lastInteraction = false
    }
}
