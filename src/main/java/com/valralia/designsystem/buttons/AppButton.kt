/*
 * Wraps a Material 3 Button showing one text label, passing the click handler straight through.
 */
package com.valralia.designsystem.buttons

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun AppButton(text: String, onClick: () -> Unit) {
    Button(onClick = onClick) { Text(text = text) }
}
