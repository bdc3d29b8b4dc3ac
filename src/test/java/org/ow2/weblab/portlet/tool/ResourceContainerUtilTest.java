/*
 * Publishes two resource containers on free local ports and checks that the client gets its WSDL
 * from one URL but sends its calls to the other.
 */
package org.ow2.weblab.portlet.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.ow2.weblab.portlet.example.ResultPagingExample.resultSet;

import java.net.ServerSocket;
import java.net.URL;

import javax.xml.ws.Endpoint;
import javax.xml.ws.soap.SOAPFaultException;

import org.junit.Test;
import org.ow2.weblab.core.extended.factory.ResourceFactory;
import org.ow2.weblab.core.model.Resource;
import org.ow2.weblab.core.model.ResultSet;
import org.ow2.weblab.core.services.ResourceContainer;
import org.ow2.weblab.core.services.ResourceContainerServer;

public class ResourceContainerUtilTest {

	static String localAddress() throws Exception {
		// Binding port 0 lets the system choose a free port; the socket is closed on return so
		// Endpoint.publish can bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://localhost:" + socket.getLocalPort() + "/resourcecontainer";
		}
	}

	@Test
	public void callsGoToTheEndpointUrlWhateverTheWsdlNames() throws Exception {
		Resource first = ResourceFactory.createResource("test", "first", Resource.class);
		ResultSet second = resultSet(23, 1, 10);
		String firstAddress = localAddress();
		String secondAddress = localAddress();
		Endpoint firstEndpoint = Endpoint.publish(firstAddress, new ResourceContainerServer(first));
		Endpoint secondEndpoint = Endpoint.publish(secondAddress, new ResourceContainerServer(second));
		try {
			// WSDL from the first endpoint, calls to the second.
			ResourceContainer container = ResourceContainerUtil.getResourceContainerService(new URL(firstAddress + "?wsdl"), new URL(secondAddress));
			// Only the second endpoint holds the result set, so equal data proves the call reached
			// it.
			assertEquals(second.getPok().getData(), ((ResultSet) container.getResource(second.getUri())).getPok().getData());
			// The first resource is unknown to the second endpoint, whose fault surfaces on the
			// client as a SOAPFaultException.
			assertThrows(SOAPFaultException.class, () -> container.getResource(first.getUri()));
		} finally {
			firstEndpoint.stop();
			secondEndpoint.stop();
		}
	}
}
