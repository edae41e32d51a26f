/*
 * Requests Android runtime permissions and reports the outcome by calling annotated methods on the
 * activity through reflection. A caller sets up the request with with(), requestCode() and
 * requestPermissions(), then calls request(). If every permission is already granted, request()
 * calls the success method at once; otherwise it asks the system for the missing ones only. The
 * activity must pass its permission result on to requestPermissionsResult(). That method sorts the
 * outcome into succeeded, denied or permanently denied and dispatches it the same way.
 */
package com.garretix.baselibrary.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：结果交给 Activity 中带 @PermissionSucceed / @PermissionDenied /
 * @PermissionPermanentDenied 注解且 requestCode 相同的方法
 */
public class PermissionHelper {
    private final Activity mActivity;
    private int mRequestCode;
    private String[] mPermissions;

    private PermissionHelper(Activity activity) {
        mActivity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public PermissionHelper requestPermissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    /**
     * requestPermissions() must be called first. Otherwise mPermissions is null and the loop
     * throws.
     */
    public void request() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            executeMethod(mActivity, PermissionSucceed.class, mRequestCode);
            return;
        }
        ActivityCompat.requestPermissions(mActivity, denied.toArray(new String[0]), mRequestCode);
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean denied = false;
        boolean permanent = false;
        // One refused permission is enough to report the whole request as denied. One refused
        // permission that has no rationale left turns the whole result into permanently denied.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                // 系统不再弹出申请框
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    permanent = true;
                }
            }
        }
        if (!denied) {
            executeMethod(activity, PermissionSucceed.class, requestCode);
        } else {
            executeMethod(activity, permanent ? PermissionPermanentDenied.class : PermissionDenied.class, requestCode);
        }
    }

    /**
     * Scans only the methods declared on the target's own class and reads each annotation's
     * requestCode element by reflection. Every match is invoked with no arguments. A failure in
     * one method is printed, and the scan goes on.
     */
    private static void executeMethod(Object target, Class<? extends Annotation> type, int requestCode) {
        for (Method method : target.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(type);
            try {
                if (annotation != null && (int) type.getMethod("requestCode").invoke(annotation) == requestCode) {
                    method.setAccessible(true);
                    method.invoke(target);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
