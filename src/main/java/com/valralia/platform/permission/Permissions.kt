/*
 * Checks permissions against the phone's granted set and runs the prompt at once, passing one
 * result per permission to a callback.
 */
package com.valralia.platform.permission

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import phone.Phone

fun isGranted(permission: String): Boolean = permission in Phone.granted

/**
 * Without this name both functions share one JVM signature.
 */
@JvmName("isGrantedExtension")
fun String.isGranted(): Boolean = isGranted(this)

class PermissionLauncher(private val onResult: (List<Boolean>) -> Unit) {
    fun launch(permissions: Array<String>) = onResult(Phone.prompt(permissions))
}

@Composable
fun rememberComposeLauncherForActivityResult(onResult: (List<Boolean>) -> Unit): PermissionLauncher =
    remember { PermissionLauncher(onResult) }
