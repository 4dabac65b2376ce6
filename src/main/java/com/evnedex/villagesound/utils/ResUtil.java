/*
 * Turns a register or login failure code into a Chinese message, such as username taken, user not
 * yet approved or wrong password; codes outside the nine FalseStatus cases get an unknown-error
 * text, and the case labels need those fields to be int constants.
 */
package com.evnedex.villagesound.utils;

import com.evnedex.villagesound.service.bean.FalseStatus;

public class ResUtil {

    /**
     * 注册/登录失败码对应的提示
     */
    public static String getRegOrLoginStr(int code) {
        switch (code) {
            case FalseStatus.user_name_exist:
                return "用户名已存在";
            case FalseStatus.user_phone_exist:
                return "手机号已存在";
            case FalseStatus.user_name_noNull:
                return "用户名不能为空";
            case FalseStatus.user_phone_noNull:
                return "手机号不能为空";
            case FalseStatus.user_no_exist:
                return "用户不存在";
            case FalseStatus.user_no_check:
                return "用户尚未审核";
            case FalseStatus.user_wrong_pwd:
                return "密码错误";
            case FalseStatus.user_timeout_login:
                return "登录超时，重新登录";
            case FalseStatus.user_other_login:
                return "已在其他地方登录";
            default:
                return "未知错误";
        }
    }
}
