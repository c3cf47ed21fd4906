/*
 * Starts the desktop app in one window titled Valralia, with navigation beginning at
 * SyncConnectScreen; closing the window exits.
 */
package com.valralia

import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import cafe.adriel.voyager.navigator.Navigator
import com.valralia.features.sync.connect.SyncConnectScreen

fun main() = application {
    Window(onCloseRequest = ::exitApplication, title = "Valralia") {
        Navigator(SyncConnectScreen())
    }
}
