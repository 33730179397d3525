/*
 * Exposes Huawei Health Kit reads to Weex JavaScript: each entry point either requests
 * authorization, reads one profile value, or runs a time-window query through execMyQuery or
 * execMyQuery2. Results arrive later in SDK listeners, which capture the caller's JSCallback and
 * pass the result code and data to onCallback, which wraps them in one JSON object. execMyQuery
 * flattens point records into colon-separated text, while execMyQuery2 flattens set records and
 * their field maps into hyphen- and comma-separated text. The shared myCallback field is
 * overwritten by most calls but read back only by the synchronous getResult methods.
 */
package com.example.mylibrary;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.HiHealthDataQuery;
import com.huawei.hihealthkit.HiHealthDataQueryOption;
import com.huawei.hihealthkit.auth.HiHealthAuth;
import com.huawei.hihealthkit.auth.IAuthorizationListener;
import com.huawei.hihealthkit.data.HiHealthPointData;
import com.huawei.hihealthkit.data.HiHealthSetData;
import com.huawei.hihealthkit.data.store.HiHealthDataStore;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends DestroyableModule so the Weex engine calls destroy() when the module's instance is torn
 * down.
 */
public class MyLibraryWXModule extends WXSDKEngine.DestroyableModule {

    //@JSMethod 为 Weex 暴露方法的注解,Weex 必须暴露方法.
    @JSMethod(uiThread = true)
    public void showToast(String msg) {
        // Toast needs a thread with a Looper, which is why the annotation asks Weex to run this
        // method on the UI thread.
        Toast.makeText(mWXSDKInstance.getContext(), msg, Toast.LENGTH_SHORT).show();
    }


    private Activity getActivity(){
        // The Weex context may be a non-Activity context, in which case callers get null and pass
        // it straight to the SDK.
        if (mWXSDKInstance.getContext()  instanceof Activity) {
            return ( Activity) mWXSDKInstance.getContext() ;
        }else{
            return null;
        }
    }

    //申请华为权限
    private JSCallback myCallback;
    @JSMethod(uiThread = true)
    public void signIn(JSCallback jsCallback) {
        // myCallback is written here and by the query helpers, but every asynchronous reply below
        // uses the jsCallback parameter captured by its listener, not this field.
        myCallback = jsCallback;
        Activity activity = getActivity();
        // Type codes are passed to the SDK unchanged; the two arrays are handed over in the order
        // writeKeys, then dataNums.
        int[] dataNums = new int[] {
                30005, 30006, 30007, 101001, 101002, 10002, 10001, 40003, 40004, 47101, 40002, 10007, 10008, 10006,
                101202, 101201, 50001
        };
        int[] writeKeys = new int[] {10006, 10002, 10001, 101204, 101203, 101202};
        HiHealthAuth.requestAuthorization(activity, writeKeys, dataNums, new IAuthorizationListener () {
            @Override
            public void onResult(int i, Object o) {
                Log.i("WXRecyclerTemplateList","requestAuthorization onResult:"+ i + "|" + o);
                // Replies to this call's own callback, even if another call has started since.
                onCallback(i,o,jsCallback);
            }
        });
    }

    //获取性别
    @JSMethod
    public void getSex(JSCallback jsCallback){
        myCallback = jsCallback;
        Activity activity = getActivity();
        HiHealthDataStore.getGender(activity, new ResultCallback () {
            @Override
            public void onResult(int i, Object o) {
                if (i == 0) {
                    ((Integer) o).intValue();
                }
                Log.i("WXRecyclerTemplateList","getGender onResult:"+ i + "|" + o+"|0");
                // The SDK's object is forwarded as the reply's data as-is; if it is null,
                // onCallback leaves the data key out and sends only the code.
                onCallback(i,o,jsCallback);
            }
        });
    }

