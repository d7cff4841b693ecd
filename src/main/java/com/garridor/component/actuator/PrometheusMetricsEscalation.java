/*
 * Records counter metrics through MetricsClientUtil and, for most calls, writes a matching monitor
 * log line through GarridorLogUtil. On bean initialization afterPropertiesSet calls register,
 * which stores this instance in MetricsEscalationProcessorFactory under the key built from the
 * PROMETHEUS piping value. Each push and execute method replaces a blank name or description with
 * the shared defaults, builds a tag map carrying the call site path and a status value, then
 * increments the counter. Methods annotated @Async run on the metricsThreadPoolTaskExecutor pool
 * when invoked through the Spring proxy, while the rest run on the caller's thread. Every push and
 * execute method catches Throwable, so a metric failure does not reach its caller.
 */
package com.garridor.component.actuator;

import com.garridor.component.dto.MetricsDTO;
import com.garridor.component.enums.MetricsPipingEnum;
import com.garridor.component.enums.MetricsStatusEnum;
import com.garridor.component.factory.MetricsEscalationProcessorFactory;
import com.garridor.component.utils.GarridorLogUtil;
import com.garridor.metrics.api.client.MetricsClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Component;

import static com.garridor.component.enums.MetricsConstants.DEFAULT_METRICS_DESC;
import static com.garridor.component.enums.MetricsConstants.DEFAULT_METRICS_NAME;
import static com.garridor.component.enums.MetricsConstants.METRICS_PATH;
import static com.garridor.component.enums.MetricsConstants.METRICS_STATUS;

/**
 * @Description: 基于Prometheus实现监控指标升级模块
 */
@Component
@EnableAsync
public class PrometheusMetricsEscalation implements MetricsEscalation, RouteRegister, InitializingBean {

    private static Logger log = LoggerFactory.getLogger(PrometheusMetricsEscalation.class);

    @Override
    public void register() {
        // Storage and lookup both depend on uniqueKey, so the key used here must match the one
        // callers assemble when fetching this bean from the factory.
        MetricsEscalationProcessorFactory.put(this.uniqueKey(), this);
    }

    @Override
    public String uniqueKey() {
        // Built from the PROMETHEUS piping value, which is also the default piping of the Metrics
        // annotation.
        return MetricsEscalationProcessorFactory.assemblyKey(MetricsPipingEnum.PROMETHEUS);
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        // Registration happens here rather than in a constructor, so it runs only after Spring has
        // finished injecting this bean.
        register();
    }


    /**
     * When called through the Spring proxy the caller returns at once and any exception stays
     * inside this method's catch; the status tag is taken verbatim from metricsStatus, unlike the
     * push methods, which fix it.
     */
    @Override
    @Async("metricsThreadPoolTaskExecutor")
    public void execute(String metricsName, String metricsDesc, String metricsPath, String metricsStatus,String req, String response) {
        try {
            log.info("PrometheusMetricsEscalation execute metricsName={},metricsDesc={},metricsPath={},metricsStatus={}",metricsName, metricsDesc,metricsPath,metricsStatus);
            Map<String, String> tagMap = new HashMap<>();
            // StringUtils.isBlank treats null, empty and whitespace-only strings as blank, so the
            // Metrics annotation's default name of "" ends up as DEFAULT_METRICS_NAME.
            if (StringUtils.isBlank(metricsName)){
                metricsName = DEFAULT_METRICS_NAME;
            }
            if (StringUtils.isBlank(metricsDesc)){
                metricsDesc = DEFAULT_METRICS_DESC;
            }
            // HashMap accepts null values, so a null path or status is passed on as a null tag
            // value.
            tagMap.put(METRICS_PATH, metricsPath);
            tagMap.put(METRICS_STATUS, metricsStatus);
            MetricsClientUtil.counterIncrement(metricsName, metricsDesc, tagMap);
            // The monitor log receives the status string and the already serialized request and
            // response; the last argument is always an empty string in this class.
            GarridorLogUtil.monitor(metricsName,metricsPath,metricsStatus,req,response,"");
        }catch (Throwable t){
            // Catching Throwable keeps Errors as well as exceptions from escaping, and only the
            // message is logged, without the stack trace.
            log.info("PrometheusMetricsEscalation execute error={}",t.getMessage());
        }
    }

