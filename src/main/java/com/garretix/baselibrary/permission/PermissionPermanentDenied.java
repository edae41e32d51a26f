/*
 * Runtime-retained method annotation carrying a requestCode, letting reflection find the
 * permanent-denial handler for that code.
 */
package com.garretix.baselibrary.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionPermanentDenied {
    int requestCode();
}
