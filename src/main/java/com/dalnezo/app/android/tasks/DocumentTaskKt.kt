@file:JvmName("DocumentTaskKt")

package com.dalnezo.app.android.tasks

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * Resolves the icon resource id through the receiving Context.
 */
context(Context)
fun DocumentTask.icon(): Drawable? = getDrawable(icon)

context(Context)
fun DocumentTask.title(): String = getString(title)
