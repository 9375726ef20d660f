/*
 * Stand-in for Umeng's SDK (com.umeng.*: analytics, crash log, push, share and social sign-in), which is
 * not served here and whose services can't be reached: an image to share.
 */
package com.umeng.socialize.media;

public class UMImage {
}
