package in.srain.cube.a;

import in.srain.cube.request.JsonData;

import org.json.JSONObject;

public class c_2 {

	private long b;
	private String a;
	private int c;

	/**
	 * 创建未过期的cache
	 * 
	 * @param data
	 *            data string
	 * 
	 * @return cache item
	 */
	public static c_2 a(String data) {
		c_2 cache = new c_2(data);
		// Stored in seconds, the unit a(g) compares against and d() writes.
		cache.b = (int) (System.currentTimeMillis() / 1000);
		return cache;
	}

	/**
	 * 创建已经过期的cache
	 * 
	 * @param data
	 *            data string
	 * 
	 */
	public static c_2 b(String data) {
		// A time of -2 makes the age larger than any non-negative cache time, so a(g) reports the
		// item expired at once.
		return a(data, -2);
	}

	public static c_2 a(JsonData json) {
		String data = json.optString("data");
		long time = json.optInt("time");

		return a(data, time);
	}

	static private c_2 a(String data, long time) {
		c_2 cache = new c_2(data);
		cache.b = time;
		return cache;
	}

	private c_2(String data) {
		this.a = data;
		this.c = data.getBytes().length + 8;
	}

	/*
	 * 获取data大小
	 */
	public int a() {
		return c;
	}

	/**
	 * get last update time of the cache
	 * 
	 * @return second
	 */
	public long b() {
		return b;
	}

	public boolean a(g<?> source) {
		long createTime = b();
		long age = (System.currentTimeMillis() / 1000) - createTime;
		// A negative age, as after the clock is set back, also counts as expired.
		return age > source.getCacheTime() || age < 0;
	}

	public String c() {
		return a;
	}

	public String d() {

		JSONObject object = new JSONObject();
		try {
			object.put("time", b);
			object.put("data", a);
		} catch (Exception e) {

		}
		return object.toString();
	}
}
