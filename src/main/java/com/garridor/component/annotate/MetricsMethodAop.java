/*
 * Intercepts each annotated method call and builds a metric name, description and path from the
 * Metrics annotation. It uses the annotation's piping value to get a processor from
 * MetricsEscalationProcessorFactory. Once the call has run, a normal return pushes a success
 * metric. Any thrown error pushes a fail metric, except NotMetricsException, which is only logged
 * and rethrown.
 */
package com.garridor.component.annotate;

import com.garridor.component.actuator.MetricsEscalation;
import com.garridor.component.exception.NotMetricsException;
import com.garridor.component.factory.MetricsEscalationProcessorFactory;

import java.lang.reflect.Method;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 服务指标方法切面
 */
public class MetricsMethodAop implements MethodInterceptor {

    private static Logger log = LoggerFactory.getLogger(MetricsMethodAop.class);

    public Object invoke(MethodInvocation invocation) throws Throwable {
        Method method = invocation.getMethod();

        String serviceName = method.getDeclaringClass().getName();
        String methodName = method.getName();
        String metricsName = "";String metricsDesc = "";
        // The path is the declaring class's fully qualified name joined to the method name, e.g.
        // com.x.FooService.save; overloaded methods share one path.
        String metricsPath = serviceName + "." +methodName;

        // When the annotation is absent, name and desc stay empty and no processor is chosen, so
        // no metric is pushed.
        Metrics metrics = method.getAnnotation(Metrics.class);
        if(metrics != null){
             metricsName = metrics.name();
             metricsDesc = metrics.desc();
        }
        MetricsEscalation metricsEscalation = metrics != null
                ? MetricsEscalationProcessorFactory.routeProcessor(metrics.piping().getValue()) : null;
        try{
            // 执行上游代码 .Service，当前（MetricsMethodAop）记录指标
            Object result = invocation.proceed();
            // 指标处理
            if (metricsEscalation != null) {
                metricsEscalation.pushSuccessMetrics(metricsName, metricsDesc, metricsPath, "", "");
            }
            return result;
        } catch(NotMetricsException ex){
            log.warn("MetricsMethodAop.around NotMetricsException error={}",ex.getMessage());
            throw ex;
        } catch(Throwable ex){
            log.warn("MetricsMethodAop.around error={}",ex.getMessage());
            // 指标处理
            if (metricsEscalation != null) {
                metricsEscalation.pushFailMetrics(metricsName, metricsDesc, metricsPath, "", "");
            }
            throw ex;
        }
    }
}