    //获取生日
    @JSMethod
    public void getBirthday(JSCallback jsCallback){
        myCallback = jsCallback;
        Activity activity = getActivity();
        HiHealthDataStore.getBirthday(activity, new ResultCallback () {
            @Override
            public void onResult(int i, Object o) {
                if (i == 0) {
                    ((Integer) o).intValue();
                }
                Log.i("WXRecyclerTemplateList","getBirthday onResult:"+ i + "|" + o);
                onCallback(i,o,jsCallback);
            }
        });
    }

    //获取身高
    @JSMethod
    public void getBodyHeight(JSCallback jsCallback){
        myCallback = jsCallback;
        Activity activity = getActivity();
        Log.i("WXRecyclerTemplateList","getHeight--------0");
        HiHealthDataStore.getHeight(activity, new ResultCallback () {
            @Override
            public void onResult(int i, Object o) {
                if (i == 0) {
                    ((Integer) o).intValue();
                }
                Log.i("WXRecyclerTemplateList","getHeight onResult:"+ i + "|" + o);
                onCallback(i,o,jsCallback);
            }
        });
    }

    //获取体重
    @JSMethod
    public void getBodyWeight(JSCallback jsCallback){
        myCallback = jsCallback;
        Activity activity = getActivity();
        Log.i("WXRecyclerTemplateList","getWeight--------0");
        HiHealthDataStore.getWeight(activity, new ResultCallback () {
            @Override
            public void onResult(int i, Object o) {
                // Unlike the other profile getters there is no success check here; code and object
                // are forwarded whatever they are.
                Log.i("WXRecyclerTemplateList","getWeight onResult:"+ i + "|" + o);
                onCallback(i,o,jsCallback);
            }
        });
    }

    @JSMethod
    public void getStepSum(int days,JSCallback jsCallback) {
        Log.i("WXRecyclerTemplateList","getStepSum--------0");
        // The days argument is the window length counted back from now, so 7 means the last seven
        // times 24 hours.
        execMyQuery(40002,days,jsCallback);
    }

    @JSMethod
    public void getDistanceSum(int days,JSCallback jsCallback) {
        Log.i("WXRecyclerTemplateList","getDistanceSum--------0");
        execMyQuery(40004,days,jsCallback);

    }

    @JSMethod
    public void getCaloriesSum(int days,JSCallback jsCallback) {
        Log.i("WXRecyclerTemplateList","getCaloriesSum--------0");
        execMyQuery(40003,days,jsCallback);
    }

    @JSMethod
    public void getSleep(int dateLength,JSCallback jsCallback) {
        Log.i("WXRecyclerTemplateList","getSleep--------0");
        // getSleep reads point records through execMyQuery, whereas getSleep2 reads the same type
        // code as set records with field maps through execMyQuery2.
        execMyQuery(10007,dateLength,jsCallback);
    }

    @JSMethod
    public void getSleep2(int dateLength,JSCallback jsCallback) {
        Log.i("WXRecyclerTemplateList","getSleep--------0");
        execMyQuery2(10007,dateLength,jsCallback);
    }

    @JSMethod
    public void getSleep3(int dateLength,JSCallback jsCallback) {
        Log.i("WXRecyclerTemplateList","getSleep--------0");
        // Uses the set-record path, so the reply has the hyphen-and-comma format built by
        // execMyQuery2.
        execMyQuery2(777,dateLength,jsCallback);
    }

    //心率
    @JSMethod
    public void getHeart(int dateLength,JSCallback jsCallback){
        Log.i("WXRecyclerTemplateList","getHeart--------0");
        execMyQuery(10008,dateLength,jsCallback);
    }

    //心率
    @JSMethod
    public void getHeart2(int dateLength,JSCallback jsCallback){
        Log.i("WXRecyclerTemplateList","getHeart--------0");
        execMyQuery2(10008,dateLength,jsCallback);
    }



    //行走
    @JSMethod
    public void getWalkMetaDate(int dateLength,JSCallback jsCallback) {
        Log.i("WXRecyclerTemplateList","getWalkMetaDate--------0");
        // The walk, run and ride methods differ only in the type code; all three use the
        // set-record path.
        execMyQuery2(30005,dateLength,jsCallback);
    }

