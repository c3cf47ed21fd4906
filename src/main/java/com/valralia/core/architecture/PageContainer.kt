/*
 * Lays out a page as a header row above the page's content: the row holds an optional back button
 * and then the caller's title, both centered vertically, and back pops the current Voyager
 * navigator.
 */
package com.valralia.core.architecture

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlin.system.exitProcess

@Composable
fun PageContainer(modifier: Modifier, showBackButton: Boolean, title: @Composable () -> Unit, content: @Composable () -> Unit) {
    // Throws when composed outside a Navigator, so every page using this must sit inside one.
    val navigator = LocalNavigator.currentOrThrow
    Column(modifier = modifier) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (showBackButton) {
                // Nothing to pop on the first screen: back ends the program.
                IconButton(onClick = { if (!navigator.pop()) exitProcess(0) }) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                }
            }
            title()
        }
        content()
    }
}
