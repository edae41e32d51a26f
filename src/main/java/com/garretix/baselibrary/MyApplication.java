/*
 * When the app process starts, this sets up a shared OkGo HTTP client, picks the storage folder
 * for OCUtile.dirPath and the save-file path based on the Android API level, starts Umeng
 * analytics with automatic page collection, and stores the application in the static context
 * field. saveMessageToFile gets a shared-storage path when the class loads, and onCreate then
 * overwrites it. Code that reads context or saveMessageToFile before onCreate has run sees null or
 * that load-time value.
 */
package com.garretix.baselibrary;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.garretix.baselibrary.tools.OCUtile;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {
   public static Context context;
   /**
    * Holds the shared-storage path until onCreate replaces it; the file sits directly inside the
    * PvsZ folder.
    */
   public static String saveMessageToFile=Environment.getExternalStorageDirectory().getPath()+File.separator+"PvsZ"+File.separator+"save_file.txt";

    @Override
    public void onCreate() {
        super.onCreate();
        initOkGo();
        // On API 29 and above, both paths come from app-specific external storage through
        // getExternalFilesDir, with the save file inside the PvsZ folder. Below that, the shared
        // storage root is used directly.
        if (Build.VERSION.SDK_INT >= 29) {
            OCUtile.dirPath= getExternalFilesDir(Environment.getExternalStorageDirectory().getPath()+File.separator+"PvsZ"+File.separator).getPath()+"/";
            saveMessageToFile=OCUtile.dirPath+"save_file.txt";

        }else {
            OCUtile.dirPath= Environment.getExternalStorageDirectory().getPath()+File.separator+"PvsZ"+File.separator+"/";
            saveMessageToFile=Environment.getExternalStorageDirectory().getPath()+File.separator+"PvsZ"+File.separator+"save_file.txt";
        }
        //友盟初始化
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "UMeng", UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // This is assigned last, so anything earlier in onCreate that reads MyApplication.context
        // still sees its previous value, which is null on first start.
        this.context=this;
    }

    /**
     * Builds one OkHttpClient with full-body logging and 15-second read, write and connect
     * timeouts, then installs it in the OkGo singleton with no caching and three retries. These
     * become the defaults for every OkGo request.
     */
    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log信息拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        //打印所有数据
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        //log打印颜色
        loggingInterceptor.setColorLevel(Level.INFO);
        // At BODY level, the complete request and response bodies are logged under the "OkGo" tag.
        builder.addInterceptor(loggingInterceptor);
        //全局的读取超时时间
        builder.readTimeout(15000, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(15000, TimeUnit.MILLISECONDS);
        //全局的链接超时时间
        builder.connectTimeout(15000, TimeUnit.MILLISECONDS);
        //初始化
        OkGo.getInstance().init(this)
                //设置OKHttpClient
                .setOkHttpClient(builder.build())
                //缓存模式
                .setCacheMode(CacheMode.NO_CACHE)
                //全局统一设置超时重连次数
                .setRetryCount(3);

    }
}