    @Override
    @Async("metricsThreadPoolTaskExecutor")
    public void execute(String metricsName, String metricsDesc, String metricsPath, String metricsStatus, Map<String, String> extTagMap,String req, String response) {
        try {
            log.info("PrometheusMetricsEscalation execute metricsName={},metricsDesc={},extTagMap={}",metricsName, metricsDesc,extTagMap);
            if (StringUtils.isBlank(metricsName)){
                metricsName = DEFAULT_METRICS_NAME;
            }
            if (StringUtils.isBlank(metricsDesc)){
                metricsDesc = DEFAULT_METRICS_DESC;
            }
            Map<String, String> tagMap = new HashMap<>();
            // The extension tags are copied first so the path and status puts below overwrite any
            // entry with the same key; for example, an extTagMap already holding METRICS_PATH
            // loses that value to metricsPath. A null extTagMap yields only the two fixed tags.
            if (extTagMap != null){
                tagMap.putAll(extTagMap);
            }
            tagMap.put(METRICS_PATH, metricsPath);
            tagMap.put(METRICS_STATUS, metricsStatus);
            MetricsClientUtil.counterIncrement(metricsName, metricsDesc, tagMap);
            GarridorLogUtil.monitor(metricsName,metricsPath,metricsStatus,req,response,"");
        }catch (Throwable t){
            log.info("PrometheusMetricsEscalation execute error={}",t.getMessage());
        }
    }

    @Override
    public void execute(MetricsDTO metricsDTO) {
        try {
            String metricsName = metricsDTO.getName();
            String metricsDesc = metricsDTO.getDesc();
            log.info("PrometheusMetricsEscalation execute metricsName={},metricsDesc={},tagMap={}",metricsName, metricsDesc,metricsDTO.getTagMap());
            if (StringUtils.isBlank(metricsName)){
                metricsName = DEFAULT_METRICS_NAME;
            }
            if (StringUtils.isBlank(metricsDesc)){
                metricsDesc = DEFAULT_METRICS_DESC;
            }
            MetricsClientUtil.counterIncrement(metricsName, metricsDesc, metricsDTO.getTagMap());
        }catch (Throwable t){
            log.info("PrometheusMetricsEscalation execute error={}",t.getMessage());
        }
    }

    /**
     * Status is fixed to MetricsStatusEnum.SUCCESS, so callers supply only the call site;
     * MetricsAspect calls this after the target method returns normally.
     */
    @Override
    @Async("metricsThreadPoolTaskExecutor")
    public void pushSuccessMetrics(String metricsName, String metricsDesc, String metricsPath, String req, String response) {
        try {
            log.info("PrometheusMetricsEscalation pushSuccessMetrics metricsName={},metricsDesc={},metricsPath={}",metricsName, metricsDesc,metricsPath);
            if (StringUtils.isBlank(metricsName)){
                metricsName = DEFAULT_METRICS_NAME;
            }
            if (StringUtils.isBlank(metricsDesc)){
                metricsDesc = DEFAULT_METRICS_DESC;
            }

            Map<String, String> tagMap = new HashMap<>();
            tagMap.put(METRICS_PATH, metricsPath);
            tagMap.put(METRICS_STATUS, MetricsStatusEnum.SUCCESS.getValue());
            MetricsClientUtil.counterIncrement(metricsName, metricsDesc, tagMap);
            GarridorLogUtil.monitor(metricsName,metricsPath,MetricsStatusEnum.SUCCESS.getValue(),req,response,"");
        }catch (Throwable t){
            log.info("PrometheusMetricsEscalation pushSuccessMetrics error={}",t.getMessage());
        }
    }

