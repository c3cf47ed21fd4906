/*
 * Two Compose panels drive a Wifi link: the server panel opens a listener and waits for one
 * client, and the client panel dials a typed address. Each keeps its own status text, posts a
 * notification when a connection forms and turns socket errors into status text.
 */
package com.valralia.features.sync.connect

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.valralia.designsystem.buttons.AppButton
import com.valralia.platform.wifi.Wifi
import java.io.IOException
import phone.NotificationManager

@Composable
fun WifiServerContainer(wifi: Wifi, notificationManager: NotificationManager) {
    var status by remember { mutableStateOf("") }
    Column {
        AppButton(text = "Start Server") {
            status = try {
                wifi.startServer { address ->
                    status = "Client connected: $address"
                    notificationManager.notify(status)
                }
                "Waiting on port ${wifi.port}"
            } catch (e: IOException) {
                "Could not start: ${e.message}"
            }
        }
        Text(text = status)
    }
}

@Composable
fun WifiClientContainer(wifi: Wifi, notificationManager: NotificationManager) {
    var host by remember { mutableStateOf("") }
    var status by remember { mutableStateOf("") }
    Column {
        TextField(value = host, onValueChange = { host = it }, label = { Text(text = "Server address") })
        AppButton(text = "Connect") {
            // A blank address, such as only spaces, never reaches the socket; unknown hosts,
            // refusals and the 3000 ms connect timeout all surface as IOException.
            status = if (host.isBlank()) "Enter the server address" else try {
                wifi.connect(host)
                "Connected to $host".also { notificationManager.notify(it) }
            } catch (e: IOException) {
                "Could not connect: ${e.message}"
            }
        }
        Text(text = status)
    }
}
