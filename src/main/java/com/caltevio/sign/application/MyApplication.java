/*
 * Application subclass that sets up shared services when the app starts and keeps track of the
 * open activities. A static block registers default header and footer builders for every
 * SmartRefreshLayout. onCreate then sets up EasyHttp, the signing SDK, Logger, OkHttp, the face
 * liveness SDK and JPush, in that order. Activities register through addActivity and
 * removeActivity, so destroyOtherActivity and exitApp can finish them together. getResources is
 * overridden so app text stays at the default scale whatever the system font setting is.
 */
package com.caltevio.sign.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import cn.jpush.android.api.JPushInterface;
import cn.unitid.liveness.FaceConfig;
import cn.unitid.liveness.FaceSDKManager;
import cn.unitid.liveness.LivenessTypeEnum;

import com.caltevio.sign.R;
import com.caltevio.sign.utils.ToastUtils;
import com.branerio.sdk.facesign.GdcaLoginListener;
import com.branerio.sdk.facesign.SdkManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yaozu.base.library.ApplicationContext;
import com.yaozu.base.library.okhttp.OkHttpUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.model.HttpHeaders;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyApplication extends Application {
    private String TAG = "MyApplication";
    /**
     * initFace adds one liveness action, Eye, to this list and hands the same list to the face
     * config.
     */
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();
    /**
     * Read only once, in initFace, so changing it after onCreate does not reach the face config.
     */
    public static boolean isLivenessRandom = false;
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Runs whenever a layout falls back to the default header.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }
    /**
     * Set in onCreate, so getInstance and getAppContext return null before the system has created
     * the application.
     */
    private static MyApplication instance;
    public static synchronized MyApplication getInstance() {
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the init steps below, so code they run can already reach the application
        // through getInstance.
        instance = this;
        initNetConfig();
        SdkManager.setPublicSite(true);//true:正式站点/ false:测试站点
        SdkManager.init(this, Constant.APP_ID_GDCA, Constant.APP_SECRET_GDCA);
        // Placed after SdkManager.init because checkLogin goes through SdkManager.getInstance().
        initGDCACert();
        initLogger();
        ApplicationContext.getInstance().initContext(this);
        OkHttpUtils.initClient(this);
        initFace();
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }
    /**
     * 初始化人脸识别
     */
    private void initFace() {
        // The config is read only after initialize, then edited and written back with
        // setFaceConfig at the end.
        FaceSDKManager.getInstance().initialize(this, UnitidFaceConfig.licenseID, UnitidFaceConfig.licenseFileName);
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 根据实际需求调整活体检测参数
        livenessList.add(LivenessTypeEnum.Eye);
        config.setLivenessTypeList(livenessList);
        config.setLivenessRandom(isLivenessRandom);
        config.setBlurnessValue(0.5f);
        config.setBrightnessValue(40);
        config.setCropFaceValue(400);
        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);
        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6f);
        config.setOcclusionValue(0.5f);
        config.setCheckFaceQuality(true);
        config.setFaceDecodeNumberOfThreads(2);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }
    /**
     * 初始化广东CA证书信息
     */
    private void initGDCACert() {
        // On success this only logs; on failure the SDK's message is shown as a toast and logged
        // with its code.
        SdkManager.getInstance().checkLogin(this, new GdcaLoginListener() {
            @Override
            public void onLoginSuccess(int resultCode) {
                Logger.e("广东CA SDK校验成功");
            }
            @Override
            public void onLoginError(int errorCode, String errorMessage) {
                ToastUtils.getInstanc().showToast(errorMessage);
                Logger.e("GDCA初始化失败 " + errorCode + " , " + errorMessage);
            }
        });
    }
    /**
     *  配置网络
     */
    private void initNetConfig() {
        // Must come first so that EasyHttp.getInstance() below configures an initialised client.
        EasyHttp.init(this);//默认初始化
        HttpHeaders httpHeaders = new HttpHeaders();
        // Timeouts are in milliseconds: 60 * 1000 gives a 60 s read timeout, and write and connect
        // get 6 s each. The cache limit is 100 * 1024 * 1024 = 104,857,600 bytes, though NO_CACHE
        // is the default mode.
        httpHeaders.put("Content-Type", "application/json");
        //网络请求全局配置
        EasyHttp.getInstance()
                .debug("HttpTest", true)
                //全局的读取超时时间
                .setReadTimeOut(60 * 1000)
                //全局的写入超时时间
                .setWriteTimeOut(6000)
                //全局的连接超时时间
                .setConnectTimeout(6000)
                .setRetryCount(2)
                .setRetryDelay(500)
                .setRetryIncreaseDelay(500)
                .setCacheMode(CacheMode.NO_CACHE)//无缓存
                .setCacheTime(-1L)
                .setCacheDiskConverter(new SerializableDiskConverter())
                .setCacheMaxSize(100 * 1024 * 1024)//缓存大小 100M
                .setCacheVersion(1)//缓存版本
                .addCommonHeaders(httpHeaders);//设置全局公共头
    }
    /**
     * 获取全局context
     */
    public static Context getAppContext() {
        if (instance == null) {
            return null;
        }
        return instance.getApplicationContext();
    }
    //程序中打开的Activity
    private Set<Activity> allActivitys;

    /**
     * The set is created on the first call; adding an activity already present changes nothing.
     */
    public void addActivity(Activity act) {
        if (allActivitys == null) {
            allActivitys = new HashSet<Activity>();
        }
        allActivitys.add(act);
    }

    /**
     * Does nothing if no activity was ever added, since the set is then still null.
     */
    public void removeActivity(Activity act) {
        if (allActivitys != null) {
            allActivitys.remove(act);
        }
    }

    /**
     * 销毁除了传入的Activity之外的Activity
     *
     * @param actName 保留的Activity的类路径
     */
    public void destroyOtherActivity(String actName) {
        // Matches getClass().getName(), so actName must be a fully qualified class name, and every
        // instance of that class is kept. finish() only requests closing, so entries leave the set
        // later through removeActivity in onDestroy.
        for (Activity activity : allActivitys) {
            if (!activity.getClass().getName().equals(actName)) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 结束整个应用
     */
    public void exitApp() {
        // Every tracked activity is told to finish, including ones already finishing.
        if (allActivitys != null) {
            synchronized (allActivitys) {
                for (Activity act : allActivitys) {
                    act.finish();
                }
            }
        }
    }
    /**
     * 初始化logger日志
     */
    private void initLogger() {
        LogcatLogStrategy customLog = new LogcatLogStrategy();
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true)  // Whether to show thread info or not
                .methodCount(2)         // How many method line to show
                .logStrategy(customLog) // Changes the log strategy to print out
                .tag("Logger")         // Global tag for every log
                .build();
        // isLoggable returns true for every priority and tag, so every Logger call prints.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }
        });
    }
    /**
     * 解决应用全局字体大小不随系统设置而变化
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called only for its side effect, resetting the scale before the
        // framework handles the change.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }
    /**
     * 解决应用全局字体大小不随系统设置而变化
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Example: with the system font at 1.3, fontScale is 1.3, so a default Configuration with
        // scale 1.0 is applied and text keeps its normal size. At 1.0 nothing changes.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
