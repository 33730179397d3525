/*
 * Checks the module's JS methods against the static in-memory HiHealthDataStore, which setUp
 * empties before each test. Replies land in one shared list through a single callback;
 * health-service replies are posted to the main looper, so replies() idles it before they are
 * read, while getResult replies within the call and is read through lastMap without idling. Tests
 * store records dated back from now and compare the reply text, which joins point records as
 * type:start:end:value with ';' and set records as type-start-end-fields.
 */
package com.example.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hihealthkit.data.HiHealthPointData;
import com.huawei.hihealthkit.data.HiHealthSetData;
import com.huawei.hihealthkit.data.store.HiHealthDataStore;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyLibraryWXModuleTest {

    private static final long DAY = 24L * 3600 * 1000;

    private MyLibraryWXModule module;
    /**
     * Collects every reply given to callback, in arrival order; tests that need separate replies
     * pass their own lists instead.
     */
    private final List<Object> replies = new ArrayList<>();
    private final JSCallback callback = replies::add;
    /**
     * Taken once per test so record times and expected strings share the same base.
     */
    private long now;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        module = new MyLibraryWXModule();
        module.mWXSDKInstance = new WXSDKInstance(activity);
        // Records and profile values are static, so without this a test would see another test's
        // data.
        HiHealthDataStore.clear();
        now = System.currentTimeMillis();
    }

    /** Lets the health service's pending replies arrive, then gives all replies so far. */
    private List<Object> replies() {
        shadowOf(Looper.getMainLooper()).idle();
        return replies;
    }

    private JSONObject lastReply() {
        // Goes through replies() so pending posted replies are delivered before the last one is
        // taken.
        return (JSONObject) replies().get(replies.size() - 1);
    }

    private Map<?, ?> lastMap() {
        // Reads the list without idling; it serves getResult and getResult2, whose replies arrive
        // during the call.
        return (Map<?, ?>) replies.get(replies.size() - 1);
    }

    @Test
    public void showToastShowsTheMessage() {
        module.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInRepliesSuccess() {
        module.signIn(callback);
        // The authorization prompt always grants, so the code is SUCCESS, 0.
        assertEquals(0, lastReply().getIntValue("code"));
    }

    @Test
    public void profileReadsReplyTheStoredValues() {
        HiHealthDataStore.putProfile(HiHealthDataStore.GENDER, 1);
        HiHealthDataStore.putProfile(HiHealthDataStore.BIRTHDAY, 19900315);
        HiHealthDataStore.putProfile(HiHealthDataStore.HEIGHT, 175);
        HiHealthDataStore.putProfile(HiHealthDataStore.WEIGHT, 68.5);
        module.getSex(callback);
        module.getBirthday(callback);
        module.getBodyHeight(callback);
        module.getBodyWeight(callback);
        Object[] expected = {1, 19900315, 175, 68.5};
        for (int i = 0; i < expected.length; i++) {
            // Replies arrive in call order because each is posted to the same main looper queue.
            JSONObject reply = (JSONObject) replies().get(i);
            assertEquals(0, reply.getIntValue("code"));
            // Each value keeps its stored type, so 68.5 must come back as a Double equal to 68.5.
            assertEquals(expected[i], reply.get("data"));
        }
    }

    @Test
    public void profileReadWithNothingStoredHasNoData() {
        module.getSex(callback);
        // With nothing stored the store answers NO_DATA, 1, and the reply is expected to carry no
        // data key.
        assertNotEquals(0, lastReply().getIntValue("code"));
        assertFalse(lastReply().containsKey("data"));
    }

    @Test
    public void stepSumListsTheStepRecordsOfTheLastDays() {
        // Records are added out of date order; the reply follows insertion order, and the ten-day
        // record falls outside the 7-day window, leaving 4200 then 6100.
        HiHealthDataStore.addRecord(new HiHealthPointData(40002, now - 2 * DAY, now - 2 * DAY + 1000, 4200));
        HiHealthDataStore.addRecord(new HiHealthPointData(40002, now - 10 * DAY, now - 10 * DAY + 1000, 9000));
        HiHealthDataStore.addRecord(new HiHealthPointData(40002, now - DAY, now - DAY + 1000, 6100));
        module.getStepSum(7, callback);
        assertEquals(0, lastReply().getIntValue("code"));
        assertEquals("40002:" + (now - 2 * DAY) + ":" + (now - 2 * DAY + 1000) + ":4200;"
                + "40002:" + (now - DAY) + ":" + (now - DAY + 1000) + ":6100", lastReply().get("data"));
    }

    @Test
    public void pointQueriesReachTheirOwnTypes() {
        int[] types = {40004, 40003, 10007, 10008};
        for (int type : types) {
            // Each record's value equals its type, so a query that reached the wrong type would
            // show a mismatched value.
            HiHealthDataStore.addRecord(new HiHealthPointData(type, now - DAY, now - DAY + 1000, type));
        }
        module.getDistanceSum(3, callback);
        module.getCaloriesSum(3, callback);
        module.getSleep(3, callback);
        module.getHeart(3, callback);
        for (int i = 0; i < types.length; i++) {
            String data = (String) ((JSONObject) replies().get(i)).get("data");
            assertEquals(types[i] + ":" + (now - DAY) + ":" + (now - DAY + 1000) + ":" + types[i], data);
        }
    }

    @Test
    public void callsInFlightTogetherEachReplyToTheirOwnCallback() {
        HiHealthDataStore.putProfile(HiHealthDataStore.GENDER, 1);
        HiHealthDataStore.addRecord(new HiHealthPointData(40002, now - DAY, now - DAY + 1000, 4200));
        HiHealthDataStore.addRecord(new HiHealthPointData(40003, now - DAY, now - DAY + 1000, 310));
        List<Object> signIn = new ArrayList<>();
        List<Object> sex = new ArrayList<>();
        List<Object> steps = new ArrayList<>();
        List<Object> walks = new ArrayList<>();
        module.signIn(signIn::add);
        module.getSex(sex::add);
        module.getStepSum(3, steps::add);
        module.getWalkMetaDate(3, walks::add);
        // Only calories use the shared callback, so the shared list must hold exactly one reply;
        // the other lists prove each reply went to the callback passed with its own call.
        module.getCaloriesSum(3, callback);
        replies();
        assertEquals("granted", ((JSONObject) signIn.get(0)).get("data"));
        assertEquals(1, ((JSONObject) sex.get(0)).get("data"));
        assertEquals("40002:" + (now - DAY) + ":" + (now - DAY + 1000) + ":4200", ((JSONObject) steps.get(0)).get("data"));
        // Only point records are stored, so the set query for walks finds nothing.
        assertEquals("there is no data", ((JSONObject) walks.get(0)).get("data"));
        assertEquals(1, replies.size());
        assertEquals("40003:" + (now - DAY) + ":" + (now - DAY + 1000) + ":310", lastReply().get("data"));
    }

    @Test
    public void pointQueryWithNoRecordsRepliesEmpty() {
        module.getStepSum(7, callback);
        // A point query with no records replies an empty string, unlike set queries, which reply
        // "there is no data".
        assertEquals("", lastReply().get("data"));
    }

    @Test
    public void walkMetaDateListsTheSetRecordsWithTheirFields() {
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("step", 3000);
        fields.put("distance", 2100);
        HiHealthDataStore.addRecord(new HiHealthSetData(30005, now - DAY, now - DAY + 1000, fields));
        // Nine days back lies outside the 7-day window, so only the one-day record appears.
        HiHealthDataStore.addRecord(new HiHealthSetData(30005, now - 9 * DAY, now - 9 * DAY + 1000, fields));
        module.getWalkMetaDate(7, callback);
        assertEquals(0, lastReply().getIntValue("code"));
        assertEquals("30005-" + (now - DAY) + "-" + (now - DAY + 1000) + "-step:3000,distance:2100",
                lastReply().get("data"));
    }

    @Test
    public void setQueriesReachTheirOwnTypesAsSetRecords() {
        int[] types = {30006, 30007, 10007, 777, 10008};
        for (int type : types) {
            // Both a point and a set record exist per type; execQuery returns set records only for
            // a query with a sample type, so replies showing the v field prove these queries ask
            // for set records.
            HiHealthDataStore.addRecord(new HiHealthPointData(type, now - DAY, now - DAY + 1000, 1));
            HiHealthDataStore.addRecord(new HiHealthSetData(type, now - DAY, now - DAY + 1000,
                    Collections.singletonMap("v", type)));
        }
        module.getRunMetaDate(3, callback);
        module.getRideMetaDate(3, callback);
        module.getSleep2(3, callback);
        module.getSleep3(3, callback);
        module.getHeart2(3, callback);
        for (int i = 0; i < types.length; i++) {
            String data = (String) ((JSONObject) replies().get(i)).get("data");
            assertEquals(types[i] + "-" + (now - DAY) + "-" + (now - DAY + 1000) + "-v:" + types[i], data);
        }
    }

    @Test
    public void setQueryWithNoRecordsOrABrokenRecord() {
        module.getWalkMetaDate(7, callback);
        assertEquals("there is no data", lastReply().get("data"));
        // A set record with a null field map is expected to make the query fail with code 7
        // instead of SUCCESS.
        HiHealthDataStore.addRecord(new HiHealthSetData(30005, now - DAY, now - DAY + 1000, null));
        module.getWalkMetaDate(7, callback);
        assertEquals(7, lastReply().getIntValue("code"));
    }

    @Test
    public void getResultEchoesOrFallsBack() {
        JSONObject person = new JSONObject();
        person.put("name", "Lin");
        person.put("sex", "woman");
        module.getResult(person, callback);
        assertEquals("Lin", lastMap().get("姓名"));
        assertEquals("woman", lastMap().get("性别"));
        // An empty object falls back to fixed default values.
        module.getResult(new JSONObject(), callback);
        assertEquals("taylor", lastMap().get("姓名"));
        assertEquals("man", lastMap().get("性别"));
        // A null argument is expected to give a map holding a "fail:" key and empty strings for
        // both fields.
        module.getResult(null, callback);
        assertTrue(lastMap().containsKey("fail:"));
        assertEquals("", lastMap().get("姓名"));
        assertEquals("", lastMap().get("性别"));
    }

    @Test
    public void getResult2RepliesTheFixedEntries() {
        module.getResult2(callback);
        assertEquals("aaaaa", lastMap().get("姓名"));
        assertEquals("bbbbb", lastMap().get("性别"));
    }
}
