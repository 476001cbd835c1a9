/*
 * Returns the name of the process this code runs in by matching the current pid against the
 * running app processes. It returns null when no entry matches.
 */
package app.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public class ProcessUtils
{
	public static String getProcessName(Context context)
	{
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();

		for (RunningAppProcessInfo process : runningAppProcessInfos)
		{
			if (process.pid == pid)
			{
				return process.processName;
			}
		}

		return null;
	}
}
