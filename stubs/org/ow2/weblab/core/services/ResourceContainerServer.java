// Stand-in for the maker's resource container web service, which is not served: it holds the
// resources given to its constructor; its caller publishes it with javax.xml.ws.Endpoint.publish.
package org.ow2.weblab.core.services;

import java.util.HashMap;
import java.util.Map;

import javax.jws.WebService;
import javax.xml.ws.WebServiceException;

import org.ow2.weblab.core.model.Resource;

@WebService(serviceName = "ResourceContainer", targetNamespace = "http://weblab-project.org/services/resourcecontainer", endpointInterface = "org.ow2.weblab.core.services.ResourceContainer")
public class ResourceContainerServer implements ResourceContainer {

	private final Map<String, Resource> resources = new HashMap<String, Resource>();

	public ResourceContainerServer(Resource... resources) {
		for (Resource resource : resources) {
			this.resources.put(resource.getUri(), resource);
		}
	}

	/**
	 * An unknown URI answers a SOAP fault.
	 */
	public Resource getResource(String uri) {
		if (!resources.containsKey(uri)) {
			throw new WebServiceException("Unknown resource: " + uri);
		}
		return resources.get(uri);
	}
}
