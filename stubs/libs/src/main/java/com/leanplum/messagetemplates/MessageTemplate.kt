// Stand-in for the Leanplum messaging SDK (see ../Leanplum.kt): a message or action kind that the app defines.
package com.leanplum.messagetemplates

import com.leanplum.ActionContext

interface MessageTemplate {
    /** The name the messaging service's messages give to choose this template. */
    val name: String

    /** Shows [context]'s message; answers whether it did. */
    fun present(context: ActionContext): Boolean
}
