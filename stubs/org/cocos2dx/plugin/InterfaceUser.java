// Stand-in for cocos2d-x plugin-x's InterfaceUser (the engine side): the members that GKNativeUtils implements.
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceUser {
	public void configDeveloperInfo(Hashtable<String, String> cpInfo);
	public void login();
	public void logout();
	public boolean isLogined();
	public String getSessionID();
	public void setDebugMode(boolean debug);
	public String getPluginVersion();
	public String getSDKVersion();
}
