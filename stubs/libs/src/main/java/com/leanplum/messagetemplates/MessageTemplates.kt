// Stand-in for the Leanplum messaging SDK (see ../Leanplum.kt): the register of the app's templates.
package com.leanplum.messagetemplates

import android.content.Context
import com.leanplum.Leanplum

object MessageTemplates {
    @JvmStatic
    fun registerTemplate(template: MessageTemplate, context: Context) {
        Leanplum.templates[template.name] = template
    }

    @JvmStatic
    fun registerAction(template: MessageTemplate, context: Context) {
        Leanplum.templates[template.name] = template
    }
}
