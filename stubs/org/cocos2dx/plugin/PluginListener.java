// Stand-in for cocos2d-x plugin-x's PluginListener (the engine side): the Activity events a plugin receives.
package org.cocos2dx.plugin;

import android.content.Intent;

public interface PluginListener {
	public void onResume();
	public void onPause();
	public void onDestroy();
	public boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
