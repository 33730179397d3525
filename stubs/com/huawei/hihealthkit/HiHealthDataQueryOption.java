// Stand-in for the HiHealth Kit, the phone's health service: query options, none of which is read.
package com.huawei.hihealthkit;

public class HiHealthDataQueryOption {
}
