// Stand-in for the HiHealth Kit, the phone's health service: receives the permission prompt's result.
package com.huawei.hihealthkit.auth;

public interface IAuthorizationListener {
    void onResult(int resultCode, Object data);
}