    //跑步
    @JSMethod
    public void getRunMetaDate(int dateLength,JSCallback jsCallback) {
        Log.i("WXRecyclerTemplateList","getRunMetaDate--------0");
        execMyQuery2(30006,dateLength,jsCallback);
    }

    //骑行
    @JSMethod
    public void getRideMetaDate(int dateLength,JSCallback jsCallback) {
        Log.i("WXRecyclerTemplateList","getRideMetaDate--------0");
        execMyQuery2(30007,dateLength,jsCallback);
    }

    /**
     * Queries one data type over the last dateLength days and replies with every returned point
     * record joined into a single string.
     */
    public void execMyQuery(int dataType,int dateLength,JSCallback jsCallback) {
        myCallback = jsCallback;
        Activity activity = getActivity();
        long endTime = System.currentTimeMillis();
        // The 24L makes the whole product long arithmetic, so large day counts do not overflow
        // int; dateLength 7 gives 604,800,000 ms, and 0 gives startTime equal to endTime.
        long startTime = endTime - dateLength * 24L * 3600 * 1000;
        HiHealthDataQueryOption hiHealthDataQueryOption = new HiHealthDataQueryOption();

        final HiHealthDataQuery hiHealthDataQuery = new HiHealthDataQuery(dataType, startTime, endTime, hiHealthDataQueryOption);
        HiHealthDataStore.execQuery(activity, hiHealthDataQuery, 0, new ResultCallback() {
            @Override
            public void onResult(int i, Object o) {
                Log.i("WXRecyclerTemplateList","enter query onSuccess");
                // A null result is treated as no data, but the SDK's result code is still sent
                // back with it.
                if(o != null){
                    // Each record becomes type:start:end:value, records joined by semicolons, e.g.
                    // two records give "T:s1:e1:v1;T:s2:e2:v2".
                    List<HiHealthPointData> dataList = (ArrayList<HiHealthPointData>)o;
                    StringBuffer sbf = new StringBuffer("");
                    for (int y = 0;y<dataList.size();y++){
                        if( y > 0 ) sbf.append( ";" );
                        sbf.append(String.valueOf(dataList.get(y).getType()) );
                        sbf.append( ":" );
                        sbf.append(String.valueOf(dataList.get(y).getStartTime()) );
                        sbf.append( ":" );
                        sbf.append(String.valueOf(dataList.get(y).getEndTime()) );
                        sbf.append( ":" );
                        sbf.append(String.valueOf(dataList.get(y).getValue()) );
                    }
                    Log.i("WXRecyclerTemplateList","resultCode is " + String.valueOf(i) + " data: "+sbf.toString());
                    onCallback(i,sbf.toString(),jsCallback);
                }else{
                    Log.i("WXRecyclerTemplateList", "User has no data these days or cancel authorization.");
                    // Sends an empty string as data, which differs from the "there is no data"
                    // text that execMyQuery2 sends in the same case.
                    onCallback(i,"",jsCallback);
                }

            }
        });
    }

