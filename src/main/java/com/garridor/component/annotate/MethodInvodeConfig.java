/*
 * Registers an advisor that wraps each method annotated with Metrics in a MetricsMethodAop
 * interceptor, and also exposes a thread pool executor bean.
 */
package com.garridor.component.annotate;

import org.springframework.aop.aspectj.AspectJExpressionPointcutAdvisor;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

@Configuration
public class MethodInvodeConfig {

    @Bean
    public AspectJExpressionPointcutAdvisor configurabledvisorMonitor() {
        AspectJExpressionPointcutAdvisor advisor = new AspectJExpressionPointcutAdvisor();
        // The @annotation pointcut matches methods whose own declaration carries the annotation.
        advisor.setExpression("@annotation(com.garridor.component.annotate.Metrics)");
        advisor.setAdvice(new MetricsMethodAop());
        return advisor;
    }

    @Bean
    public ThreadPoolTaskExecutor metricsThreadPoolTaskExecutor() {
        // The executor is created with default pool settings.
        return new ThreadPoolTaskExecutor();
    }
}
