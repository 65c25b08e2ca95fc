package unnamed

public class BasicFormatStructure<T>(public val directive: FieldFormatDirective<T>) : FormatStructure<T> {
    override fun formatter(): FormatterStructure<T> = directive.formatter()

    override fun parser(): ParserStructure<T> = directive.parser()

    /**
     * Equality and hash depend only on the directive, so two wrappers of equal directives are
     * interchangeable as keys.
     */
    override fun equals(other: Any?): Boolean = other is BasicFormatStructure<*> && directive == other.directive

    override fun hashCode(): Int = directive.hashCode()

    override fun toString(): String = "BasicFormatStructure($directive)"
}
