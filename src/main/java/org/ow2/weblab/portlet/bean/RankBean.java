/*
 * Wraps one map from string keys to integer lists, given at construction and replaceable through
 * the setter.
 */
package org.ow2.weblab.portlet.bean;

import java.util.List;
import java.util.Map;

public class RankBean {

    private Map<String, List<Integer>> resourceRankList;

    public Map<String, List<Integer>> getResourceRankList() {
        return resourceRankList;
    }

    public void setResourceRankList(Map<String, List<Integer>> resourceRankList) {
        this.resourceRankList = resourceRankList;
    }

    /**
     * There is no no-argument constructor, so callers must supply the map.
     */
    public RankBean(Map<String, List<Integer>> resourceRankList) {
        this.resourceRankList = resourceRankList;
    }
}
