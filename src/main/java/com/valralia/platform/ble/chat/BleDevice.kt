/*
 * Gives each Bluetooth LE role its permission list, live reads of the Location and Bluetooth
 * switches and jumps to their settings; only the client role also needs scan and fine-location
 * permissions.
 */
package com.valralia.platform.ble.chat

import phone.Phone

abstract class BleDevice(val permissions: Array<String>) {
    val isLocationEnabled get() = Phone.locationEnabled
    val isBLEEnabled get() = Phone.bluetoothEnabled

    fun navToLocationSettings() = Phone.openLocationSettings()

    fun navToBLESettings() = Phone.openBluetoothSettings()
}

class BleServer : BleDevice(arrayOf("android.permission.BLUETOOTH_ADVERTISE", "android.permission.BLUETOOTH_CONNECT"))

class BleClient : BleDevice(
    arrayOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.ACCESS_FINE_LOCATION")
)
