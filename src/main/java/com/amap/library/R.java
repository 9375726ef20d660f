package com.amap.library;

public final class R {

    private R() {
    }

}
