/* Stand-in for JReport's com.jinfonet.web.util.json.JSONObject: a JSON object, kept by org.json. */
package com.jinfonet.web.util.json;

public class JSONObject {
	final org.json.JSONObject json = new org.json.JSONObject();

	public Object put(String key, Object value) {
		json.put(key, value == null ? org.json.JSONObject.NULL : value);
		return this;
	}

	public String toString() {
		return json.toString();
	}
}
