package com.evnedex.villagesound.service.bean;

/**
 * Names are matched as message values. Several also appear in Operate.
 */
public enum ResponseOperate {
    terminal_info_change,/*分组改变通知*/
    terminal_status_change,/*局域网信号*/
    terminal_vol_change,/*主机音量改变*/
    volume_set,/*设置音量通知*/
    terminal_update,/*广播更新*/
    download_update_pos,/*下载更新文件*/
    terminal_set_local_ip,/*设置ip*/
    terminal_set_id,/*设置id*/
    terminal_set_transpond/*穿透通知*/
}
