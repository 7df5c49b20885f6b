// Stand-in for cocos2d-x plugin-x's PluginWrapper (the engine side): runs work on the main thread and hands
// the host Activity's pause, resume and destroy to the plugins that listen.
package org.cocos2dx.plugin;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike plugin-x's PluginWrapper, this stub never passes onActivityResult on to listeners.
 */
public class PluginWrapper {
	private static final List<PluginListener> sListeners = new ArrayList<PluginListener>();

	public static void runOnMainThread(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void addListener(PluginListener listener) {
		sListeners.add(listener);
	}

	public static void removeListener(PluginListener listener) {
		sListeners.remove(listener);
	}

	public static void onPause() {
		for (PluginListener listener : new ArrayList<PluginListener>(sListeners)) {
			listener.onPause();
		}
	}

	public static void onResume() {
		for (PluginListener listener : new ArrayList<PluginListener>(sListeners)) {
			listener.onResume();
		}
	}

	public static void onDestroy() {
		for (PluginListener listener : new ArrayList<PluginListener>(sListeners)) {
			listener.onDestroy();
		}
	}
}
