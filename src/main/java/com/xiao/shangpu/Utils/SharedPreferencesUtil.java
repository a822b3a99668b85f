/*
 * Persists app state in Android SharedPreferences through static save/get pairs. The logged-in
 * user and a temporary user are serialized with Java object streams and kept as uppercase hex text
 * in the "UserInfo" and "TempUserInfo" files, with bytesToHexString and StringToBytes converting
 * in each direction; reads reverse the save path and yield null on a caught failure. The access
 * token lives in "userdata", while search entries, screen size, scale, status-bar height, token
 * flag, phone, guide step and a version flag all share the "searchhostory" file, so their keys
 * must stay distinct. Every write uses commit, which writes synchronously.
 */
package com.xiao.shangpu.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Log;

import com.xiao.shangpu.JavaBean.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SharedPreferencesUtil {

    /**
     * Replaces the stored user: clear() empties the whole "UserInfo" file first, so it holds at
     * most this one entry. UserInfo must be Serializable, otherwise writeObject throws an
     * IOException that is caught and logged and nothing is committed.
     */
    public static void savaUserInfo(Context context, UserInfo value) {
        try {
            context.getPackageName();
            SharedPreferences.Editor sharedata = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
            if (sharedata != null) {
                sharedata.clear();
            }
            if (value == null) {
                // Storing null for a key removes it, so readUserInfo later finds no "user" key and
                // returns null.
                sharedata.putString("user", null);
                sharedata.commit();
            } else {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream os = new ObjectOutputStream(bos);
                os.writeObject(value);//将User对象写进输出流os中
                // The serialized bytes become hex text because SharedPreferences stores strings,
                // not byte arrays.
                String model = bytesToHexString(bos.toByteArray());
                sharedata.putString("user", model);
                sharedata.commit();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }

    /**
     * Same as savaUserInfo but in the separate "TempUserInfo" file under "Tempuser", so saving one
     * never clears the other.
     */
    public static void savaTempUserInfo(Context context, UserInfo value) {
        try {
            context.getPackageName();
            SharedPreferences.Editor sharedata = context.getSharedPreferences("TempUserInfo", Context.MODE_PRIVATE).edit();
            if (sharedata != null) {
                sharedata.clear();
            }
            if (value == null) {
                sharedata.putString("Tempuser", null);
                sharedata.commit();
            } else {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ObjectOutputStream os = new ObjectOutputStream(bos);
                os.writeObject(value);//将User对象写进输出流os中
                String model = bytesToHexString(bos.toByteArray());
                sharedata.putString("Tempuser", model);
                sharedata.commit();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }

    /**
     * Inverse of savaTempUserInfo: hex text to bytes to a UserInfo object. Returns null when the
     * key is absent or empty and when deserialization throws one of the caught exceptions, e.g.
     * after UserInfo's serialized form changed.
     */
    public static UserInfo readTempUserInfo(Context context) {
        try {

            SharedPreferences sharedata = context.getSharedPreferences("TempUserInfo", Context.MODE_PRIVATE);
            if (sharedata.contains("Tempuser")) {
                String model = sharedata.getString("Tempuser", "");
                if (TextUtils.isEmpty(model))
                    return null;
                byte[] bytes = StringToBytes(model);
                ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                ObjectInputStream is = new ObjectInputStream(bis);
                return (UserInfo) is.readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inverse of savaUserInfo, with the same null results as readTempUserInfo.
     */
    public static UserInfo readUserInfo(Context context) {
        try {

            SharedPreferences sharedata = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
            if (sharedata.contains("user")) {
                String model = sharedata.getString("user", "");
                if (TextUtils.isEmpty(model))
                    return null;
                byte[] bytes = StringToBytes(model);
                ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                ObjectInputStream is = new ObjectInputStream(bis);
                return (UserInfo) is.readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Free string key/value pair in "searchhostory"; a key equal to one used by the fixed helpers
     * below, such as "phone_clm", would overwrite that value.
     */
    public static void sava(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("searchhostory", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putString(key, value);
        editor.commit();//提交修改
    }

    public static String get(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("searchhostory", Context.MODE_PRIVATE);
        // Missing keys read as the empty string.
        return sharedPreferences.getString(key, "");
    }

    /**
     * The token is kept in its own "userdata" file, apart from the user object files.
     */
    public static void saveAccess_Token(Context context, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putString("access_token", value);
        editor.commit();//提交修改
    }

    public static String getAccess_Token(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        // Returns "" when no token has been saved.
        return sharedPreferences.getString("access_token", "");

    }

    /**
     * Encodes each byte as two uppercase hex digits, e.g. {10, -1} gives "0AFF"; null maps to null
     * and an empty array to "".
     */
    public static String bytesToHexString(byte[] bArray) {
        if (bArray == null)
            return null;
        if (bArray.length == 0)
            return "";

        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF drops sign extension: byte -1 becomes 255, giving "ff" rather than
            // "ffffffff".
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            // Pads single digits so every byte takes two characters, e.g. 10 gives "a" then "0A";
            // StringToBytes relies on this fixed width.
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toUpperCase());
        }

        return sb.toString();
    }


    /**
     * Decodes text from bytesToHexString; case is ignored by upper-casing first. Returns null for
     * odd length or any character outside 0-9/A-F.
     */
    public static byte[] StringToBytes(String data) {
        String hexString = data.toUpperCase().trim();
        if (hexString.length() % 2 != 0) {
            return null;
        }
        byte[] retData = new byte[hexString.length() / 2];
        // Each pass reads two characters: i is advanced inside the body as well as by the loop, so
        // i steps by two per byte.
        for (int i = 0; i < hexString.length(); i++) {
            int int_ch;  // 两位16进制数转化后的10进制数
            char hex_char1 = hexString.charAt(i); ////两位16进制数中的第一位(高位*16)
            int int_ch1;
            // High digit times 16: '0'-'9' subtract 48, 'A'-'F' subtract 55, so 'A' gives 10 and
            // 'F' gives 15.
            if (hex_char1 >= '0' && hex_char1 <= '9')
                int_ch1 = (hex_char1 - 48) * 16;   //// 0 的Ascll - 48
            else if (hex_char1 >= 'A' && hex_char1 <= 'F')
                int_ch1 = (hex_char1 - 55) * 16; //// A 的Ascll - 65
            else
                return null;
            i++;
            char hex_char2 = hexString.charAt(i); ///两位16进制数中的第二位(低位)
            int int_ch2;
            if (hex_char2 >= '0' && hex_char2 <= '9')
                int_ch2 = (hex_char2 - 48); //// 0 的Ascll - 48
            else if (hex_char2 >= 'A' && hex_char2 <= 'F')
                int_ch2 = hex_char2 - 55; //// A 的Ascll - 65
            else
                return null;
            int_ch = int_ch1 + int_ch2;
            // i is now the odd index of the pair, so i / 2 is the pair's byte index, e.g. i = 1
            // gives 0. For "FF" the sum is 15*16+15 = 255, which the cast stores as -1.
            retData[i / 2] = (byte) int_ch;//将转化后的数放入Byte里
        }
        return retData;
    }

    /**
     * Screen width, height, scale and status-bar height are each saved under their own key in
     * "searchhostory".
     */
    public static void savePhone_w(Context context, int w) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("searchhostory", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putInt("phone_w", w);
        editor.commit();//提交修改
    }

    public static void savePhone_h(Context context, int h) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("searchhostory", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putInt("phone_h", h);
        editor.commit();//提交修改
    }

    public static void savePhone_Scale(Context context, float Scale) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("searchhostory", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putFloat("phone_Scale", Scale);
        editor.commit();//提交修改
    }

    public static void savePhone_statusBar(Context context, int statusBar) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("searchhostory", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putInt("phone_statusBar", statusBar);
        editor.commit();//提交修改

    }

    public static int getPhone_w(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("searchhostory", Context.MODE_PRIVATE);
        // Reads 0 until savePhone_w has run, so callers get 0 rather than an error.
        return sharedPreferences.getInt("phone_w", 0);

    }

    public static int getPhone_h(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("searchhostory", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("phone_h", 0);
    }

    public static int getPhone_statusBar(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("searchhostory", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("phone_statusBar", 0);

    }

    public static float getPhone_Scale(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("searchhostory", Context.MODE_PRIVATE);
        // Defaults to 0 when no scale has been saved.
        return sharedPreferences.getFloat("phone_Scale", 0);

    }

    /**
     * Stores the token state under the plain key "flag"; checkTokenStatu reads it back.
     */
    public static void saveTokenStatu(Context context, boolean flag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("searchhostory", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putBoolean("flag", flag);
        editor.commit();//提交修改
    }

    /**
     * False both when the flag was never saved and when context is null.
     */
    public static boolean checkTokenStatu(Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("searchhostory", Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean("flag", false);
        }
        return false;
    }

    /**
     * A null context skips the write silently.
     */
    public static void savePhone(Context context, String phone) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("searchhostory", Context.MODE_PRIVATE);
            Editor editor = sharedPreferences.edit();//获取编辑器
            editor.putString("phone_clm", phone);
            editor.commit();//提交修改
        }
    }

    public static String getPhone(Context context) {
        if (context == null)
            return "";
        SharedPreferences sharedPreferences = context.getSharedPreferences("searchhostory", Context.MODE_PRIVATE);
        return sharedPreferences.getString("phone_clm", "");

    }

    public static void saveGuide(Context context, int index) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("searchhostory", Context.MODE_PRIVATE);
            Editor editor = sharedPreferences.edit();//获取编辑器
            editor.putInt("guide_clm", index);
            editor.commit();//提交修改
        }
    }

    /**
     * True while the saved guide index is at most 1, including the default 0 on a fresh install;
     * e.g. after saveGuide(context, 2) it returns false.
     */
    public static boolean getGuide(Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("searchhostory", Context.MODE_PRIVATE);
            int index = sharedPreferences.getInt("guide_clm", 0);
            return index <= 1;
        }
        return false;
    }

    public static void savaVersion(Context context, boolean falg) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("searchhostory", Context.MODE_PRIVATE);
            Editor editor = sharedPreferences.edit();//获取编辑器
            editor.putBoolean("version_clm", falg);
            editor.commit();//提交修改
        }
    }

    /**
     * Defaults to true when nothing is saved, but a null context yields false.
     */
    public static boolean getVersion(Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("searchhostory", Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean("version_clm", true);
        }
        return false;
    }
}
