/*
 * Rejects calls repeated too soon, using the last accepted id, parameter and time kept in static
 * fields shared by all callers.
 */
package com.example.kingnew.util;

/**
 * @Description: 防止重复请求保护类
 * @Function: 1、连续点击的时间间隔要大于某个范围（默认1 秒）
 * 2、如果连续请求接口，pk 要相同
 * 3、多个tab 点击不要互相影响
 */
public class RepeatCallGuard
{
    private static long lastCallTime = 0;
    private static long minIntervalMillis = 1000;
    private static int lastId = -1;
    private static int lastParam = -1;

    public static boolean isRepeatCall()
    {
        // Passes the stored lastParam, so the parameter always matches and only the id -1 and the
        // elapsed time decide.
        return isRepeatCallWithinInterval(-1, minIntervalMillis, lastParam);
    }

    public static boolean isRepeatCallWithId(int id)
    {
        return isRepeatCallWithinInterval(id, minIntervalMillis, lastParam);
    }

    public static boolean isRepeatCallWithIdAndParam(int id, int pk)
    {
        return isRepeatCallWithinInterval(id, minIntervalMillis, pk);
    }

    public static boolean isRepeatCallWithinInterval(int id, long intervalMillis, int pk)
    {
        long now = System.currentTimeMillis();
        long interval = now - lastCallTime;
        // A repeat needs the same id and parameter and less than the interval since the last
        // accepted call. With the 1000 ms default: id 5 at 0 ms is accepted, id 5 at 600 ms is
        // rejected and id 5 at 1200 ms is accepted. An id 7 call in between would reset the
        // reference.
        if (lastId == id && pk==lastParam && lastCallTime > 0 && interval < intervalMillis) {
            return true;
        } else {
            lastId = id;
            lastCallTime = now;
            lastParam =pk;
            return false;
        }
    }
}
