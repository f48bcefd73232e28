/*
 * The Flutter host activity creates BsNative after the engine is configured and registers it on
 * that engine. When the activity is destroyed, it unbinds BsNative's service before the superclass
 * teardown runs.
 */
package de.quaratro.bikesensorfree

import de.quaratro.bikesensorfree.service.BsNative

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {
    private lateinit var bsNative: BsNative

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        bsNative = BsNative(this)
        bsNative.registerWith(flutterEngine)
    }

    override fun onDestroy() {
        bsNative.unbindService()
        super.onDestroy()
    }
}
