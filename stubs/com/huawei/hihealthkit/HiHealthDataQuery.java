// Stand-in for the HiHealth Kit, the phone's health service: a query for one data type over a time window.
package com.huawei.hihealthkit;

public class HiHealthDataQuery {

    /** Sample type when none is set: the query asks for point records. */
    public static final int NO_SAMPLE_TYPE = -1;

    private final int dataType;
    private final long startTime;
    private final long endTime;
    private int sampleType = NO_SAMPLE_TYPE;

    public HiHealthDataQuery(int dataType, long startTime, long endTime, HiHealthDataQueryOption option) {
        this.dataType = dataType;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void setSampleType(int sampleType) {
        this.sampleType = sampleType;
    }

    public int getDataType() {
        return dataType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getSampleType() {
        return sampleType;
    }
}
