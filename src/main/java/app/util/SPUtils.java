/*
 * Wraps one SharedPreferences file named "system", taken from the application context, with typed
 * getters and setters that ignore empty keys. It also stores objects and lists as fastjson
 * strings. Writes use commit, which blocks until saved, except the Async variants, which use
 * apply. Every write opens a new editor and keeps it in the shared editor field, so that field
 * only ever holds the latest one. Object and list readers return null when nothing is stored under
 * the key.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.garlatro.mmdealer.MainApp;
import com.garlatro.mmdealer.model.normal.SellItemModel;
import com.garlatro.mmdealer.model.response.BaseListResponse;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class SPUtils
{
	private static final String TAG = "SPUtils";

	/**
	 * Process-wide instance, created lazily by getInstance and reused afterwards.
	 */
	private static SPUtils instance;

	public static final String PREFS_NAME = "system";

	private SharedPreferences prefs;
	private final int mode = Context.MODE_PRIVATE;
	private SharedPreferences.Editor editor;


	public SPUtils()
	{
		prefs = (MainApp.getAppContext()).getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
	}

	public static SPUtils getInstance()
	{
		if (instance == null)
		{
			synchronized (SPUtils.class)
			{
				instance = new SPUtils();
			}
		}
		return instance;
	}

	public void putString(String key, String value)
	{
		// An empty or null value is not written, so the previous value under the key stays; use
		// remove to clear a key.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
		{
			editor = prefs.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	public String getString(String key)
	{
		if (!TextUtils.isEmpty(key))
		{
			// Null comes back both when the key is missing and when the key itself is empty.
			return prefs.getString(key, null);
		}

		return null;
	}

	public String getString(String key, String defValue)
	{
		if (!TextUtils.isEmpty(key))
		{
			return prefs.getString(key, defValue);
		}
		return null;
	}

	public void putInt(String key, int value)
	{
		if (!TextUtils.isEmpty(key))
		{
			editor = prefs.edit();
			editor.putInt(key, value);
			editor.commit();
		}
	}

	/**
	 * Missing and empty keys both read as 0, which cannot be told apart from a stored 0; use
	 * contains or the overload with a default for that.
	 */
	public int getInt(String key)
	{
		if (!TextUtils.isEmpty(key))
		{
			return prefs.getInt(key, 0);
		}
		return 0;
	}

	public int getInt(String key, int defValue)
	{
		if (!TextUtils.isEmpty(key))
		{
			return prefs.getInt(key, defValue);
		}

		return defValue;
	}

	public void putBoolean(String key, boolean value)
	{
		if (!TextUtils.isEmpty(key))
		{
			editor = prefs.edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}

	public boolean getBoolean(String key)
	{
		if (!TextUtils.isEmpty(key))
		{
			return prefs.getBoolean(key, false);
		}
		return false;
	}

	public boolean getBoolean(String key, boolean defValue)
	{
		if (!TextUtils.isEmpty(key))
		{
			return prefs.getBoolean(key, defValue);
		}
		return defValue;
	}

	public void putLong(String key, long value)
	{
		if (!TextUtils.isEmpty(key))
		{
			editor = prefs.edit();
			editor.putLong(key, value);
			editor.commit();
		}
	}

	public long getLong(String key)
	{
		if (!TextUtils.isEmpty(key))
		{
			return prefs.getLong(key, 0);
		}
		return 0;
	}

	public long getLong(String key, long defValue)
	{
		if (!TextUtils.isEmpty(key))
		{
			return prefs.getLong(key, defValue);
		}
		return defValue;
	}

	public void putFloat(String key, float value)
	{
		if (!TextUtils.isEmpty(key))
		{
			editor = prefs.edit();
			editor.putFloat(key, value);
			editor.commit();
		}
	}

	public float getFloat(String key)
	{
		if (!TextUtils.isEmpty(key))
		{
			return prefs.getFloat(key, 0);
		}
		return 0;
	}

	public float getFloat(String key, float defValue)
	{
		if (!TextUtils.isEmpty(key))
		{
			return prefs.getFloat(key, defValue);
		}
		return defValue;
	}

	public void putStringSet(String key, Set<String> value)
	{
		if (!TextUtils.isEmpty(key))
		{
			editor = prefs.edit();
			editor.putStringSet(key, value);
			editor.commit();
		}
	}

	public Set<String> getStringSet(String key)
	{
		if (!TextUtils.isEmpty(key))
		{
			return prefs.getStringSet(key, null);
		}
		return null;
	}

	public Set<String> getStringSet(String key, Set<String> defValue)
	{
		if (!TextUtils.isEmpty(key))
		{
			return prefs.getStringSet(key, defValue);
		}
		return defValue;
	}

	/**
	 * Stores the fastjson string of the object through putString, so the write is synchronous;
	 * getObject reads it back with a given class.
	 */
	public <T> void putObject(String key, T object)
	{
		if (!TextUtils.isEmpty(key) && object != null)
		{
			String json = JSON.toJSONString(object);
			putString(key, json);
		}
	}

	/**
	 * Returns null when the key is empty, when nothing is stored, or when the stored string is
	 * empty.
	 */
	public <T> T getObject(String key, Class<T> clz)
	{
		String json = null;
		if (!TextUtils.isEmpty(key))
		{
			json = getString(key);
		}
		T object = null;
		if (!TextUtils.isEmpty(json))
		{
			object = JSON.parseObject(json, clz);
		}
		return object;
	}

	public BaseListResponse<SellItemModel> getSellItemList(String key)
	{
		BaseListResponse<SellItemModel> object = null;
		String json = null;
		if (!TextUtils.isEmpty(key))
		{
			json = getString(key);
		}
		if (!TextUtils.isEmpty(json))
		{
			// The anonymous TypeReference subclass keeps the generic argument SellItemModel at
			// runtime, which a plain Class cannot, so list items parse as SellItemModel rather
			// than as generic JSON objects.
			object = JSON.parseObject(json, new TypeReference<BaseListResponse<SellItemModel>>()
			{
			});
		}
		return object;
	}

	public <T> void putObjectAsync(String key, T object)
	{
		if (!TextUtils.isEmpty(key) && object != null)
		{
			String json = JSON.toJSONString(object);
			putStringAsync(key, json);
		}
	}

	/**
	 * Null or empty lists are skipped, so a stored list is never replaced by an empty one here.
	 */
	public <T> void putListAsync(String key, List<T> list)
	{
		if (!TextUtils.isEmpty(key) && list != null && list.size() > 0)
		{
			String json = JSON.toJSONString(list);
			putStringAsync(key, json);
		}
	}

	@TargetApi(9)
	public void putStringAsync(String key, String value)
	{
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value))
		{
			editor = prefs.edit();
			editor.putString(key, value);
			// apply updates the in-memory value at once and queues the disk write, returning
			// without waiting for it.
			editor.apply();
		}
	}

	public <T> void putList(String key, List<T> list)
	{
		if (!TextUtils.isEmpty(key) && list != null && list.size() > 0)
		{
			String json = JSON.toJSONString(list);
			putString(key, json);
		}
	}

	/**
	 * Parses a stored JSON array into a list of clz items, or returns null rather than an empty
	 * list when nothing is stored.
	 */
	public <T> List<T> getList(String key, Class<T> clz)
	{
		String json = null;
		if (!TextUtils.isEmpty(key))
		{
			json = getString(key);
		}
		List<T> list = null;
		if (!TextUtils.isEmpty(json))
		{
			list = JSON.parseArray(json, clz);
		}
		return list;
	}

	public boolean contains(String key)
	{
		return prefs.contains(key);
	}

	public void remove(String key)
	{
		editor = prefs.edit();
		editor.remove(key);
		editor.commit();
	}

	public void clear()
	{
		editor = prefs.edit();
		editor.clear();
		editor.commit();
	}

	public Map<String, ?> getAll()
	{
		return prefs.getAll();
	}

	/**
	 * Writes each stored key and value through Logger, one line per entry.
	 */
	public void logAll()
	{
		Map<String, ?> map = prefs.getAll();
		Set<String> keys = map.keySet();
		for (String key : keys)
		{
			Logger.info("xxxxxxxxxxxxxxxxxxxxxxkey= " + key + " and value= " + map.get(key));
		}

	}
}
