/*
 * Gives a Voyager screen model one Wifi link on its default port and one NotificationManager.
 */
package com.valralia.features.sync.connect

import cafe.adriel.voyager.core.model.ScreenModel
import com.valralia.platform.wifi.Wifi
import phone.NotificationManager

class SyncConnectViewModel : ScreenModel {
    val wifi = Wifi()
    val notificationManager = NotificationManager()
}
