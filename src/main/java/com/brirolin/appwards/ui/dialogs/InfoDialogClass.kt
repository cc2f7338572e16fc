/*
 * Shows a product's name and description in a title-less dialog, colored from a ConfigSetUpEntity,
 * with one button that only dismisses it. Views are looked up and styled in onCreate, so the
 * fields stay null until the dialog is first shown.
 */
package com.brirolin.appwards.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.brirolin.appwards.R
import com.brirolin.appwards.entities.ConfigSetUpEntity
import com.brirolin.appwards.entities.Product
import com.brirolin.appwards.utils.Utils

class InfoDialogClass(context: Context, var product: Product, var configSetUpEntity: ConfigSetUpEntity) :
    Dialog(context) {

    var yes: AppCompatButton? = null
    var nameTxt: TextView? = null
    var infoTxt: TextView? = null
    var titleTxt: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dlg_info)

        // The cast throws ClassCastException unless touchButton in dlg_info is an AppCompatButton.
        yes = findViewById<View>(R.id.touchButton) as AppCompatButton
        nameTxt = findViewById(R.id.nameTxt)
        infoTxt = findViewById(R.id.infoTxt)
        titleTxt = findViewById(R.id.titleTxt)
        nameTxt!!.text = product.name
        infoTxt!!.text = product.description
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so every
        // color field read here must hold a form such as "#RRGGBB" or "#AARRGGBB".
        titleTxt!!.setTextColor(Color.parseColor(configSetUpEntity.productTextColor))
        nameTxt!!.setTextColor(Color.parseColor(configSetUpEntity.mainScreenOrderSummarySecondaryTextColor))
        infoTxt!!.setTextColor(Color.parseColor(configSetUpEntity.productTextColor))
        yes!!.background = Utils.getPrimaryButtonDrawable(configSetUpEntity)
        yes!!.setTextColor(Color.parseColor(configSetUpEntity.primaryButtonTextColor))
        yes!!.setOnClickListener { dismiss() }
    }
}
