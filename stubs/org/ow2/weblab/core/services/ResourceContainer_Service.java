// Stand-in for the maker's core library, which is not served: the client of the resource container web service.
package org.ow2.weblab.core.services;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class ResourceContainer_Service extends Service {

	public ResourceContainer_Service(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	public ResourceContainer getResourceContainerPort() {
		return getPort(ResourceContainer.class);
	}
}
