/*
 * Drives MainActivity under Robolectric by sending calls on the pgrecharge/launcher channel
 * straight to the stub messenger, then checks the replies and which launcher entries the package
 * manager reports. call() turns every reply into one value: the success result, the error code, or
 * the string notImplemented. JUnit makes a new test instance for each test, so each test gets a
 * newly set-up activity.
 */
package com.fenrono.apps

import android.content.ComponentName
import android.content.Intent
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The package filter limits launcher queries to this app's entries.
     */
    private val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.fenrono.apps")
    private val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(launcher)).setup().get()
    private val alias = ComponentName(activity, "com.fenrono.apps.MainActivityIcon2")

    private fun call(method: String, icon: String? = null): Any? {
        var answer: Any? = null
        val arguments = icon?.let { mapOf("icon" to it) }
        activity.flutterEngine.dartExecutor.binaryMessenger.invokeMethod("pgrecharge/launcher", method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = errorCode }
            override fun notImplemented() { answer = "notImplemented" }
        })
        // Reading answer right away works only because the stub messenger runs the handler
        // synchronously.
        return answer
    }

    private fun launchers() = activity.packageManager.queryIntentActivities(launcher, 0).map { it.activityInfo.name }

    @Test
    fun setIcon() {
        // The first switch returns true, a repeat of the same icon returns false, and an unknown
        // icon comes back as the error code bad_icon.
        assertEquals(true, call("setIcon", "icon_2"))
        assertEquals(false, call("setIcon", "icon_2"))
        assertEquals("bad_icon", call("setIcon", "icon_3"))
    }

    @Test
    fun currentIcon() {
        assertEquals("icon_1", call("currentIcon"))
        call("setIcon", "icon_2")
        assertEquals("icon_2", call("currentIcon"))
    }

    @Test
    fun otherMethodsAreNotImplemented() {
        assertEquals("notImplemented", call("openSettings"))
    }

    @Test
    fun launcherListsOnlyTheEnabledEntry() {
        val main = activity.componentName.className
        assertEquals(listOf(main), launchers())
        call("setIcon", "icon_2")
        assertEquals(listOf(alias.className), launchers())
        // getActivityIcon throws NameNotFoundException for an unknown component, so this asserts
        // the alias is declared.
        activity.packageManager.getActivityIcon(alias)
        // setIcon with no icon restores the main entry and reports a change.
        assertEquals(true, call("setIcon"))
        assertEquals(listOf(main), launchers())
    }
}
