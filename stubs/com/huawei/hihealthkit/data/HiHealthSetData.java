// Stand-in for the HiHealth Kit, the phone's health service: one record of several fields over a time span.
package com.huawei.hihealthkit.data;

import java.util.Map;

public class HiHealthSetData {

    private final int type;
    private final long startTime;
    private final long endTime;
    private final Map map;

    public HiHealthSetData(int type, long startTime, long endTime, Map map) {
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.map = map;
    }

    public int getType() {
        return type;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public Map getMap() {
        return map;
    }
}
