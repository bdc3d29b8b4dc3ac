// Stand-in for the maker's core library, which is not served.
package org.ow2.weblab.core.helper;

public interface PoKHelper {

	void setAutoCommitMode(boolean autoCommit);

	void createLitStat(String subject, String predicate, String literal);

	void commit();
}
