/*
 * Static helpers shared across the app: phone and ID-number checks that toast a message and return
 * a boolean, parsing, reformatting and month arithmetic on date strings, spans that style a price
 * or room string on either side of a marker, gender and room-name labels from a UserInfo, and
 * login state kept through SharedPreferencesUtil. clearUserData and IsLogin work on the same two
 * stored values, the access token and the user info. The validators show their messages through
 * MyToast with the application context, so they need no Activity.
 */
package com.xiao.shangpu.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.xiao.shangpu.JavaBean.Beds;
import com.xiao.shangpu.JavaBean.UserInfo;
import com.xiao.shangpu.MyApp;
import com.xiao.shangpu.R;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

public class Utils {

    /**
     * Shows a short toast with the application context, so it works from any component.
     * Toast.makeText needs a thread with a Looper, normally the main thread.
     */
    public static void MyToast(String content) {
        Toast.makeText(MyApp.getApp().getApplicationContext(), content,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * The px argument is a dimension resource id, not a pixel count. getDimensionPixelSize
     * converts the resource's value to a whole number of pixels.
     */
    public static int getPX(Context context,int px){
        return context.getResources().getDimensionPixelSize(px);
    }
    /**
     * Same lookup multiplied by size, so a dimension of 10px with size 3 gives 30.
     */
    public static int getPX(Context context,int px,int size){
        return context.getResources().getDimensionPixelSize(px)*size;
    }

    /**
     * 检查电话合法性
     *
     * @param phone
     */
    public static boolean checkPhone(String phone) {

        boolean isok = false;
        // Checks run in order: empty, then a length of exactly 11 (the two bounds below meet at
        // 11), then the pattern from Constant. A wrong length is therefore reported before a bad
        // format, and each failing branch toasts its own message and leaves the result false.
        if (TextUtils.isEmpty(phone)) {
            MyToast("请输入手机号码");
        } else if (phone.length() >= 11 && phone.length() <= 11) {
            if (!Constant.PHONE_FORMAT_PATTERN.matcher(phone).matches()) {
                MyToast("手机号码格式错误");
            } else {
                isok = true;
            }
        } else {
            MyToast("请输入11位的手机号码");
        }
        return isok;
    }

    /**
     * 检查身份证号
     *
     * @param id
     */
    public static boolean checkIdno(String id) {
        // Length is checked before IDCard.IDCardValidate, so from here the validator only sees
        // 18-character input. Only its result string "right" counts as valid; any other result
        // gets one generic toast.
        boolean isok = false;
        if (TextUtils.isEmpty(id)) {
            MyToast("请输入身份证号码");
        } else if (id.length()!= 18) {
            MyToast("请输入18位身份证号码");
        } else {
            if(!IDCard.IDCardValidate(id).equals("right")){
                MyToast("身份证号码格式错误");
            }else{
                isok = true;
            }
        }
        return isok;
    }

    /**
     * 在临时路径下创建文件对象，路径不存在时先创建目录
     *
     * @return
     */
    public static File getTempFile(String temppath, String img_name) {
        File file = new File(temppath);
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories. Its result is ignored.
            file.mkdirs();
        }
        // Returns a File object for the name inside the directory; the file itself is not created
        // here.
        return new File(file.getAbsolutePath(), img_name);
    }

    /**
     * 存放检查界面拍照图片路径
     *
     * @return
     */
    public static String getAppPathPhoto_checkImage() {
        // The path ends with a slash so a file name can be appended directly. It points into the
        // folder named after the package under Android/data on external storage.
        return Environment.getExternalStorageDirectory() + "/Android/data/" + MyApp.getApp().getPackageName() + "/cache/checkImage/";
    }

    /**
     * 从Uri中获取文件路径
     *
     * @param context
     * @param uri
     * @return
     */
    public static final String getRealFilePath(final Context context,
                                               final Uri uri) {
        // A null uri gives null. So does a scheme other than file or content, or a content query
        // that returns no cursor, no row or no DATA column.
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        // A uri without a scheme is treated as a plain path.
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Content uris are resolved through the MediaStore DATA column of the first row, and
            // the cursor is closed after that row is read.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * The text must contain the full-width "（". The part before it gets the black money style, and
     * the bracket with everything after it gets the gray style, so "88（x）" shows "88" in black.
     * Without the bracket, indexOf returns -1 and setSpan throws.
     */
    public static void setAppSpan(Context context, TextView view, String money) {
        int index_yuan = money.indexOf("（");
        SpannableString Sfollow = new SpannableString(money);
        Sfollow.setSpan(new TextAppearanceSpan(context, R.style.text_blackMoney_40), 0, index_yuan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Sfollow.setSpan(new TextAppearanceSpan(context, R.style.text_grayMoney_40), index_yuan, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(Sfollow, TextView.BufferType.SPANNABLE);
    }

    /**
     * Mirror of setAppSpan split at the full-width colon "：": the label before it is gray, and the
     * colon and value are black. The colon must be present.
     */
    public static void setRoomSpan(Context context, TextView view, String yuan) {
        int index_yuan = yuan.indexOf("：");
        SpannableString Sfollow = new SpannableString(yuan);
        Sfollow.setSpan(new TextAppearanceSpan(context, R.style.text_grayMoney_40), 0, index_yuan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Sfollow.setSpan(new TextAppearanceSpan(context, R.style.text_blackMoney_40), index_yuan, yuan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(Sfollow, TextView.BufferType.SPANNABLE);
    }

    /**
     * Parses and re-formats with the same yyyy-MM-dd pattern. This pads a one-digit month or day
     * to two digits and drops any text after the date, because parse reads only the leading part.
     * Parsing is lenient by default, so month 13 rolls into January of the next year. Unparseable
     * input yields an empty string.
     */
    public static String setTimeYYYYMMdd(Context context, String time) {
        String formattime = "";
        try {
            Date curDate = new Date();
            final DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            final Date date = format1.parse(time);
            formattime = format1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattime;
    }

    /**
     * Null or empty gender gives the nogender resource string. "f" gives 女, and any other value,
     * not only "m", gives 男; both labels are written inline rather than taken from resources.
     */
    public static String getGender(Context context, UserInfo userInfo) {
        String gender = "";
        if (TextUtils.isEmpty(userInfo.getGender())) {
            gender = context.getResources().getString(R.string.nogender);
        } else {
            if (userInfo.getGender().equals("f")) {
                gender = "女";
            } else {
                gender = "男";
            }
        }
        return gender;
    }

    /**
     * Same mapping from a raw gender code, but a single space also counts as missing, and all
     * three labels come from string resources.
     */
    public static String getGender(Context context, String gender) {
        String myGender = "";
        if (TextUtils.isEmpty(gender)) {
            myGender = context.getResources().getString(R.string.nogender);
        } else {
            if(gender.equals(" ")){
                myGender = context.getResources().getString(R.string.nogender);
            } else if (gender.equals("f")) {
                myGender = context.getResources().getString(R.string.women);
            } else {
                myGender = context.getResources().getString(R.string.man);
            }
        }
        return myGender;
    }
    /**
     * Joins each bed's room name with "、", so rooms 301 and 302 give "301、302", then cuts the
     * trailing separator. A null user, a null or empty bed list, or user type 1 gives an empty
     * string; the size check also keeps substring from running on an empty name.
     */
    public static String getBedname(UserInfo userInfo){
        String [] bedName = {"A","B","C","D","E","F"};
        String name = "";
        if(userInfo!=null&&!(userInfo.getBeds()==null)&&userInfo.getBeds().size()>0) {
            if (userInfo.getUser_type() == 1) {
                name = "";
            }else{
                for(int i=0 ;i<userInfo.getBeds().size();i++){
                    name += ((Beds) userInfo.getBeds().get(i)).getRoom().getName()+"、";
                }
                name = name.substring(0,name.length()-1);
            }
        }
        return name;
    }

    //判断文件是否存在
    public static boolean fileIsExists(String strFile)
    {
        // Any exception while building or checking the File, such as from a null path, is reported
        // as not existing.
        try
        {
            File f=new File(strFile);
            if(!f.exists())
            {
                return false;
            }

        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }

    /**
     * 消除该用户登陆信息
     * @param context
     */
    public static void clearUserData(final Context context){
        // Writes null for the token and the user info, the same two values IsLogin reads. JPush
        // notifications are then cleared and the alias reset, with a callback that does nothing
        // with the result code.
        SharedPreferencesUtil.saveAccess_Token(context, null);
        SharedPreferencesUtil.savaUserInfo(context, null);
        JPushInterface.clearAllNotifications(context);
        // 清除 JPush 别名
        JPushInterface.setAlias(context, "", new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {

            }
        });
    }

    public static boolean IsLogin(final Context context){
       // Counts as logged in only when both stored values are non-null, so a token without user
       // info, or the reverse, counts as logged out.
       if(SharedPreferencesUtil.getAccess_Token(context)==null||SharedPreferencesUtil.readUserInfo(context)==null){
           return false;
       }else{
           return true;
       }
    }

    /**
     * "yyyy-MM-dd" >>>>>>> yyyy/MM/dd
     * @param context
     * @param time
     * @return
     */
    public static String setOtherTimeYYYYMMdd(Context context, String time) {
        // Converts yyyy-MM-dd to yyyy/MM/dd. Null or empty input, and input that does not parse,
        // return an empty string.
        String formattime = "";
        if(TextUtils.isEmpty(time)){
            return formattime;
        }
        try {
            Date curDate = new Date();
            final DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            final Date date = format1.parse(time);
            final DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            formattime = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattime;
    }

    public static void setHtmlAppSpan(Context context,TextView view,String price){
        // The index is taken from the rendered text, where the spans are applied, so markup before
        // "（" does not shift the split point.
        int index_yuan = Html.fromHtml(price).toString().indexOf("（");
        SpannableString Sfollow =  new SpannableString(Html.fromHtml(price));
        Sfollow.setSpan(new TextAppearanceSpan(context, R.style.text_blackMoney_40), 0, index_yuan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end index is the rendered length, matching the text held in Sfollow. As in
        // setAppSpan, the rendered text must contain "（".
        Sfollow.setSpan(new TextAppearanceSpan(context, R.style.text_grayMoney_40), index_yuan, Html.fromHtml(price).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(Sfollow, TextView.BufferType.SPANNABLE);
    }

    /***
     * 比较两个日期
     * @param nowtime 当前时间
     * @param startTime 最远时间
     * @return 返回true，说明日期1不晚于日期2
     */
    public static boolean startCompareDate(String nowtime, String startTime) {
        // Compares whole days, both parsed to midnight in the default time zone. The result is
        // true when nowtime is the same day as startTime or earlier, and false when either string
        // fails to parse.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        boolean isCompare = false;
        try {
            Date dt1 = df.parse(nowtime);
            Date dt2 = df.parse(startTime);
            if (dt1.getTime() <=  dt2.getTime()) {
                isCompare = true;
            } else {
                isCompare = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isCompare;
    }

    /***
     * 比较两个日期
     * @param nowtime 当前时间
     * @param endTime 最近时间
     * @return 返回true，说明日期1不早于日期2
     */
    public static boolean endCompareDate(String nowtime, String endTime) {
        // Counterpart of startCompareDate: true when nowtime is the same day as endTime or later.
        // It is false when either string fails to parse, so an unparseable pair fails both checks.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        boolean isCompare = false;
        try {
            Date dt1 = df.parse(nowtime);
            Date dt2 = df.parse(endTime);
            if (dt1.getTime() >= dt2.getTime()) {
                isCompare = true;
            } else {
                isCompare = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isCompare;
    }
    /**
     * Indexed by digit value, 0 to 9.
     */
    private static String[] chineseDigits = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Indexed by a digit's position counted from the right, with 0 for the ones place. It has nine
     * entries, so only numbers of up to nine digits have a unit for every position.
     */
    private static String[] chineseUnits = {"", "十", "佰", "仟", "万", "拾", "佰", "仟", "亿"};
    /**
     * Maps each digit through chineseDigits, then inserts units from chineseUnits right to left
     * after each non-zero digit. Example: 123 becomes "一二三" and then "一佰二十三". Zeros keep
     * their places and are then dropped at the end or merged: 103 gives "一佰零三" and 10 gives "一十".
     */
    public static String toChineseNumber(int d) {
        // d must be from 1 to 999999999. A negative value fails when parseInt reads the "-" sign,
        // and a ten-digit value indexes past chineseUnits. 0 returns an empty string, because the
        // trailing-zero step removes its only character.
        String s = String.valueOf(d);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            String index = String.valueOf(s.charAt(i));
            sb = sb.append(chineseDigits[Integer.parseInt(index)]);
        }
        String numerals = String.valueOf(sb);
        int i = 0;
        // Walking from the right keeps j valid, because an insertion only shifts characters at or
        // after j, which are already done. i counts the position from the right.
        for (int j = numerals.length(); j > 0; j--) {
            if (s.charAt(j - 1) != '0') {
                sb = sb.insert(j, chineseUnits[i]);
            }
            i++;
        }
        // Trailing zeros are removed first, then each run of inner zeros collapses to one, so 1001
        // gives "一仟零一".
        return sb.toString().replaceAll("零+$", "").replaceAll("零+", "零");
    }

    /****
     * 判断网络
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // False when there is no ConnectivityManager or no active network; otherwise the active
        // network's isConnected decides.
        boolean connected = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // 获取当前活动网络的连接信息
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                connected = info.isConnected();
            }
        }
        return connected;
    }

    /**
     * 格式化当前时间YYYY-mm-DD
     * @param curDate
     * @return
     */
    public static String getTimeString(Date curDate) {
        // Formats in the default time zone and locale, with a new formatter on each call.
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd");
        return format.format(curDate);
    }
    public static String getNtime(String time,int mouth) {
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd");
        // Offsets the start date time (yyyy/MM/dd, as ConfirmOrderActivity passes it) by mouth
        // months; a negative value goes back. Calendar clamps the day to the target month's length.
        Calendar c = Calendar.getInstance();
        // If the string does not parse, the calendar keeps the current time, so the offset is
        // counted from now.
        try {
            c.setTime(new SimpleDateFormat("yyyy/MM/dd").parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.MONTH, mouth);    //你要加减的月数
        // The result uses dashes (yyyy-MM-dd), unlike the slash-separated input.
        return (format.format(c.getTime()));
    }

    public static String convertToHtml(String htmlString){
        return "<![CDATA["+htmlString+"]]>";
    }
    public static String Convert(String huanyang){
        // Every "|" becomes an HTML line break. String.replace matches literally, not as a regex.
        return huanyang.replace("|","<br/>");
    }
    public static String ConvertAndbr(String huanyang){
        // After the line breaks are inserted, "*" opens bold and "$" closes it, so "a*b$|c" gives
        // "a<b>b</b><br/>c". Unpaired markers give unbalanced tags.
        return huanyang.replace("|","<br/>").replace("*","<b>").replace("$","</b>");
    }
}
