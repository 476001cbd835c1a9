/*
 * Versioned device category list shaped like the JSON in the class comment. Each entry carries an
 * id, order, pid, name, deletion flag and two times, read into DeviceEntity records.
 */
package com.garlatro.mmdealer.model.response;

import com.garlatro.mmdealer.entity.DeviceEntity;

import java.util.ArrayList;

/**
 * "version_number":"",// 版本号
 * "cate_list": [
 * {
 * "id": "1",
 * "order": "1",
 * "pid": "0",
 * "name": "故障类",
 * "is_deleted": "0",
 * "ctime": "1234",
 * "mtime": "5678"
 * },
 */
public class DbDeviceResponse {
    private int version_number;
    /**
     * Entries arrive as one flat list; the sample's pid field is the only link between them.
     */
    private ArrayList<DeviceEntity> cate_list;

    public ArrayList<DeviceEntity> getCate_list() {
        return cate_list;
    }

    public void setCate_list(ArrayList<DeviceEntity> cate_list) {
        this.cate_list = cate_list;
    }

    public int getVersion_number() {
        return version_number;
    }

    public void setVersion_number(int version_number) {
        this.version_number = version_number;
    }
}
