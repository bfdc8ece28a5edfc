package com.belbeto.member.tool;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect    //表示这是一个面向切面编程的工具类
public class SingleClickAspect {

    /**
     * Matches execution of any method annotated with SingleClick, whatever its return type or
     * parameters.
     */
    @Pointcut("execution(@com.belbeto.member.tool.SingleClick * *(..))")    //这里是切入点，切中含有"SingleClick"注解的方法
    public void methodAnnotated() {

    }

    @Around("methodAnnotated()")    //在连接点进行方法替换
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();    //通过代理连接点的签名获取Method
        if (!(joinPoint.getSignature() instanceof MethodSignature)) {    //判断是不是method方法
            return;
        }
        // Uses the method from the join point signature, so the annotation is read from the
        // class that declares the executing method.
        Method currentMethod = method;
        //获取带有"SingleClick"的注解
        long fastClickTime = 1500;
        SingleClick singleClick = currentMethod.getAnnotation(SingleClick.class);
        // SingleClick is kept at run time, so getAnnotation finds it; 1500 applies only if it is
        // missing.
        if (singleClick != null) {

            fastClickTime = singleClick.value();
        }
        // Method hashCode is built from the class and the method name, so all instances and
        // overloads share one throttle. Suppressed calls simply do not run.
        if (!XClickUtil.isFastDoubleClick(currentMethod.hashCode(), fastClickTime)) {    //判断不是快速重复点击
            joinPoint.proceed();    //执行原方法
        }
    }
}
