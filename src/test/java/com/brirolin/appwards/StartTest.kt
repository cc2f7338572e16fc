package com.brirolin.appwards

import android.widget.Button
import android.widget.EditText
import com.brirolin.appwards.ui.start.BlueScreenActivity
import com.brirolin.appwards.ui.start.CodeActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test fun activationOpensTheStaffScreen() = AppRun().use { run ->
        val code = run.launch() as CodeActivity
        val field = code.findViewById<EditText>(R.id.editCode)
        run.waitFor { field.isShown }
        field.setText("482913")
        code.findViewById<Button>(R.id.okBtn).performClick()
        val staff = run.next(code)
        assertTrue(staff is BlueScreenActivity)
        println(AppRun.texts(staff.window.decorView))
    }
}
