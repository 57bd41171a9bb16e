/*
 * Reads the device MAC address from sysfs. It first reads wlan0 through a cat shell command,
 * keeping the first output line trimmed. If that yields nothing, it reads the eth0 address file,
 * upper-cased and cut to 17 characters. Errors are printed and swallowed, so an empty string comes
 * back when both fail.
 */
package com.example.kingnew.util;

import android.text.TextUtils;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;

public class DeviceUtils
{
    public static String getMacAddress()
    {
        // 得到mac地址的1种方法
        InputStreamReader inputStreamReader;
        String result = "";
        try
        {
            Process pp = null;
            pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            inputStreamReader = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(inputStreamReader);
            String line = "";
            while (line != null)
            {
                line = input.readLine();
                if (line != null)
                {
                    result = line.trim();
                    break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(result)) {
            try
            {
                // 17 is the length of a colon-separated address such as 00:11:22:33:44:55; a
                // shorter file makes substring throw, and result stays empty.
                result = readFileToString("/sys/class/net/eth0/address").toUpperCase().substring(0,17);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String readFileToString( String path) throws Exception {
        FileReader fileReader = new FileReader(  path);
        String res = readAllChars(fileReader);
        fileReader.close();
        return res;
    }

    /**
     * Appends 4096-char chunks until read returns -1; closing the reader is left to the caller.
     */
    public static String readAllChars( Reader reader) throws Exception {
        StringBuilder chars = new StringBuilder();
        char[] buf = new char[4096];
        int bufSize = reader.read(buf);
        while (bufSize >= 0) {
            chars.append(buf, 0, bufSize);
            bufSize = reader.read(buf);
        }
        return chars.toString();
    }

}
