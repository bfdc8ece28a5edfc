/*
 * A run-time method annotation whose value sets the allowed interval between clicks; an aspect
 * reads it and skips repeats that come too fast.
 */
package com.belbeto.member.tool;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)    //注解的范围，表示只能标注方法
@Retention(RetentionPolicy.RUNTIME)    //注解的声明周期
public @interface SingleClick {
    long value() default 1000;    //注解中的值代表的是每次允许点击的间隔
}
