package com.garridor.component.annotate;

import com.garridor.component.enums.MetricsPipingEnum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: 业务方向指定接口添加该注解，并传递参数，Mogic组件完成对应监控任务。
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Metrics {

    /**
     * 指标名称
     */
    String name() default "";

    /**
     * 指标描述
     */
    String desc() default "";

    /**
     * 指标写入管道
     */
    MetricsPipingEnum piping() default MetricsPipingEnum.PROMETHEUS;


}
