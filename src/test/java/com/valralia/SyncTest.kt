/*
 * UI tests drive the sync screens and the Bluetooth LE permission gates through a Compose test
 * rule against the shared Phone object, which is reset before each test. They check that a denied
 * prompt keeps the tabs hidden, that back pops one screen, that a client reaches a server over
 * loopback with a notification on each side, and that each gate shows its content once its steps
 * are done.
 */
package com.valralia

import androidx.compose.material3.Text
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createComposeRule
import cafe.adriel.voyager.navigator.CurrentScreen
import cafe.adriel.voyager.navigator.Navigator
import com.valralia.features.sync.ble.BLEClientContainer
import com.valralia.features.sync.ble.BLEServerContainer
import com.valralia.features.sync.connect.SyncConnectScreen
import com.valralia.platform.ble.chat.BleClient
import com.valralia.platform.ble.chat.BleServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import phone.Phone

class SyncTest {
    @get:Rule
    val rule = createComposeRule()

    @Before
    fun resetPhone() {
        // Phone is a singleton, so without this reset the state from one test would carry into the
        // next.
        Phone.granted = emptySet()
        Phone.promptAllows = true
        Phone.locationEnabled = false
        Phone.bluetoothEnabled = false
        Phone.notifications.clear()
    }

    /**
     * Matches only clickable nodes, so a button is found even where a label elsewhere shares its
     * text.
     */
    private fun click(text: String) = rule.onNode(hasText(text) and hasClickAction()).performClick()

    @Test
    fun deniedPromptKeepsTabsHidden() {
        Phone.promptAllows = false
        rule.setContent { Navigator(SyncConnectScreen()) }
        click("Grant Permission")
        rule.onNodeWithText("Grant Permission").assertExists()
        rule.onAllNodesWithText("Client").assertCountEquals(0)
    }

    @Test
    fun backPopsOneScreen() {
        var navigator: Navigator? = null
        rule.setContent {
            Navigator(listOf(SyncConnectScreen(), SyncConnectScreen())) { navigator = it; CurrentScreen() }
        }
        rule.onNodeWithContentDescription("Back").performClick()
        assertEquals(1, navigator!!.size)
    }

    @Test
    fun clientConnectsToServerOverLoopback() {
        rule.setContent { Navigator(SyncConnectScreen()) }
        click("Grant Permission")
        click("Connect")
        rule.onNodeWithText("Enter the server address").assertExists()
        rule.onNodeWithText("Server address").performTextReplacement("127.0.0.1")
        click("Connect")
        // Nothing listens on the port yet, so the connection is refused.
        rule.onNodeWithText("Could not connect", substring = true).assertExists()
        click("Server")
        click("Start Server")
        rule.onNodeWithText("Waiting on port 8988").assertExists()
        click("Client")
        rule.onNodeWithText("Server address").performTextReplacement("127.0.0.1")
        click("Connect")
        rule.onNodeWithText("Connected to 127.0.0.1").assertExists()
        // The server's notification comes from the accept thread, so the test waits for it and
        // compares as a set because the order of the two is not fixed.
        rule.waitUntil { Phone.notifications.size == 2 }
        assertEquals(setOf("Client connected: 127.0.0.1", "Connected to 127.0.0.1"), Phone.notifications.toSet())
    }

    @Test
    fun serverGateWalksFromFreshPhoneToContent() {
        rule.setContent { BLEServerContainer(BleServer()) { Text(text = "Chat") } }
        // On a fresh phone location and Bluetooth are off and nothing is granted, so each step is
        // clicked in turn before the content appears.
        for (step in listOf("Grant Location", "Enable BLE", "Grant Permission")) click(step)
        rule.onNodeWithText("Chat").assertExists()
    }

    @Test
    fun clientGateOpensOnceGranted() {
        Phone.locationEnabled = true
        Phone.bluetoothEnabled = true
        rule.setContent { BLEClientContainer(BleClient()) { Text(text = "Chat") } }
        click("Grant Permission")
        rule.onNodeWithText("Chat").assertExists()
    }
}
