package com.fenrono.apps

import android.content.ComponentName
import android.content.pm.PackageManager
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/**
 * Icon switching via <activity-alias>.
 *
 * One activity, two launcher entries. Android draws a homescreen icon
 * for each enabled alias; all of them dispatch to this same Activity and
 * this same Flutter engine. We flip which alias is enabled through
 * PackageManager.setComponentEnabledSetting(), which the OS persists.
 *
 * Constraints worth keeping in mind:
 *   * The target is enabled before the others are disabled, so there is
 *     never a moment with zero launchers.
 *   * DONT_KILL_APP keeps the user's process alive while the change
 *     is applied.
 *   * The launcher itself may cache the icon, so the homescreen can
 *     lag behind the change.
 */
class MainActivity : FlutterFragmentActivity() {

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)

        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL)
            .setMethodCallHandler { call, result ->
                when (call.method) {
                    "setIcon" -> {
                        // A call with no "icon" argument resets to the default icon.
                        val icon = call.argument<String>("icon") ?: DEFAULT
                        // Checked here because ICONS.getValue in setIcon would throw for an
                        // unknown key.
                        if (!ICONS.containsKey(icon)) {
                            result.error("bad_icon", "Unknown icon $icon", null)
                            return@setMethodCallHandler
                        }
                        result.success(setIcon(icon))
                    }
                    "currentIcon" -> result.success(currentIcon())
                    else -> result.notImplemented()
                }
            }
    }

    /** True when the given alias class is currently enabled. */
    private fun isEnabled(cls: String): Boolean {
        val state = packageManager.getComponentEnabledSetting(
            ComponentName(packageName, cls)
        )
        // Default state: only the base activity counts as enabled.
        return when (state) {
            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> cls == ICONS[DEFAULT]
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> true
            else -> false
        }
    }

    /**
     * mapOf keeps insertion order, so if both aliases read as enabled, icon_1 wins. If none does,
     * the result is still DEFAULT.
     */
    private fun currentIcon(): String =
        ICONS.entries.firstOrNull { isEnabled(it.value) }?.key ?: DEFAULT

    private fun setIcon(icon: String): Boolean {
        // Already active, so no PackageManager writes are made and Dart receives false.
        if (currentIcon() == icon) return false

        val pm = packageManager
        // Enable the target first so there's always at least one launcher.
        pm.setComponentEnabledSetting(
            ComponentName(packageName, ICONS.getValue(icon)),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP,
        )
        // Then disable everything else.
        for ((key, cls) in ICONS) {
            // Skips the target so it is not disabled right after being enabled.
            if (key == icon) continue
            pm.setComponentEnabledSetting(
                ComponentName(packageName, cls),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP,
            )
        }
        // True means the settings were written. The homescreen may still show the old icon for a
        // while.
        return true
    }

    companion object {
        /**
         * The Dart side must open a MethodChannel with this same name.
         */
        private const val CHANNEL = "pgrecharge/launcher"
        private const val DEFAULT = "icon_1"
        /** Logical icon name → alias class FQN. */
        private val ICONS = mapOf(
            "icon_1" to "com.fenrono.apps.MainActivity",
            "icon_2" to "com.fenrono.apps.MainActivityIcon2",
        )
    }
}