    /**
     * Same as pushSuccessMetrics except that the status is fixed to MetricsStatusEnum.FALSE, so
     * success and failure share one counter name and differ only in that tag.
     */
    @Override
    @Async("metricsThreadPoolTaskExecutor")
    public void pushFailMetrics(String metricsName, String metricsDesc, String metricsPath, String req, String response) {
        try {
            log.info("PrometheusMetricsEscalation pushFailMetrics metricsName={},metricsDesc={},metricsPath={}",metricsName, metricsDesc,metricsPath);
            if (StringUtils.isBlank(metricsName)){
                metricsName = DEFAULT_METRICS_NAME;
            }
            if (StringUtils.isBlank(metricsDesc)){
                metricsDesc = DEFAULT_METRICS_DESC;
            }

            Map<String, String> tagMap = new HashMap<>();
            tagMap.put(METRICS_PATH, metricsPath);
            tagMap.put(METRICS_STATUS, MetricsStatusEnum.FALSE.getValue());
            MetricsClientUtil.counterIncrement(metricsName, metricsDesc, tagMap);
            GarridorLogUtil.monitor(metricsName,metricsPath,MetricsStatusEnum.FALSE.getValue(),req,response,"");
        }catch (Throwable t){
            log.info("PrometheusMetricsEscalation pushFailMetrics error={}",t.getMessage());
        }
    }

    @Override
    public void pushSuccessMetrics(String metricsName, String metricsDesc, String metricsPath, String req, String response, long delta) {
        try {
            log.info("PrometheusMetricsEscalation pushSuccessMetrics metricsName={},metricsDesc={},metricsPath={},delta={}",metricsName, metricsDesc,metricsPath,delta);
            if (StringUtils.isBlank(metricsName)){
                metricsName = DEFAULT_METRICS_NAME;
            }
            if (StringUtils.isBlank(metricsDesc)){
                metricsDesc = DEFAULT_METRICS_DESC;
            }

            Map<String, String> tagMap = new HashMap<>();
            tagMap.put(METRICS_PATH, metricsPath);
            tagMap.put(METRICS_STATUS, MetricsStatusEnum.SUCCESS.getValue());
            MetricsClientUtil.counterIncrement(metricsName, metricsDesc, tagMap, delta);
            GarridorLogUtil.monitor(metricsName,metricsPath,MetricsStatusEnum.SUCCESS.getValue(),req,response,"");
        }catch (Throwable t){
            log.info("PrometheusMetricsEscalation pushSuccessMetrics error={}",t.getMessage());
        }
    }

    /**
     * Runs on the caller's thread like the delta success variant, counting delta under the FALSE
     * status tag.
     */
    @Override
    public void pushFailMetrics(String metricsName, String metricsDesc, String metricsPath, String req, String response, long delta) {
        try {
            log.info("PrometheusMetricsEscalation pushFailMetrics metricsName={},metricsDesc={},metricsPath={},delta={}",metricsName, metricsDesc,metricsPath,delta);
            if (StringUtils.isBlank(metricsName)){
                metricsName = DEFAULT_METRICS_NAME;
            }
            if (StringUtils.isBlank(metricsDesc)){
                metricsDesc = DEFAULT_METRICS_DESC;
            }

            Map<String, String> tagMap = new HashMap<>();
            tagMap.put(METRICS_PATH, metricsPath);
            tagMap.put(METRICS_STATUS, MetricsStatusEnum.FALSE.getValue());
            MetricsClientUtil.counterIncrement(metricsName, metricsDesc, tagMap, delta);
            GarridorLogUtil.monitor(metricsName,metricsPath,MetricsStatusEnum.FALSE.getValue(),req,response,"");
        }catch (Throwable t){
            log.info("PrometheusMetricsEscalation pushFailMetrics error={}",t.getMessage());
        }
    }


}
