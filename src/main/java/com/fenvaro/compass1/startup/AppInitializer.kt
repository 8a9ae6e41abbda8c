package com.fenvaro.compass1.startup

import android.app.Application
import android.content.Context

import appholder.ApplicationHolder

import w1.b_2

class AppInitializer : b_2<Any> {
    override fun a(): List<Class<out b_2<*>>> {
        return emptyList()
    }
    override fun b(context: Context): Any {
        // Keep the application context rather than the passed one, so no activity is retained.
        ApplicationHolder.application = context.applicationContext as Application
        return Unit
    }
}
