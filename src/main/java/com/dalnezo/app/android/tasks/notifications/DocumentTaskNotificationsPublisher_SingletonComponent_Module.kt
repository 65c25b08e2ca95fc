package com.dalnezo.app.android.tasks.notifications

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
interface DocumentTaskNotificationsPublisher_SingletonComponent_Module {

    /**
     * Binds the interface to the singleton implementation so every injection point shares one
     * notification stream.
     */
    @Binds
    fun bindDefaultDocumentTaskNotificationsPublisher(
        implementation: DefaultDocumentTaskNotificationsPublisher
    ): DocumentTaskNotificationsPublisher
}
