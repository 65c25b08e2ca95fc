/*
 * Gives persistence and network records a single conversion method to their domain type T.
 */
package com.dalnezo.app.android.core.domain.entities

/**
 * A stored or transferred record that maps to its domain model.
 */
interface Entity<T> {
    fun toModel(): T
}
