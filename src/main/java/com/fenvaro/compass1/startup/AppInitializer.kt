/*
 * Stores the application context, cast to Application, in ApplicationHolder when androidx.startup
 * runs this initializer, with no prerequisite initializers.
 */
package com.fenvaro.compass1.startup

import android.app.Application
import android.content.Context

import androidx.startup.Initializer

import appholder.ApplicationHolder

class AppInitializer : Initializer<Any> {
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
    override fun create(context: Context): Any {
        ApplicationHolder.application = context.applicationContext as Application
        return Unit
    }
}
