// Stand-in for the maker's core library, which is not served: a statement as Strings.
package org.ow2.weblab.core.helper.impl;

public class WTriple {

	private final String subject;
	private final String predicate;
	private final String object;

	/**
	 * @param object a resource by its URI, a literal by its lexical form
	 */
	public WTriple(String subject, String predicate, String object) {
		this.subject = subject;
		this.predicate = predicate;
		this.object = object;
	}

	public String getPredicate() {
		return predicate;
	}

	public String getObject() {
		return object;
	}
}
