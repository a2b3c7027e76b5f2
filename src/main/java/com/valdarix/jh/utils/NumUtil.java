/*
 * Keeps daily counters keyed by strings and checks them against the limits in a
 * DAUAdPlatDistribConfig. initUtil loads the counts and the stored day through ClassUtil. A
 * single-thread scheduler then calls PutData every 10 seconds; PutData resets everything when the
 * date changes and writes the counts as JSON only when setNumCount has marked them dirty. PutData,
 * setNumCount and clear share the instance lock, so a flush never interleaves with an increment.
 */
package com.valdarix.jh.utils;

import android.app.Application;
import android.text.TextUtils;

import com.valdarix.common.UserApp;
import com.valdarix.jh.config.DAUAdPlatDistribConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NumUtil {
    private static final String TAG = "NumUtil";

    static NumUtil instance;

    private ScheduledExecutorService mCountScheduled = Executors.newScheduledThreadPool(1);
    private String KEY_NUM = "key_num";
    private String KEY_DAY = "key_day";
    private HashMap<String, Integer> mSaveNumCount;
    private String mDayTime;
    /**
     * Set by setNumCount and cleared after each write attempt, so an unchanged map is not
     * rewritten.
     */
    private boolean mNeedWrite = false;

    public static NumUtil getInstance() {
        if (instance == null) {
            synchronized (NumUtil.class) {
                if (instance == null) {
                    instance = new NumUtil();
                }
            }
        }
        return instance;
    }

    public void initUtil(Application application) {
        // A missing or unparsable stored value yields an empty map. Before this runs,
        // setNumCount's increment fails inside its try block and is only logged.
        mSaveNumCount = getHashMapData();
        mDayTime = getDayTime();
        // The initial delay is 0, so the day check also runs at once.
        mCountScheduled.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                PutData();
            }
        }, 0, 10, TimeUnit.SECONDS);
    }

    public synchronized void clear() {
        PutData();
        // The executor reference is nulled, so initUtil cannot schedule again on this instance
        // afterwards.
        mCountScheduled.shutdownNow();
        mCountScheduled = null;
        mSaveNumCount.clear();
    }

    public synchronized void PutData() {
        putDayData();
        putNumData();
    }

    private void putDayData() {
        String dayTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Compares yyyy-MM-dd strings in the default time zone, so the reset lands on the first
        // flush after midnight, up to 10 seconds late.
        if (!TextUtils.equals(dayTime, mDayTime)) {
            mDayTime = dayTime;
            try {
                ClassUtil.setSharePrefParamValue(UserApp.curApp(), KEY_DAY, mDayTime);
                mSaveNumCount.clear();
                ClassUtil.setSharePrefParamValue(UserApp.curApp(), KEY_NUM, null);
            } catch (Exception e) {
                DAULogger.LogDByDebug(TAG + " putDayData e : " + e.getMessage());
            }
        }
    }

    private void putNumData() {
        if(!mNeedWrite)
            return;
        try {
            String data = new Gson().toJson(mSaveNumCount);
            ClassUtil.setSharePrefParamValue(UserApp.curApp(), KEY_NUM, data);
        } catch (Exception e) {
            DAULogger.LogDByDebug(TAG + " putNumData e : " + e.getMessage());
        }
        // Cleared even when the write throws, so a failed write is not retried until the next
        // increment.
        mNeedWrite = false;
    }

    private HashMap<String, Integer> getHashMapData() {
        String data = ClassUtil.getSharePrefParamValue(UserApp.curApp(), KEY_NUM, null);
        HashMap<String, Integer> dataMap = new HashMap<>();
        if (data != null) {
            try {
                dataMap = new Gson().fromJson(data, new TypeToken<HashMap<String, Integer>>() {
                }.getType());
            } catch (Exception e) {
                DAULogger.LogDByDebug(TAG + " getHashMapData e : " + e.getMessage());
            }
        }
        return dataMap;
    }

    private String getDayTime() {
        String day = ClassUtil.getSharePrefParamValue(UserApp.curApp(), KEY_DAY, null);
        if (TextUtils.isEmpty(day)) {
            day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            ClassUtil.setSharePrefParamValue(UserApp.curApp(), KEY_DAY, day);
        }
        return day;
    }

    public int getNumCount(String key) {
        if (mSaveNumCount == null || !mSaveNumCount.containsKey(key)) {
            return 0;
        }
        DAULogger.LogDByDebug("getNumCount : " + mSaveNumCount.get(key));
        return mSaveNumCount.get(key);
    }

    public synchronized void setNumCount(String key) {
        try {
            if (mSaveNumCount.containsKey(key)) {
                // Absent keys start at 1.
                int num = mSaveNumCount.get(key) + 1;
                mSaveNumCount.put(key, num);
            } else {
                mSaveNumCount.put(key, 1);
            }
        } catch (Exception e) {
            DAULogger.LogDByDebug(TAG + " setNumCount e : " + e.getMessage());
        }
        mNeedWrite = true;
    }

    public boolean canReqMaxNum(DAUAdPlatDistribConfig config, int adType) {
        boolean ret = true;
        // timesLimit holds four comma-separated caps for indexes 0–3, and null or all zeros means
        // no limit. Fewer than four parts, or a non-number, throws out of this method because
        // nothing here catches it.
        if (config.timesLimit == null || TextUtils.equals(config.timesLimit, "0,0,0,0")) {return ret;}
        String[] adTimesLimit = config.timesLimit.split(",");
        for (int i = 0; i < 4; i++) {
            int maxTimes = Integer.parseInt(adTimesLimit[i]);
            if (maxTimes >= 1) {
                // Example: adType 2, platId 7 and timesLimit "0,3,0,0" check only key "2_7_1", and
                // refuse once its count reaches 3.
                int countNum = getMaxNum(adType + "_" + config.platId + "_" + i);
                if (countNum >= maxTimes) {
                    ret = false;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Same lookup as getNumCount, without the debug log; a failed lookup counts as 0.
     */
    private int getMaxNum(String key) {
        try {
            if (mSaveNumCount == null || !mSaveNumCount.containsKey(key)) {
                return 0;
            }
            return mSaveNumCount.get(key);
        } catch (Exception e) {
            DAULogger.LogDByDebug(TAG + " getMaxNum e : " + e.getMessage());
        }
        return 0;
    }
}
