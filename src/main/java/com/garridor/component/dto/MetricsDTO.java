/*
 * Carries one metric event: the name and description are fixed at construction and returned
 * through the MetricsName getters it overrides, while the tag map is set separately.
 */
package com.garridor.component.dto;

import java.util.Map;

/**
 * A metric event with its own name, description and tags.
 */
public class MetricsDTO extends MetricsName {

    private final String name;

    private final String desc;

    /**
     * Stays null until setTagMap is called, and the given map is stored as is.
     */
    private Map<String, String> tagMap;

    public MetricsDTO(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    public Map<String, String> getTagMap() {
        return tagMap;
    }

    public void setTagMap(Map<String, String> tagMap) {
        this.tagMap = tagMap;
    }
}
