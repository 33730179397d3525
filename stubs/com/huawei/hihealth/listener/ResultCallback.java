// Stand-in for the HiHealth Kit, the phone's health service: receives a store call's result.
package com.huawei.hihealth.listener;

public interface ResultCallback {
    void onResult(int resultCode, Object data);
}
