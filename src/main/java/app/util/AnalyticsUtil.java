/*
 * Static pass-throughs that forward event, page, session, sign-in and process-exit reports
 * straight to Umeng's MobclickAgent. They add no checks or state, so callers must keep the agent's
 * pairing of start/end and resume/pause calls.
 */
package app.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsUtil
{
	public static void onEvent (Context context, String event)
	{
		MobclickAgent.onEvent(context, event);
	}

	public static void onPageStart (String fragment)
	{
		MobclickAgent.onPageStart(fragment);
	}

	public static void onPageEnd (String fragment)
	{
		MobclickAgent.onPageEnd(fragment);
	}

	public static void onResume(Context context)
	{
		MobclickAgent.onResume(context);
	}

	public static void onPause(Context context)
	{
		MobclickAgent.onPause(context);
	}

	public static void onProfileSignIn(String userId)
	{
		MobclickAgent.onProfileSignIn(userId);
	}

	public static void onKillProcess(Context context)
	{
		MobclickAgent.onKillProcess(context);
	}

	/**
	 * Sends the event under key with label as its single attribute, using the agent's
	 * three-argument overload.
	 */
	public static void onEventWithLabel(Context context, String key, String label)
	{
		MobclickAgent.onEvent(context, key, label);
	}

}
