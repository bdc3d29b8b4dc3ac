// Stand-in for the maker's core library, which is not served: a plain bean that JAXB carries over SOAP.
package org.ow2.weblab.core.model;

import javax.xml.bind.annotation.XmlSeeAlso;

@XmlSeeAlso({PieceOfKnowledge.class, ResultSet.class})
public class Resource {

	private String uri;

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
