package com.dalnezo.app.android.core_ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class ClearFocusEditText(context: Context, attrs: AttributeSet) :
    AppCompatEditText(context, attrs) {

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is caught before the keyboard handles it, so closing the keyboard also drops focus.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus()
        }
        // Passing the event on lets the keyboard still close as usual.
        return super.onKeyPreIme(keyCode, event)
    }
}
