/*
 * Shows a Voyager screen for Wi-Fi sync that first asks for runtime permissions and then lets the
 * user pick client or server mode. A screen model supplies the Wi-Fi helper and notification
 * manager, and both containers receive them. A local permission flag is seeded from the current
 * grant status. While the flag is false, a button starts a permission request, and its result sets
 * the flag. Setting the flag recomposes the screen into the tabbed view.
 */
package com.valralia.features.sync.connect

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import com.valralia.core.architecture.PageContainer
import com.valralia.designsystem.buttons.AppButton
import com.valralia.platform.permission.isGranted
import com.valralia.platform.permission.rememberComposeLauncherForActivityResult

class SyncConnectScreen : Screen {

    @Composable
    override fun Content() {
        // rememberScreenModel keeps this model across recompositions, so the containers below are
        // handed properties of the same model each time.
        val model: SyncConnectViewModel = rememberScreenModel { SyncConnectViewModel() }
        PageContainer(
            modifier = Modifier,
            showBackButton = true,
            title = { Text(text = "Connect") },
            content = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The client/server tabs are shown only once every Wi-Fi permission is granted
                    var isPermissionGranted by remember {
                        // The initial value is computed once, at first composition, and remember
                        // has no keys. A grant made outside this screen is not seen until the
                        // launcher result arrives or the screen is recreated.
                        mutableStateOf(model.wifi.permissions.all { it.isGranted() })
                    }
                    if (isPermissionGranted) {
                        // This state exists only while the granted branch is composed. It starts
                        // at 0, so Client is the default tab.
                        var selectedTab by remember { mutableStateOf(0) }
                        TabRow(selectedTabIndex = selectedTab) {
                            Tab(
                                selected = selectedTab == 0,
                                onClick = { selectedTab = 0 },
                                text = { Text(text = "Client") }
                            )
                            Tab(
                                selected = selectedTab == 1,
                                onClick = { selectedTab = 1 },
                                text = { Text(text = "Server") }
                            )
                        }
                        // Only 0 and 1 can be set by the tabs. Any index other than 0 falls
                        // through to the server view.
                        when (selectedTab) {
                            0 -> WifiClientContainer(model.wifi, model.notificationManager)
                            else -> WifiServerContainer(model.wifi, model.notificationManager)
                        }
                    } else {
                        val permissionLauncher = rememberComposeLauncherForActivityResult(
                            onResult = { granted -> isPermissionGranted = granted.all { it } }
                        )
                        AppButton(text = "Grant Permission") {
                            // The whole permission list is requested in one launch, which matches
                            // the all-or-nothing check in onResult.
                            permissionLauncher.launch(model.wifi.permissions)
                        }
                    }
                }
            }
        )
    }
}
