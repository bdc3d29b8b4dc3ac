// Stand-in for the maker's core library, which is not served.
package org.ow2.weblab.core.helper.impl;

public class RDFSelectorFactory {

	/**
	 * This stand-in's selector does not use the flag.
	 */
	public static AdvancedSelector getSelector(boolean flag) {
		return new AdvancedSelector();
	}
}
