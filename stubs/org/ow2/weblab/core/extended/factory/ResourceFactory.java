// Stand-in for the maker's core library, which is not served.
package org.ow2.weblab.core.extended.factory;

import org.ow2.weblab.core.model.Resource;

public class ResourceFactory {

	/**
	 * A new instance of the class asked, whose URI is made from both ids.
	 */
	public static <T extends Resource> T createResource(String idRef, String idRes, Class<T> resourceClass) {
		try {
			T resource = resourceClass.getDeclaredConstructor().newInstance();
			resource.setUri("weblab://" + idRef + "/" + idRes);
			return resource;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(resourceClass + " can't be created", e);
		}
	}
}
