// Stand-in for the maker's core library, which is not served: a resource holding statements as RDF/XML text.
package org.ow2.weblab.core.model;

public class PieceOfKnowledge extends Resource {

	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
