/*
 * Fragment that asks the user to confirm removing a cart item and reports the answer to its host
 * activity. newInstance stores the item name, image file name and position in the arguments, and
 * onAttach requires the activity to implement CancelProductInterface. onViewCreated applies fonts,
 * colors and button backgrounds from Utils.configSetUpEntity, then onActivityCreated sets the
 * title and wires both buttons to the callback. showCancelProduct fills in the name and image and
 * must be called once the view exists.
 */
package com.brirolin.appwards.ui.order

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import com.brirolin.appwards.R
import com.brirolin.appwards.utils.Utils
import com.bumptech.glide.Glide

class CancelProductBSDF : Fragment() {
    /**
     * Set in onAttach from the host activity, and the click handlers only use it when it is
     * non-null.
     */
    private var mCallBack: CancelProductInterface? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_cancel_product, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val configSetUpEntity = Utils.configSetUpEntity
        // With no config, the layout's own fonts, colors and backgrounds stay in place.
        if (configSetUpEntity != null) {
            // Any exception here, such as a font file missing from assets, logs a warning and
            // skips the rest of this block, so if the title font fails the product name keeps its
            // default font.
            try {
                if (configSetUpEntity.buttonFont.length > 0) {
                    val cancelProductTitle = requireView().findViewById<TextView>(
                        R.id.cancelProductTitle
                    )
                    cancelProductTitle.typeface = Typeface.createFromAsset(
                        requireActivity().assets,
                        "fonts/" + configSetUpEntity.orderProductFont
                    )
                    val productName = requireView().findViewById<TextView>(R.id.cancelNameProduct)
                    productName.typeface = Typeface.createFromAsset(
                        requireActivity().assets,
                        "fonts/" + configSetUpEntity.orderProductFont
                    )
                }
            } catch (e: Exception) {
                Log.w("exception", "Font not found")
            }
            // These color calls sit outside the try blocks, so a color string that
            // Color.parseColor rejects throws IllegalArgumentException out of this method.
            requireView().findViewById<TextView>(R.id.cancelProductTitle)
                .setTextColor(Color.parseColor(configSetUpEntity.productTextColor))
            requireView().findViewById<TextView>(R.id.cancelNameProduct)
                .setTextColor(Color.parseColor(configSetUpEntity.productTextColor))
            try {
                if (configSetUpEntity.buttonFont.length > 0) {
                    val buttonBack = requireView().findViewById<AppCompatButton>(R.id.cancelProductBack)
                    buttonBack.typeface = Typeface.createFromAsset(
                        requireActivity().assets,
                        "fonts/" + configSetUpEntity.buttonFont
                    )
                    val buttonDone =
                        requireView().findViewById<AppCompatButton>(R.id.cancelDoneBtn)
                    buttonDone.typeface = Typeface.createFromAsset(
                        requireActivity().assets,
                        "fonts/" + configSetUpEntity.buttonFont
                    )
                } else {
                    // An empty buttonFont leaves both buttons on their default typeface.
                    Log.w("exception", "Font not found")
                }
            } catch (e: Exception) {
                Log.w("exception", "Font not found")
            }
            val btnDone = requireView().findViewById<AppCompatButton>(R.id.cancelDoneBtn)
            // The done button gets the primary style, while the back button below gets the
            // secondary style with its text in stepperButtonColor.
            btnDone.background = Utils.getPrimaryButtonDrawable(configSetUpEntity)
            requireView().findViewById<AppCompatButton>(R.id.cancelDoneBtn)
                .setTextColor(Color.parseColor(configSetUpEntity.primaryButtonTextColor))
            val btnBack = requireView().findViewById<AppCompatButton>(R.id.cancelProductBack)
            btnBack.background = Utils.getSecondaryButtonDrawable(configSetUpEntity, true)
            requireView().findViewById<AppCompatButton>(R.id.cancelProductBack)
                .setTextColor(Color.parseColor(configSetUpEntity.stepperButtonColor))
        }
    }

    /**
     * Runs after onViewCreated, so the title and both click handlers are set whether or not a
     * config was found.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val title = requireView().findViewById<TextView>(R.id.cancelProductTitle)
        title.text = context?.getString(R.string.delete_product_into_cart)
        val btnBack = requireView().findViewById<AppCompatButton>(R.id.cancelProductBack)
        btnBack.setOnClickListener(View.OnClickListener {
            if (mCallBack != null) {
                //call method interface to hide view
                mCallBack!!.hide()
            }
        })
        val btnCancel = requireView().findViewById<AppCompatButton>(R.id.cancelDoneBtn)
        btnCancel.setOnClickListener(View.OnClickListener {
            if (mCallBack != null) {
                // Passes the position stored by newInstance, which is null only when the fragment
                // has no arguments and 0 when the key is missing.
                mCallBack!!.confirmation(arguments?.getInt(CANCEL_PRODUCT_POSITION))
            }
        })
    }

    fun showCancelProduct() {
        // requireView throws IllegalStateException if this runs before the view is created or
        // after it is destroyed.
        val name = requireView().findViewById<TextView>(R.id.cancelNameProduct)
        name.text = arguments?.getString(CANCEL_PRODUCT_NAME)
        val icon = requireView().findViewById<ImageView>(R.id.cancelImgProduct)
        val img = StringBuilder()
        // The image path is the app files directory, a slash, then the stored file name, so a src
        // of photo.png gives filesDir/photo.png; a missing src or context appends the text null
        // instead.
        img.append(context?.filesDir?.absolutePath).append('/').append(
            arguments?.getString(CANCEL_PRODUCT_SRC))
        Glide.with(this).load(img.toString()).into(icon)
        val cancelImgProduct = requireView().findViewById<ImageView>(R.id.cancelImgProduct)
        // The image and name are made visible only here, after their content has been set.
        cancelImgProduct.visibility = View.VISIBLE
        name.visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // An activity that does not implement the interface fails attachment with a
            // ClassCastException whose message includes the original exception.
            mCallBack = getActivity() as CancelProductInterface
        } catch (e: ClassCastException) {
            throw ClassCastException("$e must implemented MainInterface")
        }
    }

    interface CancelProductInterface {
        fun confirmation(pos: Int?)
        fun hide()
    }

    /**
     * Argument keys shared by newInstance and the code that reads the arguments back.
     */
    companion object {
        private const val CANCEL_PRODUCT_NAME = "CANCEL_PRODUCT_NAME"
        private const val CANCEL_PRODUCT_SRC = "CANCEL_PRODUCT_SRC"
        private const val CANCEL_PRODUCT_POSITION = "CANCEL_PRODUCT_POSITION"
        /**
         * Creating the fragment through this method puts the values in its arguments bundle, which
         * the framework restores when it re-creates the fragment.
         */
        fun newInstance(name: String?, src: String?, position: Int): CancelProductBSDF {
            val f = CancelProductBSDF()
            val args = Bundle()
            args.putString(CANCEL_PRODUCT_NAME, name)
            args.putString(CANCEL_PRODUCT_SRC, src)
            args.putInt(CANCEL_PRODUCT_POSITION, position)
            f.arguments = args
            return f
        }
    }
}
