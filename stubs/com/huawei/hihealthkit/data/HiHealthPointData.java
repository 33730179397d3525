// Stand-in for the HiHealth Kit, the phone's health service: one measured value over a time span.
package com.huawei.hihealthkit.data;

public class HiHealthPointData {

    private final int type;
    private final long startTime;
    private final long endTime;
    private final Object value;

    public HiHealthPointData(int type, long startTime, long endTime, Object value) {
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.value = value;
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

    public Object getValue() {
        return value;
    }
}
