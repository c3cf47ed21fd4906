/*
 * Provides a one-client TCP listener and a dialer, both on the same port (8988 unless given).
 */
package com.valralia.platform.wifi

import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

class Wifi(val port: Int = 8988) {
    val permissions = arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.NEARBY_WIFI_DEVICES")

    fun startServer(onConnected: (String) -> Unit) {
        // Binding here, before the thread, lets a busy port throw to the caller.
        val server = ServerSocket(port)
        thread(isDaemon = true) {
            server.use { onConnected(it.accept().inetAddress.hostAddress) }
        }
    }

    fun connect(host: String): Socket = Socket().also { it.connect(InetSocketAddress(host, port), 3000) }
}
