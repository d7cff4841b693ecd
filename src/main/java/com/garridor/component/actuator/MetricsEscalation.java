package com.garridor.component.actuator;

import com.garridor.component.dto.MetricsDTO;

import java.util.Map;

/**
 * @Description: 监控指标升级接口
 */
public interface MetricsEscalation {
    /**
     * 监控指标直接写入
     * @param metricsName 指标名称
     * @param metricsDesc 指标描述
     * @param metricsPath 埋点位置
     * @param metricsStatus 完成状态
     * @param req 请求参数
     * @param response 相应结果
     */
    void execute(String metricsName, String metricsDesc, String metricsPath, String metricsStatus, String req, String response);

    /**
     * 监控指标直接写入
     * @param metricsName 指标名称
     * @param metricsDesc 指标描述
     * @param metricsPath 埋点位置
     * @param metricsStatus 完成状态
     * @param extTagMap 指标扩展标签
     * @param req 请求参数
     * @param response 相应结果
     */
    void execute(String metricsName, String metricsDesc, String metricsPath, String metricsStatus, Map<String, String> extTagMap, String req, String response);

    /**
     * 监控指标直接写入
     * @param metricsName 指标名称
     * @param metricsDesc 指标描述
     * @param metricsPath 埋点位置
     * @param req 请求参数
     * @param response 相应结果
     */
    void pushSuccessMetrics(String metricsName, String metricsDesc, String metricsPath, String req, String response);

    /**
     * 监控指标直接写入
     * @param metricsName 指标名称
     * @param metricsDesc 指标描述
     * @param metricsPath 埋点位置
     * @param req 请求参数
     * @param response 相应结果
     */
    void pushFailMetrics(String metricsName, String metricsDesc, String metricsPath, String req, String response);

    /**
     * 监控指标直接写入
     * @param metricsName 指标名称
     * @param metricsDesc 指标描述
     * @param metricsPath 埋点位置
     * @param req 请求参数
     * @param response 相应结果
     * @param delta 用增量加法增加计数量
     */
    void pushSuccessMetrics(String metricsName, String metricsDesc, String metricsPath, String req, String response, long delta);

    /**
     * 监控指标直接写入
     * @param metricsName 指标名称
     * @param metricsDesc 指标描述
     * @param metricsPath 埋点位置
     * @param req 请求参数
     * @param response 相应结果
     * @param delta 用增量加法增加计数量
     */
    void pushFailMetrics(String metricsName, String metricsDesc, String metricsPath, String req, String response, long delta);

    /**
     * 监控指标直接写入
     * @param metricsDTO 指标名称、描述及标签
     */
    void execute(MetricsDTO metricsDTO);
}
