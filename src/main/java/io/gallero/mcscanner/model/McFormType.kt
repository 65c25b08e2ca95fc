/*
 * The disability certificate forms plus Form_1b_Custom and Form_21a_back, with Unknown first.
 */
package io.gallero.mcscanner.model

/** The forms of medical certificate. */
enum class McFormType {
    Unknown,
    Form_1a,
    Form_1b,
    Form_1b_Custom,
    Form_1c,
    Form_1d,
    Form_21a,
    Form_21a_back,
}
