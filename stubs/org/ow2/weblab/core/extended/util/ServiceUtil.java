// Stand-in for the maker's core library, which is not served.
package org.ow2.weblab.core.extended.util;

import javax.xml.ws.BindingProvider;

public class ServiceUtil {

	/**
	 * Sends the port's calls to address; this stand-in sets it for every operation of the port.
	 */
	public static void setEndpointAddress(Object port, String address, String operation) {
		((BindingProvider) port).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, address);
	}
}
