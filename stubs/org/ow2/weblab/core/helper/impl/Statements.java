// Stand-in for the maker's core library, which is not served: subject URI to its statements, in the order read.
package org.ow2.weblab.core.helper.impl;

import java.util.LinkedHashMap;

public class Statements extends LinkedHashMap<String, IPredicateValuePairs> {

	private static final long serialVersionUID = 1L;

	/**
	 * @param subject the subject, or null for any subject
	 * @return the first value of predicate made from its lexical form into the class asked, or null
	 *         when there is none
	 */
	public <T> T getTypedValue(String subject, String predicate, Class<T> type) {
		for (String key : keySet()) {
			String value = get(key).getValue(predicate);
			if ((subject == null || subject.equals(key)) && value != null) {
				try {
					return type.getConstructor(String.class).newInstance(value);
				} catch (ReflectiveOperationException e) {
					throw new IllegalArgumentException(value + " is no " + type.getName(), e);
				}
			}
		}
		return null;
	}

	public String getFirstValue(String subject, String predicate, String defaultValue) {
		String value = containsKey(subject) ? get(subject).getValue(predicate) : null;
		return value == null ? defaultValue : value;
	}
}
