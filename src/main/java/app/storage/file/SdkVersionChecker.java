/*
 * Provides one lazily created shared instance whose single check reports whether the device runs
 * API level 30 (Android R) or higher.
 */
package app.storage.file;

import android.os.Build;

public class SdkVersionChecker {
	
	public static SdkVersionChecker instance;
	
	public static SdkVersionChecker getInstance(){
		
		if(instance==null){
			instance = new SdkVersionChecker();
		}
		return instance;
	}
	
	public SdkVersionChecker(){}
	
    public boolean isScopedStorageSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
