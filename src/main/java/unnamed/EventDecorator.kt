package unnamed

/** Adds to every analytics event before the processors get it. */
fun interface EventDecorator {
    fun decorate(event: Event): Event
}
