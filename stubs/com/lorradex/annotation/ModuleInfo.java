// Stand-in for com.lorradex (a permission helper library with no public artifact): the annotation
// that tags a module with its ids. Kept in the class file; nothing in the app reads it.
package com.lorradex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ModuleInfo {
    int[] ids();
}
