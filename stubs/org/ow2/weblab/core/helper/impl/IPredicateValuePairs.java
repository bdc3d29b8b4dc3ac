// Stand-in for the maker's core library, which is not served: the statements of one subject.
package org.ow2.weblab.core.helper.impl;

import java.util.List;

public interface IPredicateValuePairs {

	/**
	 * @return the first value of predicate, or null when there is none
	 */
	String getValue(String predicate);

	List<WTriple> getStatements();
}
