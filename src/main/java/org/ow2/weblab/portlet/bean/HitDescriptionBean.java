/*
 * Holds a map from string keys to maps of string keys to string lists. ResultSetSplitter fills it
 * with rank numbers mapped to each hit's predicate values.
 */
package org.ow2.weblab.portlet.bean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class HitDescriptionBean {
	
	HashMap<String, HashMap<String, List<String>>> descriptionMap;
    
    public HitDescriptionBean() {
    	 // A LinkedHashMap keeps insertion order, so a page built rank by rank iterates in rank
    	 // order.
    	 descriptionMap = new LinkedHashMap<String, HashMap<String, List<String>>>();
    }
    
    public HitDescriptionBean(HashMap<String, HashMap<String, List<String>>> descriptionMap) {
        this.descriptionMap = descriptionMap;
    }
    
    public HashMap<String, HashMap<String, List<String>>> getDescriptionMap() {
        return descriptionMap;
    }

    public void setDescriptionMap(HashMap<String, HashMap<String, List<String>>> descriptionMap) {
        this.descriptionMap = descriptionMap;
    }
    
}
