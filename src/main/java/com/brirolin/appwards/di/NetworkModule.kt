/*
 * Hilt module supplying the two API service clients, each built once by its companion create() and
 * then reused by every injection in the singleton component.
 */
package com.brirolin.appwards.di

import com.brirolin.appwards.data.api.AppWardsBearerService
import com.brirolin.appwards.data.api.AppWardsService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    @Provides
    @Singleton
    fun provideAppWardsService(): AppWardsService {
        return AppWardsService.create()
    }

    @Provides
    @Singleton
    fun provideAppWardsBearerService(): AppWardsBearerService = AppWardsBearerService.create()

}
