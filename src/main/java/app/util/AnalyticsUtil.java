package app.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Static pass-throughs to MobclickAgent. Each wrapper forwards its own arguments unchanged.
 */
public class AnalyticsUtil
{
	public static void onEvent (Context context, String event)
	{
		MobclickAgent.c(context, event);
	}

	public static void onPageStart (String fragment)
	{
		MobclickAgent.a(fragment);
	}

	public static void onPageEnd (String fragment)
	{
		MobclickAgent.b(fragment);
	}

	public static void onResume(Context context)
	{
		MobclickAgent.b(context);
	}

	public static void onPause(Context context)
	{
		MobclickAgent.a(context);
	}

	public static void onProfileSignIn(String userId)
	{
		MobclickAgent.c(userId);
	}

	public static void onKillProcess(Context context)
	{
		MobclickAgent.c(context);
	}

	public static void onEventWithLabel(Context context, String key, String label)
	{
		MobclickAgent.a(context, key, label);
	}

}