    /**
     * Like execMyQuery, but also sets the sample type and reads set records, appending each
     * record's field map, with the whole listener body guarded by a catch.
     */
    public void execMyQuery2(int dataType,int dateLength,JSCallback jsCallback) {
        myCallback = jsCallback;
        Activity activity = getActivity();
        long endTime = System.currentTimeMillis();
        long startTime = endTime - dateLength * 24L * 3600 * 1000;
        HiHealthDataQueryOption hiHealthDataQueryOption = new HiHealthDataQueryOption();

        final HiHealthDataQuery hiHealthDataQuery = new HiHealthDataQuery(dataType, startTime, endTime, hiHealthDataQueryOption);
        // The same code is used both as the query's data type and as its sample type.
        hiHealthDataQuery.setSampleType(dataType);
        HiHealthDataStore.execQuery(activity, hiHealthDataQuery, 0, new ResultCallback() {
            @Override
            public void onResult(int i, Object o) {
                try {
                    Log.i("WXRecyclerTemplateList", "enter query onSuccess");
                    if (o != null) {
                        List<HiHealthSetData> dataList = (ArrayList<HiHealthSetData>) o;
                        StringBuffer sbf = new StringBuffer("");
                        for (int y = 0; y < dataList.size(); y++) {
                            if (y > 0) sbf.append(";");
                            sbf.append(String.valueOf(dataList.get(y).getType()));
                            sbf.append("-");
                            sbf.append(String.valueOf(dataList.get(y).getStartTime()));
                            sbf.append("-");
                            sbf.append(String.valueOf(dataList.get(y).getEndTime()));
                            sbf.append("-");

                            // The raw Map is walked in its own key iteration order, so field order
                            // in the output follows the map, not any fixed sequence.
                            Map fields = dataList.get(y).getMap();
                            // Reset for each record so commas separate fields only within one
                            // record; a record with fields a and b gives "T-s-e-a:1,b:2" before
                            // the next ";".
                            int entryIndex = 0;
                            //遍历map中的键
                            for (Object key : fields.keySet()) {
                                if (entryIndex > 0) sbf.append(",");
                                sbf.append(key);
                                sbf.append(":");
                                sbf.append(fields.get(key));
                                entryIndex++;

                            }

                        }
                        Log.i("WXRecyclerTemplateList", "resultCode is " + String.valueOf(i) + " data: " + sbf.toString());
                        onCallback(i, sbf.toString(), jsCallback);
                    } else {
                        Log.i("WXRecyclerTemplateList", "User has no data these days or cancel authorization.");
                        onCallback(i, "there is no data", jsCallback);
                    }
                } catch (Exception e) {
                    // Any exception, including a failed cast of the result, is reported with code
                    // 7; if the exception has no message, onCallback omits the data key.
                    onCallback(7, e.getMessage(), jsCallback);
                }

            }
        });
    }

    /**
     * Builds the reply object {"code": i, "data": o}; nothing is sent when jsCallback is null, and
     * data is left out when o is null.
     */
    private void onCallback(int i, Object o, JSCallback jsCallback) {
        if (jsCallback != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", i);
            if (o != null) {
                jsonObject.put("data", o);
            }
            jsCallback.invoke(jsonObject);
        }
    }

    //使用 JSCallback 进行结果回调.
    @JSMethod(uiThread = true)
    public void getResult2(JSCallback jsCallback) {
        myCallback = jsCallback;
        // Replies at once with a fixed two-entry map; no SDK call is involved.
        Map<String,Object> map = new HashMap<>();
        map.put("姓名","aaaaa");
        map.put("性别","bbbbb");
        myCallback.invoke(map);
    }

    @JSMethod(uiThread = true)
    public void getResult(JSONObject object,JSCallback jsCallback   ) {
        myCallback = jsCallback;
        Map<String,Object> map = new HashMap<>();
        try {
            // Defaults stand unless the passed object has non-null "name" or "sex" entries, which
            // then replace them.
            Object name = "taylor";
            Object sex = "man";
            if (object.get("name") != null) {
                name = object.get("name");
            }
            if (object.get("sex") != null) {
                sex = object.get("sex");
            }
            Log.d("devtagdevtag", name.toString() + "，" + sex.toString());
            // The success flag is the string "true", not a boolean, and appears only on this path.
            map.put("success","true");
            map.put("姓名",name.toString());
            map.put("性别",sex.toString());
            myCallback.invoke(map);
        } catch (Exception e) {
            // On any exception the reply carries the message under the key "fail:" with both name
            // fields set to empty strings and no success key.
            map.put("fail:",e.getMessage());
            map.put("姓名","");
            map.put("性别","");
            myCallback.invoke(map);
        }

    }

    /**
     * Does nothing. Pending health calls can still invoke their callbacks after this runs.
     */
    @Override
    public void destroy() {
    }
}
