// Stand-in for the HiHealth Kit, the phone's health service: a plain stand-in for the permission
// prompt, which grants what is asked.
package com.huawei.hihealthkit.auth;

import android.content.Context;

import com.huawei.hihealthkit.data.store.HiHealthDataStore;

public class HiHealthAuth {

    public static void requestAuthorization(Context context, int[] writeTypes, int[] readTypes,
                                            IAuthorizationListener listener) {
        listener.onResult(HiHealthDataStore.SUCCESS, "granted");
    }
}
