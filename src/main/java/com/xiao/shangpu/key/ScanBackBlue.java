/*
 * Turns the numeric result of a device scan call into a fixed message and shows it as a toast
 * unless the code is 0. Codes 0–13, 48–55 and 145–155 each have their own text. Every other code
 * falls to the default text.
 */
package com.xiao.shangpu.key;

import android.content.Context;

import com.xiao.shangpu.Utils.Utils;

public class ScanBackBlue {
    public static void scanResult(Context context, int res) {
        // Every branch of the switch assigns show, so the toast never receives the empty starting
        // value.
        String  show = "";
        switch (res) {
            // Code 0 gets a text, but the check after the switch keeps it from being shown.
            case 0://操作成功
                show = "设备扫描成功";
                break;
            case 1:
                show = "CRC校验错误";
                break;

            case 2:
                show = "通信命令格式错误";
                break;
            case 3:
                show = "设备管理密码错误";
                break;
            case 4:
                show = "ERROR_POWER";
                break;
            case 5:
                show = "数据读写错误";
                break;
            case 6:
                show = "用户未注册在设备中";
                break;
            case 7:
                show = "随机数检测错误";
                break;
            case 8:
                show = "获取随机数错误";
                break;
            case 9:
                show = "命令长度不匹配";
                break;
            case 10:
                show = "未进入添加设备模式";
                break;
            case 11:
                show = "dev_key检查错误";
                break;
            case 12:
                show = "功能不支持";
                break;
            case 13:
                show = "容量超过限制";
                break;
            case 49:
                show = "蓝牙服务未发现";
                break;
            case 50:
                show = "通信数据长度错误，重新添加";
                break;
            case 51:
                show = "接受数据为空";
                break;
            case 52:
                show = "命令解析错误";
                break;
            case 53:
                show = "未获取到随机数";
                break;
            case 54:
                show = "未获取到配置子命令";
                break;
            case 55:
                show = "未获取数据操作子命令";
                break;
            case 48://连接超时
                show = "通信连接超时";
                break;
            case 149:
                show = "SN 不存在";
                break;

            case 146:
                show = "SDK 参数错误";
                break;
            case 151:
                show = "设备未反应";
                break;
            case 153:
                show = "设备正在操作中";
                break;
            case 150:
                show = "蓝牙通信返回值为空";
                break;

            case 145:
                show = "参数错误";
                break;
            case 152:
                show = "设备不在附近";
                break;
            case 147:
                show = "BLE未打开";
                break;
            case 148:
                show = "不支持DLE";
                break;
            case 154:
                show = "sec 扫描时间单位错误";
                break;
            case 155:
                show = "设置扫描秒数超出范围";
                break;
            // Any code not listed takes this branch. For example, 14 or -1 both show the default
            // text.
            default:
                show = "未扫描到设备";
                break;
        }
        // A successful scan stays silent. ManagerActivity calls this right after starting each
        // scan, so only failing return codes reach the user.
        if(res!=0) {
            Utils.MyToast(show);

        }
    }
}
