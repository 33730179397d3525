/*
 * Runs the module the way a host page would: it builds an activity-backed page instance, fills the
 * static HiHealthDataStore with a profile and with point and set records dated back from now, then
 * calls each JS method once with a callback that prints its reply. Health-service replies are
 * posted to the main looper and print only when it is idled, while getResult and getResult2 print
 * during their own calls.
 */
package com.example.mylibrary;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hihealthkit.data.HiHealthPointData;
import com.huawei.hihealthkit.data.HiHealthSetData;
import com.huawei.hihealthkit.data.store.HiHealthDataStore;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The start: does the host app's part. It loads the module on a page, stores the phone's health
 * data and calls each JS method once, printing the reply that JS would receive.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLibraryExample {

    /**
     * One day in milliseconds, 86,400,000; as a long it keeps products such as 10 * DAY in long
     * arithmetic.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyLibraryWXModule module = new MyLibraryWXModule();
        // The page instance wraps the Robolectric activity as its Context and is set before any
        // module call.
        module.mWXSDKInstance = new WXSDKInstance(activity);

        long now = System.currentTimeMillis();
        // The store is static and outlives a single run, so it is emptied before new data goes in.
        HiHealthDataStore.clear();
        HiHealthDataStore.putProfile(HiHealthDataStore.GENDER, 1);
        HiHealthDataStore.putProfile(HiHealthDataStore.BIRTHDAY, 19900315);
        HiHealthDataStore.putProfile(HiHealthDataStore.HEIGHT, 175);
        HiHealthDataStore.putProfile(HiHealthDataStore.WEIGHT, 68.5);
        // Step records (40002) one, two and ten days back, one hour each; with a 7-day window the
        // ten-day one is expected to fall outside, as the step test checks.
        HiHealthDataStore.addRecord(new HiHealthPointData(40002, now - 2 * DAY, now - 2 * DAY + 3600000, 4200));
        HiHealthDataStore.addRecord(new HiHealthPointData(40002, now - DAY, now - DAY + 3600000, 6100));
        HiHealthDataStore.addRecord(new HiHealthPointData(40002, now - 10 * DAY, now - 10 * DAY + 3600000, 9000));
        // Heart (10008) is stored only as a point record, so getHeart can find it while getHeart2,
        // which asks for set records, cannot.
        HiHealthDataStore.addRecord(new HiHealthPointData(10008, now - DAY, now - DAY + 60000, 72));
        // LinkedHashMap keeps field order, so the walk reply lists step before distance.
        Map<String, Object> walk = new LinkedHashMap<>();
        walk.put("step", 3000);
        walk.put("distance", 2100);
        HiHealthDataStore.addRecord(new HiHealthSetData(30005, now - DAY, now - DAY + 1800000, walk));
        Map<String, Object> sleep = new LinkedHashMap<>();
        sleep.put("deep", 120);
        sleep.put("light", 240);
        // Sleep (10007) is stored only as set records, so getSleep, a point query, finds none; the
        // nine-day-old copy lies outside getSleep2's 7-day window.
        HiHealthDataStore.addRecord(new HiHealthSetData(10007, now - DAY, now - DAY + 6 * 3600000, sleep));
        HiHealthDataStore.addRecord(new HiHealthSetData(10007, now - 9 * DAY, now - 9 * DAY + 6 * 3600000, sleep));

        module.showToast("Hello from JS");
        System.out.println("showToast(\"Hello from JS\") -> toast: " + ShadowToast.getTextOfLatestToast());
        module.signIn(print("signIn()"));
        module.getSex(print("getSex()"));
        module.getBirthday(print("getBirthday()"));
        module.getBodyHeight(print("getBodyHeight()"));
        module.getBodyWeight(print("getBodyWeight()"));
        module.getStepSum(7, print("getStepSum(7)"));
        module.getDistanceSum(7, print("getDistanceSum(7)"));
        module.getCaloriesSum(7, print("getCaloriesSum(7)"));
        module.getSleep(7, print("getSleep(7)"));
        module.getHeart(7, print("getHeart(7)"));
        module.getSleep2(7, print("getSleep2(7)"));
        module.getSleep3(7, print("getSleep3(7)"));
        module.getHeart2(7, print("getHeart2(7)"));
        module.getWalkMetaDate(7, print("getWalkMetaDate(7)"));
        module.getRunMetaDate(7, print("getRunMetaDate(7)"));
        module.getRideMetaDate(7, print("getRideMetaDate(7)"));
        // The health service's replies arrive once the main thread is free.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // getResult and getResult2 reply within the call, so no further idle is needed before
        // destroy.
        JSONObject person = new JSONObject();
        person.put("name", "Lin");
        person.put("sex", "woman");
        module.getResult(person, print("getResult({name: Lin, sex: woman})"));
        module.getResult(new JSONObject(), print("getResult({})"));
        module.getResult2(print("getResult2()"));
        module.destroy();
        System.out.println("destroy()");
    }

    /**
     * Builds a callback that prints the call's label and the reply serialized by fastjson.
     */
    private static JSCallback print(String call) {
        return data -> System.out.println(call + " -> " + JSON.toJSONString(data));
    }
}
