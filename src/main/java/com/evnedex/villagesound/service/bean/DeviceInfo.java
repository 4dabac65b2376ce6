/*
 * Describes one speaker terminal for fastjson messages: identity, network address, volume, type,
 * version, online status and the operation it carries. Equality and hash use only the numeric id,
 * so two instances with different names or addresses but the same id count as the same device in
 * sets and maps. The selection flag is for local use only.
 */
package com.evnedex.villagesound.service.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

public class DeviceInfo {
    private Integer change_id;//0区域改变  1分组改变
    private String chip_id;//芯片id
    private String local_ip;//设备IP地址
    private String name;//设备名
    private int id;//音箱id
    private int volume;//音量
    private int type;//终端类型
    /**
     * These defaults stay in place until setVersion or setVersion_time replaces them, so a freshly
     * built instance already reports a version.
     */
    private String version="1.3";
    private String version_time="2021-03-04";
    private Integer server_ensure_num;//超过此数主服无应答则分配新主服
    private Operate operate;//操作类型

    private Integer status;//在线状态
    /**
     * This field is left out of JSON in both directions, so a selection made locally never goes
     * into a message and an incoming message cannot set it.
     */
    @JSONField(serialize = false,deserialize = false)
    private  boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLocal_ip() {
        return local_ip;
    }

    public void setLocal_ip(String local_ip) {
        this.local_ip = local_ip;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion_time() {
        return version_time;
    }

    public void setVersion_time(String version_time) {
        this.version_time = version_time;
    }

    public String getChip_id() {
        return chip_id;
    }

    public void setChip_id(String chip_id) {
        this.chip_id = chip_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Operate getOperate() {
        return operate;
    }

    public void setOperate(Operate operate) {
        this.operate = operate;
    }

    public Integer getChange_id() {
        return change_id;
    }

    public void setChange_id(Integer change_id) {
        this.change_id = change_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getServer_ensure_num() {
        return server_ensure_num;
    }

    public void setServer_ensure_num(Integer server_ensure_num) {
        this.server_ensure_num = server_ensure_num;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceInfo that = (DeviceInfo) o;
        // Only id is compared. With id 3 on both sides the result is true whatever the name,
        // address, volume or status fields hold.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // This hashes the same single field that equals compares, which keeps the two consistent
        // when instances are used as HashSet members or HashMap keys.
        return Objects.hash(id);
    }
}
