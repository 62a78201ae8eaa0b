/*
 * Stand-in for the Baidu statistics SDK (com.baidu.mobstat), an analytics service that is not
 * rebuilt: it keeps the authorized state it is handed and sends nothing.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static boolean authorized;

    public static void setAuthorizedState(Context context, boolean authorized) {
        StatService.authorized = authorized;
    }

    public static void start(Context context) {
    }
}
