/*
 * Around advice for every method annotated with Metrics: it builds a MetricsDTO from the
 * annotation's name and desc, tags it with the target's class simple name, the method name and a
 * success flag, and picks a MetricsEscalation from the factory using the annotation's piping
 * value. The intercepted call then proceeds, and the processor runs once with success Y, or with N
 * before the throwable is rethrown.
 */
package com.garridor.component.annotate;

import com.garridor.component.actuator.MetricsEscalation;
import com.garridor.component.dto.MetricsDTO;
import com.garridor.component.factory.MetricsEscalationProcessorFactory;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import static com.garridor.component.enums.MetricsTagConstants.METHOD;
import static com.garridor.component.enums.MetricsTagConstants.SERVICE_NAME;
import static com.garridor.component.enums.MetricsTagConstants.SUCCESS;

@Component
@Aspect
public class MetricsAop {

    private static Logger log = LoggerFactory.getLogger(MetricsAop.class);

    @Pointcut("@annotation(com.garridor.component.annotate.Metrics)")
    public void metricsAspect() {}

    @Around("metricsAspect()")
    public Object around(ProceedingJoinPoint joinPoint) throws Throwable {
        // The same argument array is passed back to proceed, so the target receives its arguments
        // unchanged.
        Object[] params = joinPoint.getArgs();
        Object target = joinPoint.getTarget();
        // Uses the runtime class of the target object.
        String className = target.getClass().getSimpleName();
        MethodSignature signature = (MethodSignature)joinPoint.getSignature();
        Method method = signature.getMethod();
        String methodName = method.getName();
        log.info("MetricsAop.around start className={},methodName={},params={}", className, methodName, params);
        Metrics metrics = method.getAnnotation(Metrics.class);
        String name = metrics.name();
        String desc = metrics.desc();
        MetricsDTO metricsDTO = new MetricsDTO(name, desc);
        Map<String, String> tagMap = new HashMap<>();
        tagMap.put(SERVICE_NAME, className);
        tagMap.put(METHOD, methodName);
        tagMap.put(SUCCESS, "Y");
        metricsDTO.setTagMap(tagMap);
        // The processor is resolved before and outside the try, so anything thrown here propagates
        // without the target method being invoked.
        MetricsEscalation metricsEscalation = MetricsEscalationProcessorFactory.routeProcessor(metrics.piping().getValue());
        try {
            // If the post-processing execute call throws, control reaches the catch below, which
            // marks N, reports a second time and rethrows that error instead of returning the
            // result.
            Object resultObj = joinPoint.proceed(params);
            // 后置处理
            metricsEscalation.execute(metricsDTO);
            return resultObj;
        } catch (Throwable t) {
            // Only the message is logged, not the stack trace.
            log.warn("MetricsAop.around error={}", t.getMessage());
            tagMap.put(SUCCESS, "N");
            metricsEscalation.execute(metricsDTO);
            throw t;
        }
    }
}
