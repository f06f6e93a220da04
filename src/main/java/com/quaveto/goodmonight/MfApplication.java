/*
 * Holds process-wide state for the app. onCreate publishes the singleton, loads AppPrefs, exposes
 * a TaskMessageHandler as sharedHandler and sets up the shared ImageLoader. The pending* fields
 * hold one ad task at a time. When the handler gets message 10 it reads them and calls
 * reportTaskDone or logAdDone, which hand the API URL from AppPrefs plus a fixed path to a_2.a
 * with the POST constant. The night-mode switch is cached here and mirrored to AppPrefs.
 * getInstance and appSettings are null until onCreate has run.
 */
package com.quaveto.goodmonight;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.DesUtils;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.util.SystemParams;
import com.b.a.a_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MfApplication extends Application {	
	public String userId  = null;
	public String accessToken = null;
	
	public static Handler sharedHandler;
	public List<String> pendingItems = new ArrayList<String>();
	/**
	 * A value of -1 means nothing is pending. TaskMessageHandler reports a positive type through
	 * reportTaskDone, and type 0 with a non-empty pendingAdName through logAdDone; afterwards it
	 * resets this field to -1.
	 */
	public int pendingAdType = -1;
	public int pendingAdId = -1;
	public float pendingAmount;
	public String pendingAdName = "";
	
	/**
	 * A value of -1 means not yet read. isServiceOn loads it from AppPrefs on first use, and
	 * setServiceState keeps this cache and the stored value equal.
	 */
	private int cachedServiceState = -1;
	private boolean doing = false;	
	
	public AppPrefs appSettings;	
	
	/**
	 * Built during field initialisation, so the Handler binds to the Looper of the thread that
	 * constructs the Application.
	 */
	private Handler messageHandler = new TaskMessageHandler(this);	

	/**
	 * Returns null until onCreate has assigned instance.
	 */
	public static MfApplication getInstance() {
		return instance;
	}
	
	/**
	 * Both userId and accessToken must be non-null; either one alone counts as logged out.
	 */
	public boolean isLoggedIn() {
		return userId != null && accessToken != null;
	}

	public void setServiceState(int state) {
		cachedServiceState = state;
		appSettings.setNightModeSwitch(state);
	}

	public boolean isServiceOn() {
		if (cachedServiceState == -1)
			cachedServiceState = appSettings.getNightModeSwitch();

		// Only a stored 1 counts as on; 0 or any other value reads as off.
		return (cachedServiceState == 1) ? true : false;
	}
	
	public boolean isDoing() {
		return doing;
	}

	public void setDoing(boolean doing) {
		if (doing) {
			this.doing = true;
			LogUtils.debug("isDoing", "进行中");
		} else {
			this.doing = false;
			LogUtils.debug("isDoing", "非进行中");
		}
	}
	
	/**
	 * Sends a completed ad task. The ad fields plus an md5 of "task_done" go into a JSON object,
	 * which is encrypted as a whole and sent as the single "task" field. Any exception is only
	 * printed, so a failed build sends nothing.
	 */
	final void reportTaskDone(int adType, int adId, String adPackageName,
			float amount) {		
		String apiUrl = appSettings.getApiUrl();
		String url = apiUrl + "task_done";
		
		try {
			JSONObject params = new JSONObject();
			params.put("ad_type", adType);
			params.put("ad_id", adId);
			params.put("ad_package_name", adPackageName);
			params.put("amount", amount);			
			params.put("code", AppUtils.md5("task_done"));
			
			String encoded = DesUtils.encrypt(params.toString(), "YOUR_DES_KEY");
			LogUtils.debug("mApplication", "encodeStr=>" + encoded);			
			
			SystemParams httpParams = new SystemParams();
			httpParams.addFormParams(instance);
			httpParams.b("task", encoded);

			a_2 req = new a_2();
			
				// TaskDoneCallback receives the reply and stores the income figures it returns.
				req.a(com.b.a.c.b.d.POST, url, httpParams,  new TaskDoneCallback(this));

		} catch (Exception e) {
			e.printStackTrace();			
		}
	}
	
	
	/**
	 * Sends the ad name and package with the common form params. A null callback is passed, so the
	 * reply is not read here.
	 */
	final void logAdDone(String name, String uid) {
		String apiUrl = appSettings.getApiUrl();
		String url = apiUrl + "log_ad_done";
		
		try {
			SystemParams params = new SystemParams();
			params.addFormParams(instance);
			params.b("ad_name", name);
			params.b("ad_pkgname", uid);

			a_2 req = new a_2();

			req.a(com.b.a.c.b.d.POST, url, params, null);

		} catch (Exception e) {
			e.printStackTrace();			
		}
	}
	
	
    @Override
    public void onCreate() {
        super.onCreate();
        // instance must be set first, because AppPrefs.getInstance and initImageLoader both
        // receive it.
        instance = this;
        appSettings = AppPrefs.getInstance(instance);
        sharedHandler = messageHandler;
        initImageLoader(instance);
        
    }
	/**
	 * Configures the global ImageLoader: 3 threads, LIFO order so the newest requests load first,
	 * disk files named by MD5, and 5000 ms connect and 30000 ms read timeouts. The disk size is
	 * given as 52428800 bytes (50 × 1024 × 1024). Files are placed under SpeedSense/Cache in the
	 * app's own cache directory.
	 */
	public static void initImageLoader(Context context) {

		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"SpeedSense/Cache");
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(3)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheSize(52428800)
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
				.diskCache(new UnlimitedDiskCache(cacheDir))
				.imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(context, 5000, 30000))
				.build();		
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
	}
    static MfApplication instance;
}
