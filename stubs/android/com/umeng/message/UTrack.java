/*
 * Stand-in for Umeng's SDK (com.umeng.*: analytics, crash log, push, share and social sign-in), which is
 * not served here and whose services can't be reached: alias calls' answers.
 */
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean success, String message);
    }
}
