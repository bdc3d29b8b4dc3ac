// Stand-in for the maker's core library, which is not served: the resource container web service interface.
package org.ow2.weblab.core.services;

import javax.jws.WebService;

import org.ow2.weblab.core.model.Resource;

@WebService(name = "ResourceContainer", targetNamespace = "http://weblab-project.org/services/resourcecontainer")
public interface ResourceContainer {

	Resource getResource(String uri);
}
