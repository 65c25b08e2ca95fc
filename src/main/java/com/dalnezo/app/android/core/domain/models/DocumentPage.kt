/*
 * Pairs a PDF page with its document, number, label and rotation, and steps that rotation by
 * quarter turns.
 */
package com.dalnezo.app.android.core.domain.models

import com.soldebex.pdf.Page

/**
 * One page of an open document as the page editor lists it: [documentId] ties it to its document,
 * [id] is the page's object number, [title] its label.
 */
data class DocumentPage(
    val documentId: Long,
    val id: Long,
    val page: Page,
    val orientation: PageRotation,
    val title: String
) {
    /**
     * A page rotation in quarter turns; [const] is the PDF core's rotation value.
     */
    enum class PageRotation(val const: Int) {
        /**
         * Ordinals line up with const, so steps wrap modulo 4: nextRight from ROTATE_270 gives
         * (3+1)%4 = 0, which is ROTATE_0. nextLeft adds 3 instead of subtracting 1 so the index
         * stays non-negative.
         */
        ROTATE_0(0), ROTATE_90(1), ROTATE_180(2), ROTATE_270(3);

        /** A quarter turn counterclockwise. */
        fun nextLeft(): PageRotation = entries[(ordinal + 3) % 4]

        /** A quarter turn clockwise. */
        fun nextRight(): PageRotation = entries[(ordinal + 1) % 4]
    }
}
