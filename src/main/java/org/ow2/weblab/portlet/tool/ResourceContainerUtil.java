/*
 * Builds a ResourceContainer client from a WSDL location, then points it at a separate endpoint
 * address.
 */
package org.ow2.weblab.portlet.tool;

import java.net.URL;

import javax.xml.namespace.QName;

import org.apache.commons.logging.LogFactory;
import org.ow2.weblab.core.extended.util.ServiceUtil;
import org.ow2.weblab.core.services.ResourceContainer;
import org.ow2.weblab.core.services.ResourceContainer_Service;

public class ResourceContainerUtil {

	public static ResourceContainer getResourceContainerService(URL WSDLLocation, URL resource_container_url) {
		LogFactory.getLog("ResultPortlet").info("Resource Container URL : "+WSDLLocation);
		// The service namespace and name must match those declared in the WSDL, or the service
		// lookup fails.
		ResourceContainer_Service container_service = new ResourceContainer_Service(WSDLLocation, new QName("http://weblab-project.org/services/resourcecontainer", "ResourceContainer"));
 		ResourceContainer container = container_service.getResourceContainerPort();
 		// Replaces the WSDL endpoint with resource_container_url; a null URL throws
 		// NullPointerException here.
 		ServiceUtil.setEndpointAddress(container, resource_container_url.toString(), "getResource");
 	    
 		return container;
	}
}
