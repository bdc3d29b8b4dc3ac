/*
 * Checks that each URI is cut after its last '#' or '/' and that each namespace is kept once, in
 * first-seen order.
 */
package org.ow2.weblab.portlet.bean;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;

import org.junit.Test;

public class AnnotationsDescBeanTest {

	@Test
	public void givesEachNamespaceOnceInFirstSeenOrder() {
		AnnotationsDescBean desc = new AnnotationsDescBean(Arrays.asList("http://b.org/y#p", "http://a.org/x/t", "http://b.org/y#q", "http://a.org/x#r"));
		assertArrayEquals(new String[] {"http://b.org/y#", "http://a.org/x/", "http://a.org/x#"}, desc.getDisctinctAnnotationsNS());
	}
}
