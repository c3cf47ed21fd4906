/*
 * Gates Bluetooth LE content on runtime permissions, location services and Bluetooth state. Server
 * and client wrappers feed their own permission list, flags and settings callbacks into one
 * private gate, which shows the content only when every check passes and otherwise shows a button
 * for the first unmet need.
 */
package com.valralia.features.sync.ble

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.valralia.designsystem.buttons.AppButton
import com.valralia.platform.ble.chat.BleClient
import com.valralia.platform.ble.chat.BleServer
import com.valralia.platform.permission.isGranted
import com.valralia.platform.permission.rememberComposeLauncherForActivityResult

@Composable
private fun PermissionContainer(permissions: Array<String>, isLocationEnabled: Boolean, isBluetoothEnabled: Boolean?, navToLocationSettings: () -> Unit, navToBLESettings: () -> Unit, content:@Composable () -> Unit){
    // Checked once when first composed; afterwards only the launcher result changes it, so grants
    // made elsewhere go unnoticed.
    var allPermissionsGranted by remember { mutableStateOf(permissions.all { isGranted(it) }) }
    when{
        allPermissionsGranted && isLocationEnabled && isBluetoothEnabled == true -> content()
        !isLocationEnabled -> AppButton("Grant Location", onClick = navToLocationSettings)
        // Location is tested first, so its button wins even with Bluetooth off; a null or false
        // Bluetooth state reaches the enable button.
        isBluetoothEnabled == true -> {
            val launcher = rememberComposeLauncherForActivityResult { results ->
                allPermissionsGranted = results.all { it }
            }

            AppButton("Grant Permission", onClick = {
                launcher.launch(permissions)
            })
        }

        else -> AppButton("Enable BLE", onClick = navToBLESettings)
    }
}

@Composable
fun BLEServerContainer( server: BleServer, content:@Composable () -> Unit){
    PermissionContainer(permissions = server.permissions, isLocationEnabled = server.isLocationEnabled, isBluetoothEnabled = server.isBLEEnabled, navToLocationSettings = { server.navToLocationSettings() }, navToBLESettings = { server.navToBLESettings() }, content = content)
}

@Composable
fun BLEClientContainer(client: BleClient, content:@Composable () -> Unit){
    PermissionContainer(permissions = client.permissions, isLocationEnabled = client.isLocationEnabled, isBluetoothEnabled = client.isBLEEnabled, navToLocationSettings = { client.navToLocationSettings() }, navToBLESettings = { client.navToBLESettings() }, content = content)
}
