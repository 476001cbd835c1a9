/*
 * Builds key=value pairs joined by '&', with values URL-encoded as UTF-8 and keys appended as is.
 * The pairs follow baseUrl directly, with no separator inserted.
 */
package app.pay;

import android.support.v4.util.ArrayMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UrlQueryBuilder {

	public static String buildQuery(ArrayMap<String, String> mParamMap, String baseUrl){
		List<String> keyList = new ArrayList<String>(mParamMap.keySet());
		StringBuilder queryBuilder = new StringBuilder();
		if (baseUrl != null) {
			queryBuilder.append(baseUrl);
		}
		// The loop stops one pair early so the last pair gets no trailing '&'. An empty map
		// reaches get(-1) and throws IndexOutOfBoundsException, so at least one entry is required.
		for (int i = 0; i < keyList.size() - 1; i++) {
			String key = keyList.get(i);
			queryBuilder.append(encodePair(key, mParamMap.get(key), true));
			queryBuilder.append("&");
		}
		String key = keyList.get(keyList.size() - 1);
		queryBuilder.append(encodePair(key, mParamMap.get(key), true));
		return queryBuilder.toString();
	}

	/**
	 * encode key and value pair
	 */
	private static String encodePair(String key, String value, boolean encode) {
		StringBuilder pairBuilder = new StringBuilder();
		pairBuilder.append(key);
		pairBuilder.append("=");
		if (encode) {
			try {
				// URLEncoder applies form encoding. Example: a value "x y" becomes "x+y".
				pairBuilder.append(URLEncoder.encode(value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				pairBuilder.append(value);
			}
		} else {
			pairBuilder.append(value);
		}
		return pairBuilder.toString();
	}
}
