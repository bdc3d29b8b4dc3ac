// Stand-in for the maker's core library, which is not served.
package org.ow2.weblab.core.helper.impl;

import java.util.ArrayList;
import java.util.List;

public class PredicateValuePairs implements IPredicateValuePairs {

	private final List<WTriple> statements = new ArrayList<WTriple>();

	public String getValue(String predicate) {
		for (WTriple triple : statements) {
			if (triple.getPredicate().equals(predicate)) {
				return triple.getObject();
			}
		}
		return null;
	}

	public List<WTriple> getStatements() {
		return statements;
	}
}
