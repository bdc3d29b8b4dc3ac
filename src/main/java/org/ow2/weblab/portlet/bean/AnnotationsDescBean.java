package org.ow2.weblab.portlet.bean;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the URIs of the annotation properties to show.
 */
public class AnnotationsDescBean {

	List<String> annotationsList;

	public AnnotationsDescBean(List<String> annotationsList) {
		this.annotationsList = annotationsList;
	}

	/**
	 * @return each namespace once, a URI up to and including its last '#' or '/', in first-seen order
	 */
	public String[] getDisctinctAnnotationsNS() {
		Set<String> namespaces = new LinkedHashSet<String>();
		for (String annotation : annotationsList) {
			namespaces.add(annotation.substring(0, Math.max(annotation.lastIndexOf('#'), annotation.lastIndexOf('/')) + 1));
		}
		return namespaces.toArray(new String[namespaces.size()]);
	}
}
