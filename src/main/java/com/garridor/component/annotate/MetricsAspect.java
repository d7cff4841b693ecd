/*
 * Wraps each method carrying the Metrics annotation: it runs the method, then reports a success or
 * failure counter through the injected MetricsEscalation, using the annotation's name and
 * description and a path of simple class name plus method name. The original result is returned
 * and exceptions are rethrown, so the wrapped method behaves as before apart from the metrics.
 */
package com.garridor.component.annotate;

import com.alibaba.fastjson.JSONObject;
import com.garridor.component.actuator.MetricsEscalation;
import com.garridor.component.exception.NotMetricsException;

import java.lang.reflect.Method;

import javax.annotation.Resource;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * @Description: 切面定义
 */
@Component
@Aspect
public class MetricsAspect {

    private static Logger log = LoggerFactory.getLogger(MetricsAspect.class);

    @Resource
    private MetricsEscalation prometheusMetricsEscalation;

    @Pointcut("@annotation(com.garridor.component.annotate.Metrics)")
    public void metricsAspect() {
    }


    @Around("metricsAspect()")
    public Object around(ProceedingJoinPoint joinPoint) throws Throwable {

        Object[] params =joinPoint.getArgs();
        // 获取方法所在类及方法参数信息
        Object target = joinPoint.getTarget();
        String className = target.getClass().getSimpleName();
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        String methodName = method.getName();
        log.info("MetricsAspect.around start className={},methodName={},params={}", className, methodName, params);

        String metricsName = "";
        String metricsDesc = "";
        // For example, a method create on a target whose class is OrderService gives the path
        // OrderService.create.
        String metricsPath = className + "." + methodName;
        Metrics metrics = method.getAnnotation(Metrics.class);
        if (metrics != null) {
            metricsName = metrics.name();
            metricsDesc = metrics.desc();
        }

        String req = "";
        String response ="";
        try {
            Object resultObj = joinPoint.proceed(params);

            if (prometheusMetricsEscalation != null) {
                // Request and response are serialized only on success, and getJsonString returns
                // an empty string if fastjson fails, so serialization cannot stop the result from
                // being returned.
                req = getJsonString(params);
                response = getJsonString(resultObj);
               prometheusMetricsEscalation.pushSuccessMetrics(metricsName, metricsDesc, metricsPath,req,response);
            }

            System.out.println("thread="+Thread.currentThread().getName());
            return resultObj;
        } catch (NotMetricsException e) {
            log.warn("MetricsAspect.around NotMetricsException error={}", e.getMessage());
            throw e;
        } catch (Throwable t) {
            log.warn("MetricsAspect.around error={}", t.getMessage());
             if (prometheusMetricsEscalation != null) {
                prometheusMetricsEscalation.pushFailMetrics(metricsName, metricsDesc, metricsPath,req,response);
            }

            throw t;
        }
    }

    private String getJsonString(Object object){
        String json = "";
        try {
            json = JSONObject.toJSONString(object);
        }catch (Throwable t){
            log.info("MetricsAspect.getJsonString 异常 error={},object={}",t.getMessage(),object);
        }
        return json;
    }

}
