// Stand-in for Flutter's activity: makes its engine and hands it to configureFlutterEngine on create.
package io.flutter.embedding.android

import android.app.Activity
import android.os.Bundle
import io.flutter.embedding.engine.FlutterEngine

/**
 * Extends plain Activity here, unlike Flutter's class, which extends FragmentActivity.
 */
open class FlutterFragmentActivity : Activity() {
    val flutterEngine = FlutterEngine()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureFlutterEngine(flutterEngine)
    }

    open fun configureFlutterEngine(flutterEngine: FlutterEngine) {}
}
