/*
 * Maps each string key to one shared MutableLiveData, made on first request, so all callers of a
 * key get the same instance.
 */
package com.caltevio.sign.livedata;

import android.arch.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件总线：每个key对应唯一一个MutableLiveData，某key下setValue的值会送到该key的观察者
 */
public class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, MutableLiveData<Object>> bus = new HashMap<>();

    private LiveDataBus() {
    }

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        MutableLiveData<Object> data = bus.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            bus.put(key, data);
        }
        // The type only drives this unchecked cast; one key used with two types shares one
        // LiveData, and a mismatch fails only where a value is read.
        return (MutableLiveData<T>) (MutableLiveData<?>) data;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }
}
