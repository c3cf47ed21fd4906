// Stands in for the phone that hosts the app: granted permissions, the permission prompt,
// the Location and Bluetooth switches, their Settings pages and notifications.
package phone

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

object Phone {
    var granted by mutableStateOf(setOf<String>())
    var promptAllows by mutableStateOf(true)
    var locationEnabled by mutableStateOf(false)
    // null where the phone has no Bluetooth adapter
    var bluetoothEnabled by mutableStateOf<Boolean?>(false)
    val notifications = mutableListOf<String>()

    fun prompt(permissions: Array<String>): List<Boolean> {
        if (promptAllows) granted = granted + permissions
        return permissions.map { promptAllows }
    }

    fun openLocationSettings() {
        locationEnabled = true
    }

    fun openBluetoothSettings() {
        if (bluetoothEnabled != null) bluetoothEnabled = true
    }
}

class NotificationManager {
    fun notify(text: String) {
        Phone.notifications += text
        println("Notification: $text")
    }
}
