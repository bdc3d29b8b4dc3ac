// Stand-in for the maker's core library, which is not served: a result described by its PieceOfKnowledge.
package org.ow2.weblab.core.model;

public class ResultSet extends Resource {

	private PieceOfKnowledge pok;

	public PieceOfKnowledge getPok() {
		return pok;
	}

	public void setPok(PieceOfKnowledge pok) {
		this.pok = pok;
	}
}
