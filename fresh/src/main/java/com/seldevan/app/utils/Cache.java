package com.seldevan.app.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @描述: 用一个类去管理所有的带Cache的东西
 */
public class Cache {
    /**
     * 图片缓存处理线程池
     */
    public static ExecutorService THREAD_POOL = Executors
            .newCachedThreadPool();
}
