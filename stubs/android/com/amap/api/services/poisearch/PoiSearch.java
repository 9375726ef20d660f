/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose answers come from AMap's servers,
 * which can't be reached here: answers a place search on the main thread with the success code
 * and a page of no places, since AMap's place data can't be had.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        final String keyword;
        int pageSize = 20;
        int pageNum;

        /**
         * Type and city are dropped and no field is read, so every search gets the same empty
         * page, unlike AMap's.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null");
        }
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(new PoiResult(), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
