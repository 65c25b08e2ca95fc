/*
 * Unknown comes first, so it holds ordinal 0 ahead of the named forms.
 */
package io.gallero.dcscanner.model

/** The forms of disability certificate. */
enum class DCFormType {
    Unknown,
    Form_1a,
    Form_1b,
    Form_1c,
    Form_1d,
    Form_21a,
}
