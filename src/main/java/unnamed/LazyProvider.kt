package unnamed

import kotlin.jvm.functions.Function0
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

class LazyProvider(@JvmField val source: Any, @JvmField val kind: Int) :
	Function0<Any?> {

	override fun invoke(): Any? {
		when (kind) {
			// Kind 0 hands back the stored list; any other kind reads inherited members from the
			// static scope.
			0 -> return source as ArrayList<*>
			else -> {
				val classData = source as ReflectedClassData
				val staticScope: MemberScope = classData.descriptor().staticScope
				return classData.getMembers(staticScope, MemberScopeKind.Belonging.INHERITED)
			}
		}
	}
}
