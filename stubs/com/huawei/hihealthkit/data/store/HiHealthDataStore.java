// Stand-in for the HiHealth Kit, the phone's health service: the phone's health store, held in memory.
// Replies arrive later on the main thread, as from the service; the Context is not used.
package com.huawei.hihealthkit.data.store;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.HiHealthDataQuery;
import com.huawei.hihealthkit.data.HiHealthPointData;
import com.huawei.hihealthkit.data.HiHealthSetData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiHealthDataStore {

    public static final int SUCCESS = 0;
    public static final int NO_DATA = 1;

    public static final String GENDER = "gender";
    public static final String BIRTHDAY = "birthday";
    public static final String HEIGHT = "height";
    public static final String WEIGHT = "weight";

    private static final Map<String, Object> profile = new HashMap<>();
    private static final List<Object> records = new ArrayList<>();

    /** Stores a profile value under GENDER, BIRTHDAY (yyyymmdd), HEIGHT (cm) or WEIGHT. */
    public static void putProfile(String key, Object value) {
        profile.put(key, value);
    }

    /** Stores a HiHealthPointData or HiHealthSetData record. */
    public static void addRecord(Object record) {
        records.add(record);
    }

    public static void clear() {
        profile.clear();
        records.clear();
    }

    public static void getGender(Context context, ResultCallback callback) {
        readProfile(GENDER, callback);
    }

    public static void getBirthday(Context context, ResultCallback callback) {
        readProfile(BIRTHDAY, callback);
    }

    public static void getHeight(Context context, ResultCallback callback) {
        readProfile(HEIGHT, callback);
    }

    public static void getWeight(Context context, ResultCallback callback) {
        readProfile(WEIGHT, callback);
    }

    private static void readProfile(String key, ResultCallback callback) {
        Object value = profile.get(key);
        reply(callback, value == null ? NO_DATA : SUCCESS, value);
    }

    private static void reply(ResultCallback callback, int code, Object value) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(code, value));
    }

    /**
     * Replies with the stored records of the query's type that lie inside its window: set records
     * when the query has a sample type, point records otherwise.
     */
    public static void execQuery(Context context, HiHealthDataQuery query, int timeout, ResultCallback callback) {
        boolean wantSets = query.getSampleType() != HiHealthDataQuery.NO_SAMPLE_TYPE;
        ArrayList<Object> found = new ArrayList<>();
        for (Object record : records) {
            int type;
            long start;
            long end;
            if (wantSets && record instanceof HiHealthSetData) {
                HiHealthSetData set = (HiHealthSetData) record;
                type = set.getType();
                start = set.getStartTime();
                end = set.getEndTime();
            } else if (!wantSets && record instanceof HiHealthPointData) {
                HiHealthPointData point = (HiHealthPointData) record;
                type = point.getType();
                start = point.getStartTime();
                end = point.getEndTime();
            } else {
                continue;
            }
            if (type == query.getDataType() && start >= query.getStartTime() && end <= query.getEndTime()) {
                found.add(record);
            }
        }
        if (found.isEmpty()) {
            reply(callback, NO_DATA, null);
        } else {
            reply(callback, SUCCESS, found);
        }
    }
}
