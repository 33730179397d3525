// Stand-in for the HiHealth Kit, the phone's health service: a plain stand-in for the permission
// prompt, which grants what is asked. The reply arrives later on the main thread.
package com.huawei.hihealthkit.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hihealthkit.data.store.HiHealthDataStore;

public class HiHealthAuth {

    public static void requestAuthorization(Context context, int[] writeTypes, int[] readTypes,
                                            IAuthorizationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(HiHealthDataStore.SUCCESS, "granted"));
    }
}
