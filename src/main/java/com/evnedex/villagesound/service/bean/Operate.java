package com.evnedex.villagesound.service.bean;

/**
 * Constant names are what fastjson writes and reads, as with heartbeat in HeartThread. Renaming
 * one changes the message text.
 */
public enum Operate {
    user_registration,//注册
    user_login,//登录
    link_error,
    link,//音箱与服务器连接 音箱发送
    heartbeat,//连接 音箱发送
    link_ok,//连接上后返回
    get_region_status_info,//音箱获取设备列表
    terminal_info_change,//终端信息修改
    push_stream,//请求推流
    push_stream_stop, //停止推流广播
    broadcast_stop,
    broadcast_over, //广播结束
    terminal_status_change, //局域网信号
    terminal_vol_change, //主机音量改变
    volume_update,//音箱更新音量通知
    broadcast,//收到广播
    talkback_start,//请对讲
    talkback_stop, //请求停止对讲
    talkback_refuse,//拒绝对讲
    get_update_file_list,//获取更新包列表
    afresh_login,//重新登录
    volume_set
}
