// Stand-in for the Leanplum messaging SDK (see Leanplum.kt): a message as it arrives, its template's name and
// arguments.
package com.leanplum

class ActionContext(private val name: String, private val args: Map<String, Any?>, val messageId: String) {

    fun actionName(): String = name

    fun stringNamed(name: String): String? = args[name]?.toString()
}
