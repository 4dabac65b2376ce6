package com.evnedex.villagesound.service.bean;

/**
 * Plain int error codes 0 to 8. Each value must stay distinct to tell the errors apart.
 */
public interface FalseStatus {
    int user_name_exist = 0;//用户名已存在
    int user_phone_exist = 1;//手机号已存在
    int user_name_noNull = 2;//用户名不能为空
    int user_phone_noNull = 3;//手机号不能为空

    int user_no_exist = 4;//用户不存在

    int user_no_check = 5;//用户尚未审核
    int user_wrong_pwd = 6;//密码错误

    int user_timeout_login = 7;//登录超时，重新登录
    int user_other_login = 8;//已在其他地方登录
}
